package com.fenvarix.balensispa.feedback;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * Feedback to the salon.
 */
public class FeedbackMain extends ScreenActivity {
}
