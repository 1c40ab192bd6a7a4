/*
 * Hosts the car-versus-car comparison result screen in a single fragment and accepts deep links of
 * the form carcompare host plus /comprehensivecontrast path. A matching link is rewritten into
 * intent extras ("fromtype" and a "specids" list capped at nine ids) before the fragment is
 * created. A static AspectJ join point is built once so that the visit-path tracer hears of each
 * onCreate before the base class runs.
 */
package com.calbedor.plugin.carscontrast.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.ui.fragment.CarContrastDetailFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 车车对比结果页 Activity
 */
public class CarContrastDetailActivity extends BaseFragmentActivity {

    /**
     * The link URI must match this host and the following path exactly for its query to be turned
     * into extras.
     */
    public static final String KEY_CONTRAST_HOST = "carcompare";
    public static final String KEY_CONTRAST_PAGE_PATH = "/comprehensivecontrast";
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        initJoinPoints();
    }

    // 访问路径追踪用的切点
    private static void initJoinPoints() {
        Factory factory = new Factory("CarContrastDetailActivity.java", CarContrastDetailActivity.class);
        // Describes onCreate of this class as the static part the tracer receives. Nothing here is
        // used except in onCreate below.
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.calbedor.plugin.carscontrast.ui.activity.CarContrastDetailActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 27);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_contrast_activity);
        // A fresh launch goes through onNewIntent, which both reads the link and adds the
        // fragment. A restored instance only re-applies the link extras and does not add a second
        // fragment over the one the fragment manager restores.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        } else if (getIntent() != null && getIntent().getData() != null) {
            handleSchemeJump(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the intent makes getIntent return the one that the link handling below fills
        // with extras.
        setIntent(intent);
        if (intent != null && intent.getData() != null) {
            handleSchemeJump(intent);
        }
        // Each new intent replaces the shown fragment with a fresh instance.
        initViews();
    }

    /**
     * 处理 Scheme 跳转
     */
    private void handleSchemeJump(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null || uri.getHost() == null) {
            return;
        }
        if (uri.getHost().equals(KEY_CONTRAST_HOST)
                && uri.getPath().equals(KEY_CONTRAST_PAGE_PATH)) {
            // When the link has no fromtype parameter, the extra is put as null.
            intent.putExtra("fromtype", uri.getQueryParameter("fromtype"));
            String specIdsParam = uri.getQueryParameter("specids");
            if (specIdsParam != null) {
                // String.split drops trailing empty parts, so "1,2," gives ["1","2"], while "1,,2"
                // keeps an empty middle id.
                String[] ids = specIdsParam.split(",");
                if (ids.length > 9) {
                    // Only the first nine ids are kept, for example a link with twelve ids passes
                    // ids one to nine.
                    ids = Arrays.copyOfRange(ids, 0, 9);
                }
                // The list is copied into an ArrayList because putStringArrayListExtra needs one
                // and Arrays.asList gives a fixed-size view.
                ArrayList<String> specIds = new ArrayList<String>(Arrays.asList(ids));
                intent.putStringArrayListExtra("specids", specIds);
            }
        }
    }

    private void initViews() {
        CarContrastDetailFragment carContrastDetailFragment = new CarContrastDetailFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, carContrastDetailFragment).commit();
    }

    public void onSkinChangedFragmentActivity() {

    }
}
