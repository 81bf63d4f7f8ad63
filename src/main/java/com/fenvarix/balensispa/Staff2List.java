/*
 * Holds staff entries in one static list shared by every screen that reads or fills it.
 */
package com.fenvarix.balensispa;

import com.fenvarix.balensispa.helpers.ScreenActivity;

import java.util.ArrayList;

/**
 * The salon's staff.
 */
public class Staff2List extends ScreenActivity {
    public static ArrayList<Staff2Obj> staff2List = new ArrayList<Staff2Obj>();
}
