package com.fenvarix.balensispa.imagegallery;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * Before and after pictures.
 */
public class ImageAlbum extends ScreenActivity {
}
