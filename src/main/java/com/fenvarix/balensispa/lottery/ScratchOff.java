package com.fenvarix.balensispa.lottery;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * The scratch-off game.
 */
public class ScratchOff extends ScreenActivity {
}
