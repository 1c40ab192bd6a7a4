/*
 * Lays a two-step tutorial overlay over an Activity's content and locks the screen to portrait
 * while the overlay is shown. The constructor decides whether to show it from a saved first-show
 * flag and, in seven-car contrast mode, from the RN helper's selected position and its "showed
 * guest" flag. The first tap on the guide image moves it and swaps in a second picture. The second
 * tap saves the first-show flag, removes the overlay and hands orientation back to the user.
 */
package com.calbedor.plugin.carscontrast.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.rn.util.CarContrastRNUtils;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;

public class CarGuideManager {

    private static final String TAG = "CarGuideManager";
    private boolean isShowedGuest;
    private ImageView mTargetView;
    private boolean mIsLastPage;
    private View mGuestLayout;
    private Context mContext;
    /**
     * Shared by every instance and used as the base for the guide image's bottom margin, so it
     * must be set before a manager is built.
     */
    public static int bottom;
    private boolean isSevenContrast;

    public CarGuideManager(Context context, boolean isSevenContrast) {
        this.isSevenContrast = isSevenContrast;
        mContext = context;
        // In seven-car mode the guide needs selected position 0 and the RN helper flag still true,
        // while in other modes the first-show flag alone decides.
        if (CarsContrastSpHelper.getIsFirstShowForHomeGuest()) {
        	//车车对比时的逻辑
        	if(isSevenContrast && CarContrastRNUtils.getSelectPosition() == 0){//选中位置为0时才显示引导
        		LogUtil.d(CarContrastRNUtils.TAG, "isSevenContrast show guide");
                if (CarContrastRNUtils.isShowedGuest()) {
                    showUserGuideViews();
                    initScreenOrientation(true);
                } else {
                	LogUtil.d(CarContrastRNUtils.TAG, "isSevenContrast two show over");
                }
            }else if(!isSevenContrast){
            	 showUserGuideViews();
            	 initScreenOrientation(true);
            }
        }
    }

    private void showUserGuideViews() {
        buildGuideView();
        // mContext must be an Activity whose content view's first child is a RelativeLayout, or
        // these casts throw.
        final ViewGroup decorView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
        RelativeLayout rootView = (RelativeLayout) decorView.getChildAt(0);
        LogUtil.d(TAG, "rootView:" + rootView.getId());
        ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(mGuestLayout, lps);
        isShowedGuest = true;
        // Clearing the RN flag makes later seven-car managers skip the guide, and they log "two
        // show over" instead.
        CarContrastRNUtils.setShowedGuest(false);
        // After one second, if the seven-car selection has moved off position 0, the overlay is
        // removed and orientation restored. The first-show flag stays unsaved, so the guide can
        // appear again later.
        decorView.postDelayed(new Runnable() {
			@Override
			public void run() {
				LogUtil.d(CarContrastRNUtils.TAG, "isSevenContrast show guide 500 back");
				try {
					//选中位置不为0时去掉引导图
					if(isSevenContrast && CarContrastRNUtils.getSelectPosition() != 0){
						LogUtil.d(CarContrastRNUtils.TAG, "isSevenContrast remove guide");
						RelativeLayout rootView = (RelativeLayout) decorView.getChildAt(0);
						rootView.removeView(mGuestLayout);
						isShowedGuest = false;
						initScreenOrientation(false);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}, 1000);
    }

    private void buildGuideView() {
        mGuestLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_guest_car_home, null);
        mTargetView = (ImageView) mGuestLayout.findViewById(R.id.layout_guest);
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) mTargetView.getLayoutParams();
        // The image sits 45dp above bottom, for example bottom 300px at density 2 gives a margin
        // of 300 − 90 = 210px.
        lps.bottomMargin = bottom - ScreenUtils.dpToPxInt(mContext, 45.0F);
        // Making the overlay clickable keeps touches from reaching the views underneath it.
        mGuestLayout.setClickable(true);
        mTargetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the second tap saves the first-show flag, so leaving after one tap shows
                // the guide again next time.
                if (mIsLastPage) {
                    CarsContrastSpHelper.setIsFirstShowForHomeGuest();
                    ViewGroup decorView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
                    RelativeLayout rootView = (RelativeLayout) decorView.getChildAt(0);
                    rootView.removeView(mGuestLayout);
                    isShowedGuest = false;
                    initScreenOrientation(false);
                } else {
                    RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) mTargetView.getLayoutParams();
                    // The second page also shifts the image 21dp from the left while keeping the
                    // same bottom offset.
                    lps.leftMargin = com.calbedor.commonlib.tools.ScreenUtils.dpToPxInt(mContext, 21.0F);
                    lps.bottomMargin = bottom - ScreenUtils.dpToPxInt(mContext, 45.0F);
                    mTargetView.setImageResource(R.drawable.guest_constras_2);
                    mIsLastPage = true;
                }
            }
        });
    }

    /**
     * True only while this instance has the overlay attached.
     */
    public boolean isShowedGuest() {
        return isShowedGuest;
    }

    /**
     * True locks portrait, and false restores SCREEN_ORIENTATION_USER so the user's rotation
     * setting applies again.
     */
    public void initScreenOrientation(boolean isPortrait){
        if(isPortrait){
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }
}
