/*
 * Pager-based screen whose single page is the car contrast add fragment, shown under a navigation
 * bar whose left button finishes the activity. onCreate reports a trace point, reads the requested
 * page, creates the title and fragment lists, then sets up views, listeners and skin colours in
 * that order. initView fills the lists for the chosen page and hands both to one pager adapter.
 * changedSkin paints the bottom bar and two separators from named colour resources, both at
 * creation and on each skin change.
 */
package com.calbedor.plugin.carscontrast.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.common.view.BaseFragmentPagerAdapter;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.ui.fragment.OwnerContrastGoAddFragment;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OwnerSubDetailAboutActivity extends BaseFragmentActivity

{
    /**
     * Intent extra read in onCreate. Its values 1 to 7 are named below, and onCreate falls back to
     * 0 when the extra is absent.
     */
    public static final String ARG_PAGETO = "pageTo";
    /** 说明中心介绍 */
    public static final int ARG_PAGETO_INTRODUCTION = 1;
    /** 说明中心常见问题 */
    public static final int ARG_PAGETO_QUESTION = 2;
    /** 说明中心协议条款 */
    public static final int ARG_PAGETO_AGREEMENT = 3;
    /** 对比跳到添加车型页 */
    public static final int ARG_PAGETO_CONTRAST_GO_ADD = 4;
    /** 对比添加车型绑定账号 */
    public static final int ARG_PAGETO_BIND_ACCOUNT = 5;
    /** 保险说明中心 */
    public static final int ARG_PAGETO_INSURANCE = 6;
    /** 需要的证件 */
    public static final int ARG_PAGETO_NECESSARY = 7;

    /**
     * Filled by ajc$preClinit from the static block. That block runs after this null initializer
     * because static initializers run in text order.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private RelativeLayout ownersubdetailabout_main_bottom;
    private TextView nav_seg;
    private TextView bottom_seg;
    private ViewPager mViewPager;


    private BaseFragmentPagerAdapter mFragmentPagerAdapter;

    private List<BaseFragment> mListFragments;
    private List<String> mTitles;

    private int pageTo;

    private AHCommonNavigationBar mainNav;

    static {
        ajc$preClinit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ownersubdetailabout_main);
        pageTo = getIntent().getIntExtra(ARG_PAGETO, 0);

        // Both lists must exist before initView, which appends to them and passes them to the
        // pager adapter.
        mTitles = new ArrayList<String>();
        mListFragments = new ArrayList<BaseFragment>();
        initView();
        setListener();
        // Runs last because it colours views that initView looks up; called earlier, those fields
        // would still be null.
        changedSkin();
    }

    private void initView() {
        mainNav = (AHCommonNavigationBar) findViewById(R.id.main_nav_layout);
        mainNav.setLeftIcon(getResources().getDrawable(R.drawable.bar_btn_icon_returntext_selector));
        mViewPager = (ViewPager) findViewById(R.id.ownersubdetailabout_main_pager);
        ownersubdetailabout_main_bottom = (RelativeLayout) findViewById(R.id.ownersubdetailabout_main_bottom);
        nav_seg = (TextView) findViewById(R.id.ownersubdetailabout_main_nav_seg);
        bottom_seg = (TextView) findViewById(R.id.ownersubdetailabout_main_bottom_seg);

        // 始终打开对比添加车型页，忽略传入的 pageTo
        pageTo = ARG_PAGETO_CONTRAST_GO_ADD;

        // Only the contrast-add case is handled. After the forced value, the pager therefore holds
        // one title and one fragment, and the same title is shown on the navigation bar.
        switch (pageTo) {
            case ARG_PAGETO_CONTRAST_GO_ADD:
                mTitles.add(getString(R.string.carscontrast_title));
                mainNav.setTitleText(getString(R.string.carscontrast_title));
                OwnerContrastGoAddFragment ownerContrastGoAddFragment = new OwnerContrastGoAddFragment();
                mListFragments.add(ownerContrastGoAddFragment);
                break;
         }
        // The adapter is built after the switch, so it receives lists that are already filled.
        mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTitles, mListFragments);
        mViewPager.setAdapter(mFragmentPagerAdapter);

    }

    private void setListener() {
        mainNav.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void changedSkin() {
        // Colours are looked up by resource name on each call, so calling this again after a skin
        // change repaints the three views.
        ownersubdetailabout_main_bottom.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor05"));
        nav_seg.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor02"));
        bottom_seg.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor02"));
    }

    /**
     * Reapplies the named colours to the same three views that onCreate painted.
     */
    public void onSkinChangedFragmentActivity() {
        changedSkin();
    }

    // AspectJ join point for onCreate tracing
    private static void ajc$preClinit() {
        final Factory factory = new Factory("OwnerSubDetailAboutActivity.java", OwnerSubDetailAboutActivity.class);
        ajc$tjp_0 =
            factory.makeSJP("method-execution", 
                            factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.carscontrast.ui.activity.OwnerSubDetailAboutActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 52);
    
}
}
