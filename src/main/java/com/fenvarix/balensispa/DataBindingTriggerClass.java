/*
 * An empty public class that declares no members or behaviour.
 */
package com.fenvarix.balensispa;

public class DataBindingTriggerClass {

}
