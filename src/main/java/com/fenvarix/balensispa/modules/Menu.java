package com.fenvarix.balensispa.modules;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * A menu of the salon's services.
 */
public class Menu extends ScreenActivity {
}
