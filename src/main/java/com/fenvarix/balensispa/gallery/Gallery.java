package com.fenvarix.balensispa.gallery;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * A gallery of the salon's pictures.
 */
public class Gallery extends ScreenActivity {
}
