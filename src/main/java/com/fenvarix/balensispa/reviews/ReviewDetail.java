package com.fenvarix.balensispa.reviews;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * A review.
 */
public class ReviewDetail extends ScreenActivity {
}
