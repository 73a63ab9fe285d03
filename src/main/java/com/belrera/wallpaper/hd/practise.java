package com.belrera.wallpaper.hd;

import android.app.Activity;

/**
 * The screen that area's first button opens when no rating or link is offered.
 */
public class practise extends Activity {
}
