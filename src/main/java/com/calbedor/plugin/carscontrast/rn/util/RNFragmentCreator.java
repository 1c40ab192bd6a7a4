/*
 * Builds React Native host fragments from a scheme URL whose url query parameter holds an inner
 * URI. The inner URI's host becomes the module name, a single-segment path becomes the component
 * name, and its query parameters are copied into a nested launchOptions Bundle. createRNFragment
 * also puts two spec ids from the comparison entity, the chosen city id, a spec id array and
 * version strings into launchOptions. createCommRNFragment passes only the query parameters. Both
 * creators return null for an empty URL.
 */
package com.calbedor.plugin.carscontrast.rn.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.mainlib.business.reactnative.base.AHCommRNFragment;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.plugin.carscontrast.rn.servant.SevenContrastEntity;
import com.calbedor.plugin.carscontrast.utils.LocationHelperWrapper;

import java.util.Set;

public class RNFragmentCreator {

    //RN Component
    public static BaseFragment createRNFragment(String rnUrl, SevenContrastEntity mData, int[] array) {
        // Stays null when rnUrl is empty, so callers must handle a null fragment. Any exception
        // while building arguments is printed, and the fragment is then returned without
        // arguments.
        AHCommRNFragment rnFragment = null;
        if (!TextUtils.isEmpty(rnUrl)) {
            rnFragment = new AHCommRNFragment();
            try {
                Bundle mBundle = getRnFragmentArgs(rnUrl, mData, array);
                if (mBundle != null) {
                    rnFragment.setArguments(mBundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rnFragment;
    }

    /**
     * 通过H5 跳转scheme 获取rn相关参数信息
     */
    private static Bundle getRnFragmentArgs(String rnUrl, SevenContrastEntity mData, int[] array) throws Exception {
        // Always returns a non-null Bundle. It is empty when rnUrl is empty or has no url
        // parameter, so the fragment then gets empty arguments.
        Uri targetUri = null;
        Bundle rnArgs = new Bundle();
        if (!TextUtils.isEmpty(rnUrl)) {
            targetUri = Uri.parse(rnUrl);// 解析启动页uri
            if (targetUri != null) {
                // getQueryParameter decodes the value, so an encoded inner URL arrives ready to
                // parse.
                String enCodeUrl = targetUri.getQueryParameter("url");
                if (!TextUtils.isEmpty(enCodeUrl)) {
                    targetUri = Uri.parse(enCodeUrl);
                    String rnNodulie = targetUri.getHost();
                    rnArgs.putString("module", rnNodulie);

                    String path = targetUri.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        // A path such as /SpecCompare splits into an empty first element and the
                        // name, length 2, giving component SpecCompare. A deeper path like /a/b
                        // gives length 3, and no component is set.
                        String[] arry = path.split("/");// 取出来的路径为rn相对路径
                        if (arry.length == 2) {
                            String rnId = arry[1];
                            rnArgs.putString("component", rnId);
                        }
                    }
                    //取到rn需要传递的k-v参数
                    Set<String> queryNames = targetUri.getQueryParameterNames();
                    Bundle lunchOptionsArgs = new Bundle();
                    {
                        // Needs mData to be non-null. With fewer than two specs both ids are left
                        // out. A null mData throws here, and createRNFragment catches it.
                        if (mData.mSpecList.size() >= 2) {
                            //leftSpec
                            lunchOptionsArgs.putInt("specIdLeft", mData.mSpecList.get(0).getId());
                            //rightSpec
                            lunchOptionsArgs.putInt("specIdRight", mData.mSpecList.get(1).getId());
                        }
                        //cityid
                        lunchOptionsArgs.putInt("cityId", LocationHelperWrapper.getChoseCityId());
                        lunchOptionsArgs.putIntArray("specIdArr", array);
                        //版本号
                        lunchOptionsArgs.putString("apkVersion", AHClientConfig.getInstance().getAhClientVersion());
                        lunchOptionsArgs.putString("pluginVersion", "10.3.5");
                    }
                    // Query parameters are put after the fixed entries, so a key such as cityId in
                    // the URL replaces the int with a string. The two hide flags are only set when
                    // at least one parameter exists.
                    if (queryNames.size() > 0) {
                        lunchOptionsArgs.putInt("hideStatusBar", 0);
                        lunchOptionsArgs.putInt("hideNavigation", 1);
                        for (String key : queryNames) {
                            String value = targetUri.getQueryParameter(key);
                            lunchOptionsArgs.putString(key, value);
                        }
                    }
                    // Here launchOptions is attached even without query parameters, unlike in
                    // getCommRNFragmentArgs.
                    rnArgs.putBundle("launchOptions", lunchOptionsArgs);
                }
            }
        }
        return rnArgs;
    }

    /**
     * Same null and exception handling as createRNFragment, but the arguments hold only module,
     * component and the URL parameters.
     */
    public static BaseFragment createCommRNFragment(String rnUrl) {
        AHCommRNFragment rnFragment = null;
        if (!TextUtils.isEmpty(rnUrl)) {
            rnFragment = new AHCommRNFragment();
            try {
                Bundle mBundle = getCommRNFragmentArgs(rnUrl);
                if (mBundle != null) {
                    rnFragment.setArguments(mBundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rnFragment;
    }

    public static Bundle getCommRNFragmentArgs(String rnUrl) {
        Uri targetUri = null;
        Bundle rnArgs = new Bundle();
        if (!TextUtils.isEmpty(rnUrl)) {
            targetUri = Uri.parse(rnUrl);// 解析启动页uri
            if (targetUri != null) {
                String enCodeUrl = targetUri.getQueryParameter("url");
                if (!TextUtils.isEmpty(enCodeUrl)) {
                    targetUri = Uri.parse(enCodeUrl);
                    String rnNodulie = targetUri.getHost();
                    rnArgs.putString("module", rnNodulie);

                    String path = targetUri.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        String[] arry = path.split("/");// 取出来的路径为rn相对路径
                        if (arry.length == 2) {
                            String rnId = arry[1];
                            rnArgs.putString("component", rnId);
                        }
                    }
                    //取到rn需要传递的k-v参数
                    Set<String> queryNames = targetUri.getQueryParameterNames();
                    // Without query parameters no launchOptions Bundle is added at all, so the
                    // hide flags are absent too.
                    if (queryNames.size() > 0) {
                        Bundle lunchOptionsArgs = new Bundle();
                        lunchOptionsArgs.putInt("hideStatusBar", 0);
                        lunchOptionsArgs.putInt("hideNavigation", 1);
                        for (String key : queryNames) {
                            String value = targetUri.getQueryParameter(key);
                            lunchOptionsArgs.putString(key, value);
                        }
                        rnArgs.putBundle("launchOptions", lunchOptionsArgs);
                    }
                }
            }
        }
        return rnArgs;
    }
}
