package com.veltaren.android;

import android.app.Activity;

/**
 * The home screen: its title only.
 */
public class HomeActivity extends Activity {
}
