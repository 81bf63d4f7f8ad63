package com.fenvarix.balensispa;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * The salon's messages to its clients.
 */
public class Messages extends ScreenActivity {
}
