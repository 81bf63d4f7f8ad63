package com.fenvarix.balensispa.gallery;

import com.fenvarix.balensispa.helpers.ScreenActivity;

import java.util.ArrayList;

/**
 * A gallery of pictures by their URLs, with their names and descriptions.
 */
public class GalleryUrlActivity extends ScreenActivity {
    public static ArrayList<String> items, itemNames, itemdesc;
}
