// Stand-in for the host app's FragmentActivity base for pages with custom transitions (none here).
package com.calbedor.mainlib.core;

public abstract class BaseCustomAnimFragmentActivity extends BaseFragmentActivity {
}
