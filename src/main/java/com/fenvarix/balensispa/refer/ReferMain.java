package com.fenvarix.balensispa.refer;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * Referring a friend.
 */
public class ReferMain extends ScreenActivity {
}
