/*
 * Shows a shareable version of the car comparison result by passing two parcelable lists, the
 * compared specs and the mixed comparison rows, from the launching intent into a
 * CarContrastDetailFragmentShare. invoke builds that intent under the keys "specs" and "list", and
 * initViews copies them into the fragment's arguments under the same keys. The activity keeps the
 * fragment reference to forward onActivityResult and onNewIntent to it, and reports onCreate and
 * onDestroy to the visit-path tracer through static AspectJ join points.
 */
package com.calbedor.plugin.carscontrast.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.HomeContrastEntityMix;
import com.calbedor.plugin.carscontrast.ui.fragment.CarContrastDetailFragmentShare;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 车车对比结果页分享 Activity
 */
public class OwnerContrastDetailShareActivity extends BaseFragmentActivity {

    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private CarContrastDetailFragmentShare mCarContrastDetailFragmentShare;

    static {
        initJoinPoints();
    }

    // 访问路径追踪用的切点
    private static void initJoinPoints() {
        Factory factory = new Factory("OwnerContrastDetailShareActivity.java", OwnerContrastDetailShareActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.calbedor.plugin.carscontrast.ui.activity.OwnerContrastDetailShareActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 35);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.calbedor.plugin.carscontrast.ui.activity.OwnerContrastDetailShareActivity", "", "", "", "void"),
                85);
    }

    /**
     * Both lists are cast to ArrayList, so callers must pass ArrayList instances whose elements
     * are Parcelable, or the cast throws.
     */
    public static void invoke(Context context, List<SpecEntity> specEntities, List<HomeContrastEntityMix> homeContrastEntityMixes) {
        Intent intent = new Intent(context, OwnerContrastDetailShareActivity.class);
        intent.putParcelableArrayListExtra("specs", (ArrayList<? extends Parcelable>) specEntities);
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) homeContrastEntityMixes);
        IntentHelper.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_contrast_share_activity);
        initViews();
    }

    private void initViews() {
        // When an extra is absent, a null list is put under that key, and the fragment receives it
        // as such.
        Bundle bundle = new Bundle();
        if (getIntent() != null) {
            ArrayList<SpecEntity> specEntities = getIntent().getParcelableArrayListExtra("specs");
            ArrayList<HomeContrastEntityMix> homeContrastEntityMixes = getIntent().getParcelableArrayListExtra("list");
            bundle.putParcelableArrayList("specs", specEntities);
            bundle.putParcelableArrayList("list", homeContrastEntityMixes);
        }
        mCarContrastDetailFragmentShare = new CarContrastDetailFragmentShare();
        mCarContrastDetailFragmentShare.setArguments(bundle);
        // replace removes any fragment already in the container, including one restored after
        // recreation, so a single instance is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mCarContrastDetailFragmentShare).commit();
    }

    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCarContrastDetailFragmentShare != null) {
            // Results go to the fragment directly through the kept reference, whatever the request
            // code is.
            mCarContrastDetailFragmentShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mCarContrastDetailFragmentShare != null) {
            // The intent is not stored with setIntent, so getIntent still returns the launching
            // one.
            mCarContrastDetailFragmentShare.onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(point);
        super.onDestroy();
        // Dropping the reference stops the two forwarding methods above from reaching the old
        // fragment.
        if (mCarContrastDetailFragmentShare != null) {
            mCarContrastDetailFragmentShare = null;
        }
    }
}
