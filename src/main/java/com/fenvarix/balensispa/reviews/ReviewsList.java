package com.fenvarix.balensispa.reviews;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * The salon's reviews.
 */
public class ReviewsList extends ScreenActivity {
}
