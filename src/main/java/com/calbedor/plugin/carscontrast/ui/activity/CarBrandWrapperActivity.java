/*
 * Full-screen picker that hosts a brand, series and spec selection fragment and returns the chosen
 * series and spec to the activity that launched it. invoke starts it for result with request code
 * 104. onCreate records a trace point, inflates the layout, adds the fragment and then wires the
 * fragment's proxy listeners. Brand and series clicks only store the latest choice in fields,
 * while a spec click packs the stored series and the clicked spec into the result intent and
 * finishes. The close button finishes without setting a result, and key events reach the fragment
 * before the base class.
 */
package com.calbedor.plugin.carscontrast.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.mainlib.business.view.brandlistview.BrandEntity;
import com.calbedor.mainlib.business.view.brandlistview.CarBrandListView;
import com.calbedor.mainlib.business.view.brandlistview.CarBrandWrapperFragment;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesListView;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsListView;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.carscontrast.R;

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 选择车型页面
 */
public class CarBrandWrapperActivity extends BaseFragmentActivity implements AHErrorLayout.LoadActionListener {
    public static final String SPEC_ENTITY = "spec";
    public static final String SERIES_ENTITY = "series";
    /**
     * Assigned by the static block below. The block must stay after this declaration: static
     * initializers run in text order, so a null assignment placed later would wipe the join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private String mBrandTitle;
    private String mSeriesTitle;
    private String mSpecTitle;
    private BrandEntity mBrandEntity;
    private CarSeriesEntity mCarSeriesEntity;
    private CarSpecsEntity mCarSpecsEntity;
    public static final int REQUEST_SELECTBRAND_RESULT = 104;
    private Map<String, List<CarSeriesEntity>> seriesMap;
    /**
     * Created with the activity instance. initView places it in the layout container, and
     * setListener configures this same object.
     */
    CarBrandWrapperFragment wrapperFragment = new CarBrandWrapperFragment();

    static {
        ajc$preClinit();
    }

    // AspectJ join point for onCreate tracing
    private static void ajc$preClinit() {
        Factory factory = new Factory("CarBrandWrapperActivity.java", CarBrandWrapperActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.calbedor.plugin.carscontrast.ui.activity.CarBrandWrapperActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 53);
    }

    /**
     * 打开选车型c程序
     */
    public static void invoke(Activity context) {
        Intent mIntent = new Intent(context, CarBrandWrapperActivity.class);
        // Callers match request code 104 in onActivityResult to read the SERIES_ENTITY and
        // SPEC_ENTITY extras.
        context.startActivityForResult(mIntent, REQUEST_SELECTBRAND_RESULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the runtime join point from the static part and reports the creation to the
        // tracer before the base class's onCreate runs.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        activityAnimationStyle = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_wrapper_activity);

        initView();
        setListener();
    }

    private void setListener() {
        wrapperFragment.setOnCloseClickListener(new CarBrandWrapperFragment.OnCloseClickListener() {

            @Override
            public void onCloseClick(View view) {
                CarBrandWrapperActivity.this.finish();
            }
        });
        wrapperFragment.setProxyOnBrandClickListener(new CarBrandListView.OnBrandClickListener() {

            @Override
            public <T extends BrandEntity> void onBrand(T brand) {
                // Kept only in this field; the result intent carries the series and the spec but
                // not the brand.
                mBrandEntity = brand;
            }
        });
        wrapperFragment.setProxyOnSeriesClickListener(new CarSeriesListView.OnSeriesClickListener() {

            @Override
            public void onSeriesClick(CarSeriesEntity entity) {
                // Remembered until a spec is clicked. If no series click came first, the series
                // extra is put as null.
                mCarSeriesEntity = entity;
            }

        });
        wrapperFragment.setProxyOnSpecsClickListener(new CarSpecsListView.OnSpecsClickListener(){

            @Override
            public void onSpecsClick(CarSpecsEntity entity) {
                mCarSpecsEntity = entity;
                finishActicityForResult();
            }});
    }


    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        wrapperFragment.setShowNavigationBar(true);
        wrapperFragment.setShowBrandsFavoriteHeader(true);
        // replace removes any fragment currently in the container before adding this one.
        transaction.replace(R.id.ahlib_test_wrapper_layout, wrapperFragment);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first. A true return means it consumed the key, and the
        // activity passes it no further.
        if (wrapperFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void finishActicityForResult() {
        // Reuses the launching intent as the result, so both selections go back to the caller
        // together with RESULT_OK.
        Intent intent = getIntent();
        intent.putExtra(SERIES_ENTITY, mCarSeriesEntity);
        intent.putExtra(SPEC_ENTITY, mCarSpecsEntity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void onSkinChangedFragmentActivity() {

    }

    @Override
    public void onFailStatusAction(View view) {

    }

    @Override
    public void onNoDataStatusAction(View view) {

    }
}
