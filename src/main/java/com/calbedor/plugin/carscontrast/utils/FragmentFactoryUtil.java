package com.calbedor.plugin.carscontrast.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calbedor.mainlib.business.web.CarCommWebviewFragment;

import java.util.Set;

public class FragmentFactoryUtil {

    /**
     * The host's route of its web page fragment; it shows the "url" argument.
     */
    private static final String URI_CUSTOM_WEBVIEW = "autohomefragment://car/customwebview";

    /**
     * The fragment the host routes fragmentUri to, with args as its arguments; null for a route
     * that is not known.
     */
    public static Fragment createFragment(String fragmentUri, Bundle args) {
        Fragment fragment = null;
        if (URI_CUSTOM_WEBVIEW.equals(fragmentUri)) {
            fragment = new CarCommWebviewFragment();
        }
        if (fragment != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * A fragment the manager still holds (e.g. restored after the activity was recreated) whose
     * class has this simple name and whose arguments equal args; null when there is none.
     */
    public static Fragment getRecoverFragmentByArguments(FragmentManager fm, String simpleClassName, Bundle args) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null && fragment.getClass().getSimpleName().equals(simpleClassName)
                    && equalBundles(fragment.getArguments(), args)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Same keys with equal values; nested bundles are compared the same way.
     */
    private static boolean equalBundles(Bundle a, Bundle b) {
        if (a == null || b == null) {
            return a == b;
        }
        Set<String> keys = a.keySet();
        if (!keys.equals(b.keySet())) {
            return false;
        }
        for (String key : keys) {
            Object va = a.get(key);
            Object vb = b.get(key);
            if (va instanceof Bundle && vb instanceof Bundle) {
                if (!equalBundles((Bundle) va, (Bundle) vb)) {
                    return false;
                }
            } else if (va == null ? vb != null : !va.equals(vb)) {
                return false;
            }
        }
        return true;
    }
}
