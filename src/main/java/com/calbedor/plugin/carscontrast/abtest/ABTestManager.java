/*
 * A lazily created singleton that resolves the A/B version for an experiment name. In debug
 * builds, an override set through setTestABVersion wins, and the SDK value is used when no
 * override is set. In other builds the SDK value is always used.
 */
package com.calbedor.plugin.carscontrast.abtest;

import android.text.TextUtils;

import com.calbedor.mainlib.business.sdk.SdkUtil;
import com.calbedor.mainlib.common.constant.AHClientConfig;

import java.util.HashMap;

public class ABTestManager {

    //用于保存测试AB版本号的ab值
    private HashMap<String,String> mTestABVersionMap = new HashMap<>();

    private static ABTestManager mInstance = null;

    private ABTestManager(){}

    public static ABTestManager  getInstance(){
        if (mInstance == null){
            synchronized (ABTestManager.class){
                // The second null check inside the lock stops a thread that was waiting on the
                // lock from creating a second instance.
                if (mInstance == null){
                    mInstance = new ABTestManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取客户端AB版本号
     * @param name
     * @return
     */
    public String obtainVersion(String name){
        String testVersion = "";
        // A null or empty name returns the empty string without querying the SDK.
        if (TextUtils.isEmpty(name)){
            return testVersion;
        }

        if (AHClientConfig.getInstance().isDebug()){
            //在测试环境下使用测试版本号
            testVersion = mTestABVersionMap.get(name);
            // The SDK value is also used when the override was set to an empty string. For
            // example, setTestABVersion("x", "") still yields the SDK value for "x".
            if (TextUtils.isEmpty(testVersion)){
                //如果测试AB版本号没有设置，则获取线上的表示
                testVersion = SdkUtil.getSdkABVersionSync(name);
            }

        }else{
            //在线上环境下获取正式AB表示
            testVersion = SdkUtil.getSdkABVersionSync(name);
        }
        return testVersion;
    }

    /**
     * 设置客户端AB版本号
     * @param name
     * @param version
     */
    public void setTestABVersion(String name,String version){
        // Overrides are read only in debug builds. A later call for the same name replaces the
        // earlier value.
        mTestABVersionMap.put(name,version);
    }

}
