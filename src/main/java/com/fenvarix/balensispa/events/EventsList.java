package com.fenvarix.balensispa.events;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * The salon's events.
 */
public class EventsList extends ScreenActivity {
}
