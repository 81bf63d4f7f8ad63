/*
 * Integer ids for each binding variable, numbered from 0 in alphabetical order of the names, which
 * generated bindings compare in setVariable.
 */
package com.fenvarix.balensispa;

/**
 * The binding variable ids of the app's layouts, as the data binding compiler generates them.
 */
public class BR {
    /**
     * Id 0 is the data binding library's id for every property at once.
     */
    public static final int _all = 0;
    public static final int changePasswordHandler = 1;
    public static final int changePasswordVo = 2;
    public static final int confirmPassword = 3;
    public static final int email = 4;
    public static final int employee = 5;
    public static final int firstname = 6;
    public static final int image = 7;
    public static final int itemClickListener = 8;
    public static final int lastname = 9;
    public static final int localServiceVo = 10;
    public static final int loginEmail = 11;
    public static final int newPassword = 12;
    public static final int oldPassword = 13;
    public static final int phone = 14;
    /**
     * HomeBindingImpl.setVariable accepts only this id.
     */
    public static final int spahome = 15;
}
