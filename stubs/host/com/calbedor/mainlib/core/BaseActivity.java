// Stand-in for the host app's base Activity.
package com.calbedor.mainlib.core;

import android.app.Activity;

public class BaseActivity extends Activity {
}
