/*
 * Two unrelated helpers. One colours a compare-side TextView and sets its arrow. The other reads
 * an Android system property by running the getprop command, which is used to detect a MIUI build.
 */
package com.calbedor.plugin.carscontrast.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.calbedor.plugin.carscontrast.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ViewUtil {
    /**
     * isLeft picks blue colours and the blue arrow, otherwise red. isEnable then chooses between
     * the normal colour and its 50% alpha variant.
     */
    public static void setTextStateUI(Context context,TextView tv,boolean isEnable,boolean isLeft){
        int IconRes = R.drawable.icon_arrow_blue_right;
        int normalColor = context.getResources().getColor(R.color.color_blue);
        int unenableColor = context.getResources().getColor(R.color.color_blue_alpha_50);
        if (!isLeft) {
            normalColor = context.getResources().getColor(R.color.color_red);
            unenableColor = context.getResources().getColor(R.color.color_red_alpha_50);
            IconRes = R.drawable.icon_arrow_red_right;
        }
        setTextStateUI(tv,isEnable,normalColor,unenableColor,IconRes,R.drawable.icon_arrow_gray_right);
    }

    public static void setTextStateUI(TextView tv,boolean isEnable,int normalColor,int unenableColor,int IconRes,int unenableIconRes) {
        tv.setTextColor(isEnable? normalColor : unenableColor);
        // The arrow goes on the right edge, sized to its intrinsic bounds.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, IconRes, 0);

    }

    /**
     * 通过使用系统内的进程进行获取属性信息MIUI系统信息。
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is read; readLine gives null when the command prints
            // nothing.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            // Destroying the process in finally ends it whether reading succeeded or threw.
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    public static boolean checkIsMiuiRom() {
        // A missing or empty property means not MIUI.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

}
