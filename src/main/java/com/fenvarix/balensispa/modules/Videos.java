package com.fenvarix.balensispa.modules;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * The salon's videos.
 */
public class Videos extends ScreenActivity {
}
