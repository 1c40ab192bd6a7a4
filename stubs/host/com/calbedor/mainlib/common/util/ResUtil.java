// Stand-in for the host app's skin colours by name: a colour resource of that name, else plain white backgrounds and black text.
package com.calbedor.mainlib.common.util;

import android.content.Context;
import android.graphics.Color;

public class ResUtil {
    public static int getColor(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        if (id != 0) {
            return context.getResources().getColor(id);
        }
        return name.contains("bgcolor") ? Color.WHITE : Color.BLACK;
    }
}
