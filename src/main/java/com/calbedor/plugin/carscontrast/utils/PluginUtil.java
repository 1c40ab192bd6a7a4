/*
 * Opens the spec detail screen through a custom-scheme deep link, carrying the series and spec
 * identifiers and names as query parameters.
 */
package com.calbedor.plugin.carscontrast.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calbedor.mainlib.common.util.IntentHelper;

public class PluginUtil {

    public static final String EXTERNAL_SCHEME_SPECMAIN = "autohome://specmain";

    public static void invokeSpecMain(Context context, int seriesid, String seriesname,
                                      int specid, String specname) {
        // Integer IDs become strings by concatenation, and appendQueryParameter encodes each name,
        // so a name containing spaces or ampersands stays a single parameter value.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EXTERNAL_SCHEME_SPECMAIN).buildUpon()
                .appendQueryParameter("seriesid", seriesid + "")
                .appendQueryParameter("seriesname", seriesname)
                .appendQueryParameter("specid", specid + "")
                .appendQueryParameter("specname", specname)
                .build());
        IntentHelper.startActivity(context, intent);
    }
}
