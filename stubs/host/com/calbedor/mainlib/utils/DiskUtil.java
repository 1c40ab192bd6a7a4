// Stand-in for the host app's storage folders.
package com.calbedor.mainlib.utils;

import android.content.Context;

import com.calbedor.mainlib.core.AHBaseApplication;

import java.io.File;

public class DiskUtil {
    public static class SaveDir {
        /** The "vcloud" cache folder on external storage (not created here), or null without external storage. */
        public static File getSDCARDVcloudCache() {
            File external = context().getExternalCacheDir();
            return external == null ? null : new File(external, "vcloud");
        }

        /** The "vcloud" cache folder in internal storage, created if missing. */
        public static File getROOTVcloudCache() {
            File dir = new File(context().getCacheDir(), "vcloud");
            dir.mkdirs();
            return dir;
        }

        private static Context context() {
            return AHBaseApplication.getInstance();
        }
    }
}
