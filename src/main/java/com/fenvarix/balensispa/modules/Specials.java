package com.fenvarix.balensispa.modules;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * The salon's specials.
 */
public class Specials extends ScreenActivity {
}
