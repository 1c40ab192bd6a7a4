/*
 * Generic sub-page host for the car-contrast plugin that picks its fragment from the integer
 * "pageTo" extra: 2, also the default when the extra is missing, shows the go-add-contrast page,
 * and 3 shows the spec filter with its own title. Each creation first runs the one-time data
 * migration, then sets the title bar and back button and commits the fragment. On destroy it
 * clears, by reflection, InputMethodManager fields that still point at views of this activity.
 * Static AspectJ join points let the visit-path tracer see onCreate and onDestroy before the base
 * class does.
 */
package com.calbedor.plugin.carscontrast.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.storage.DataMigrationTask;
import com.calbedor.plugin.carscontrast.ui.fragment.CarSpecsFilterFragment;
import com.calbedor.plugin.carscontrast.ui.fragment.OwnerContrastGoAddFragment;

import java.lang.reflect.Field;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CommonSubActivity extends BaseFragmentActivity {

    public static final String ARG_PAGETO = "pageTo";

    public static final int PAGETO_CONTRAST_ADD = 2;

    public static final int PAGETO_SPECLIST = 3;
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private TextView vTitle;
    private ImageView vReturn;
    private int mPageTo;

    static {
        initJoinPoints();
    }

    // 访问路径追踪用的切点
    private static void initJoinPoints() {
        Factory factory = new Factory("CommonSubActivity.java", CommonSubActivity.class);
        // These two static parts describe onCreate and onDestroy of this class for the tracer
        // calls below.
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.carscontrast.ui.activity.CommonSubActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 34);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.calbedor.plugin.carscontrast.ui.activity.CommonSubActivity", "", "", "", "void"), 88);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        // Runs before the layout is set on every creation, and the saved flag inside makes repeat
        // calls do nothing.
        DataMigrationTask.tryToMigrateData();
        setContentView(R.layout.ownersub_main);
        mPageTo = getIntent().getIntExtra(ARG_PAGETO, PAGETO_CONTRAST_ADD);

        initView();
    }

    private void initView() {
        vTitle = (TextView) findViewById(R.id.tv_title);
        vReturn = (ImageView) findViewById(R.id.iv_return);
        vReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Default title, replaced only when the spec-list page is chosen.
        vTitle.setText(getString(R.string.carscontrast_title));
        initFragment();
    }

    private void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (mPageTo) {
            case PAGETO_CONTRAST_ADD:
                ft.replace(R.id.fragment_container, new OwnerContrastGoAddFragment());
                break;
            case PAGETO_SPECLIST:
                vTitle.setText(getString(R.string.car_select_spec)); //选择车系车型
                ft.replace(R.id.fragment_container, new CarSpecsFilterFragment());
                break;
            // Any other pageTo value commits an empty transaction, leaving the container blank
            // under the default title.
            default:
                break;
        }

        ft.commit();
    }

    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(point);
        super.onDestroy();
        // Called after super.onDestroy so the activity's own teardown has finished before the
        // references are cleared.
        fixInputMethodManagerLeak(this);
    }

    /**
     * 修复InputMethodManager持有View引起的内存泄漏。在Activity销毁时调用
     */
    private void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        Field f = null;
        Object obj_get = null;

        for (int i = 0; i < arr.length; i++) {

            String param = arr[i];

            try {
                // getDeclaredField looks only at the runtime class itself, so a name it lacks
                // throws NoSuchFieldException, which is printed, and the loop moves on to the next
                // name.
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }

                obj_get = f.get(imm);
                // A null or non-View value is skipped and the next name is tried.
                if (obj_get != null && obj_get instanceof View) {

                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) {
                        f.set(imm, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
