package com.fenvarix.balensispa.products;

import com.fenvarix.balensispa.helpers.ScreenActivity;

/**
 * The shop's product categories.
 */
public class Categories extends ScreenActivity {
}
