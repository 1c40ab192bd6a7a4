/*
 * Shows a car comparison result as a fixed layout and shares a screenshot of it as an image.
 * onCreate reads the specs and comparison rows from the arguments. onActivityCreated draws them
 * into layoutContent, head view first and then one card per row, and calls save at once. save
 * shows a cancelable progress dialog and, after a one-second delay, starts ScreenshotTask. The
 * task captures layoutContent, joins a header image to it, shrinks and compresses the result and
 * writes it out; on success it stores the file name in mLocalFileName and opens the share drawer.
 * Later share taps reuse that stored file, and the share drawer is passed the lifecycle,
 * new-intent and activity-result callbacks.
 */
package com.calbedor.plugin.carscontrast.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.android.BitmapUtils;
import com.calbedor.commontools.android.graphics.AHBitmap;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.img.AsyncTask;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.ArticleListInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.HomeContrastEntityMix;
import com.calbedor.plugin.carscontrast.bean.contrast.SingleInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.TabGroupInfo;
import com.calbedor.plugin.carscontrast.ui.adapter.factory.BaseCardViewHolder;
import com.calbedor.plugin.carscontrast.ui.adapter.factory.ContrastCardFactory;
import com.calbedor.plugin.carscontrast.ui.adapter.navigation.ContrastHeadViewPresenter;
import com.calbedor.plugin.carscontrast.utils.BitmapHandler;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastDrtailShareUtil;
import com.calbedor.uianalysis.AHUIInjector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 *
 * 车型对比结果 分享界面
 */
public class CarContrastDetailFragmentShare extends BaseFragment {

    /**
     * Static join point parts, built once by ajc$preClinit when the class loads. Factory.makeJP
     * pairs them with live arguments in onCreate, onCreateView and onResume.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    private LinearLayout layoutContent;
    private ContrastHeadViewPresenter mContrastHeadViewPresenter;
    /**
     * Starts out empty, but onCreate replaces it with whatever the "specs" argument holds, which
     * is null if that key is absent.
     */
    private List<SpecEntity> mResultSpecs = new ArrayList<>();
    private ArrayList<HomeContrastEntityMix> mResultList;
    private AHShareDrawer mShareDrawer;

    private AHCommonNavigationBar vMainNav;
    /**
     * Path returned by the last successful ScreenshotTask; while it is empty, share() saves first
     * instead of sharing.
     */
    private String mLocalFileName;
    private AHCustomProgressDialog mProgressDialog;
    /**
     * Kept so that cancelling the dialog or destroying the view can cancel a screenshot that is
     * still running.
     */
    private ScreenshotTask mScreenshotTask;

    static {
        ajc$preClinit();
    }

    // 织入的切点静态信息
    private static void ajc$preClinit() {
        Factory factory = new Factory("CarContrastDetailFragmentShare.java", CarContrastDetailFragmentShare.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                        "com.calbedor.plugin.carscontrast.ui.fragment.CarContrastDetailFragmentShare", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 75);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                        "com.calbedor.plugin.carscontrast.ui.fragment.CarContrastDetailFragmentShare",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 85);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                        "com.calbedor.plugin.carscontrast.ui.fragment.CarContrastDetailFragmentShare", "", "", "", "void"), 413);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the lists only when arguments exist, so without them mResultList stays null
            // and loadDatas takes its empty branch.
            mResultSpecs = getArguments().getParcelableArrayList("specs");
            mResultList = getArguments().getParcelableArrayList("list");
        }
    }

    static final View onCreateView_aroundBody0(CarContrastDetailFragmentShare fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Inflated with a null parent, so the root is not attached to container here.
        View rooView = inflater.inflate(R.layout.fragment_contrast_detail_share, null);
        fragment.openThread = false;
        // initView must run here because onActivityCreated, onResume and the share buttons all use
        // the views and presenter it sets up.
        fragment.initView(rooView);
        return rooView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The join point records the three real arguments, and the closure carries the same values
        // plus the join point for the around advice.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] os = {this, inflater, container, savedInstanceState, point};
        // The advice decides whether the closure runs the body, and its return value becomes the
        // view for this fragment.
        return injector.aroundAllFragmentCreateView(((AroundClosure) new CarContrastDetailFragmentShare$AjcClosure1(os))
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so layoutContent and the head presenter exist before rows are
        // drawn into them.
        loadDatas();
    }

    private void initView(View rooView) {
        initTabbar(rooView);
        mShareDrawer = rooView.findViewById(R.id.picShareDrawer);
        layoutContent = rooView.findViewById(R.id.layout_content_view);
        // The head view is added before any card, so it always sits at the top of the captured
        // image.
        mContrastHeadViewPresenter = new ContrastHeadViewPresenter(getContext(), null);
        layoutContent.addView(mContrastHeadViewPresenter.getHeadView());
    }

    private void initTabbar(View rooView) {
        vMainNav = rooView.findViewById(R.id.layout_title_nav);
        vMainNav.setLeftIcon(getResources().getDrawable(R.drawable.icon_bar_back));
        vMainNav.setTitleText("示例应用车型对比");
        vMainNav.setRightMode(2);
        vMainNav.setRightIcon2(getResources().getDrawable(R.drawable.icon_share));

        vMainNav.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        vMainNav.setRightOnClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享点击pv统计
                PVContrastDrtailShareUtil.recordShareClickPV(42,"0",0,0);
                // The click stats are recorded before share(), so they count taps even when there
                // is no network or a save is started instead.
                share();
            }
        });
    }

    private void loadDatas() {
        if (mResultList == null || mResultList.size() == 0) {
            // With no rows there is nothing to capture, so no card is built and save() is never
            // reached from here.
            _handler.sendEmptyMessage(3);
        } else {
            refreshUI(mResultList);
        }
    }

    private void refreshUI(List<HomeContrastEntityMix> result) {
        mContrastHeadViewPresenter.initData(mResultSpecs);
        buildCardView(result);
        // Saving right after building means the screenshot and, if it succeeds, the share drawer
        // follow straight after the result is shown, with no tap needed.
        save();
    }

    private void buildCardView(List<HomeContrastEntityMix> result) {
        for (int i = 0; i < result.size(); i++) {
            HomeContrastEntityMix homeContrastEntityMix = result.get(i);
            // Rows whose left item is one of these three types are left out of the shared image,
            // and the right item is not checked.
            if (homeContrastEntityMix.leftItem instanceof SingleInfo||homeContrastEntityMix.leftItem instanceof TabGroupInfo||homeContrastEntityMix.leftItem instanceof ArticleListInfo) {//分享不需要单图和标记
                continue;
            }
            // Both sides are set to not show everything before the holder reads them in initData.
            homeContrastEntityMix.leftItem.isShowAll = false;
            homeContrastEntityMix.rightItem.isShowAll = false;
            BaseCardViewHolder baseCardViewHolder = ContrastCardFactory.produceHolder(getContext(), homeContrastEntityMix.leftItem.cardType, null);
            baseCardViewHolder.initData(homeContrastEntityMix.leftItem, homeContrastEntityMix.rightItem);
            // The divider test uses the row's list index, not the number of cards already added,
            // so a card at index 1 gets a divider even when row 0 was skipped.
            if (i != 0) {
                View lineView = LayoutInflater.from(getContext()).inflate(R.layout.layout_contrast_divider, null);
                layoutContent.addView(lineView);
            }
            layoutContent.addView(baseCardViewHolder.getView());
        }
    }


    /**
     * 分享数据
     */
    private void share() {
        if (!NetUtil.CheckNetState()) {
            AHCustomToast.makeText(getContext(), R.string.network_error_info, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mLocalFileName)) {//如果已保存到本地就不再保存
            save();
        } else {
            shareContent();
        }
    }

    private void shareContent() {
        // Final so the interceptor and callback below can fill in and report the same entity.
        final ShareEventEntity shareEventEntity = new ShareEventEntity();
        //位置
        shareEventEntity.objecttypeid = 42;
        shareEventEntity.objectid = 0;
        shareEventEntity.seriesid = "0";
        shareEventEntity.specid = "0";
        // Uses the saved local file name as the image for the share, with type 2 set just below.
        ShareInfoBean shareInfo = new ShareInfoBean("车型对比", "","", mLocalFileName);
        shareInfo.setType(2);
        AHBaseShareDrawer.ShareClickInteceptor shareClickInteceptor = new AHBaseShareDrawer.ShareClickInteceptor() {
            @Override
            public void intercept(AHBaseShareDrawer.SharePlatform platform, ShareInfoBean shareInfoBean) {
                // Each known platform sets its own sharetype code; for any other platform,
                // sharetype keeps whatever value it had before. Alipay is the last case, so it
                // needs no break.
                switch (platform) {
                    case Sina:
                        shareEventEntity.sharetype = 0;
                        break;
                    case Wechat:
                        shareEventEntity.sharetype = 2;
                        break;
                    case Wechatfriends:
                        shareEventEntity.sharetype = 3;
                        break;
                    case QQ:
                        shareEventEntity.sharetype = 1;
                        break;
                    case QQzone:
                        shareEventEntity.sharetype = 5;
                        break;
                    case Alipay:
                        shareEventEntity.sharetype = 8;
                }
                //选择分享平台后pv统计
                PVContrastDrtailShareUtil.recordShareSelectedPV(shareEventEntity);
            }
        };
        AHBaseShareDrawer.ShareCallback shareCallback = new AHBaseShareDrawer.ShareCallback() {
            @Override
            public void onStart(AHBaseShareDrawer.SharePlatform sharePlatform) {
                LogUtil.i("hyp", "onstart");
            }

            @Override
            public void onError(AHBaseShareDrawer.SharePlatform sharePlatform, Throwable throwable) {
                LogUtil.i("hyp", "onError");
            }

            @Override
            public void onComplete(AHBaseShareDrawer.SharePlatform sharePlatform) {
                LogUtil.i("hyp", "onComplete");
                //分享成功统计
                PVContrastDrtailShareUtil.recordShareSuccessPV(shareEventEntity);
            }

            @Override
            public void onCancel(AHBaseShareDrawer.SharePlatform sharePlatform) {
                LogUtil.i("hyp", "onCancel");
            }
        };
        // The interceptor fires when a platform is picked and the callback reports the result.
        // Only onComplete does more than log: it records the success stats.
        mShareDrawer.setShareInfo(shareInfo, shareClickInteceptor, shareCallback);
        mShareDrawer.openDrawer();
    }

    private void save() {
        showLoadingDialog();
        // The task starts 1000 ms later, posted through layoutContent; the dialog appears at once.
        layoutContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the user cancelled the dialog during the delay, it is no longer showing, so
                // no screenshot is taken.
                if (mProgressDialog == null || mProgressDialog.isShowing()) {
                    mScreenshotTask = new ScreenshotTask(CarContrastDetailFragmentShare.this);
                    mScreenshotTask.execute();
                }
            }
        }, 1000);
    }


    private void showLoadingDialog() {
        mProgressDialog = new AHCustomProgressDialog(getContext());
        // The back key can cancel, but a touch outside the dialog cannot, so cancel happens only
        // by deliberate user action.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("正在保存...");
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //用户主动取消，并结束截图任务
                LogUtil.d("hyp", "onCancel mScreenshotTask:" + mScreenshotTask);
                if (mScreenshotTask != null) {
                    // cancel(true) leads the task into onCancelled rather than onPostExecute, so
                    // no file name is stored and the drawer does not open.
                    mScreenshotTask.cancel(true);
                    mScreenshotTask = null;
                }
            }
        });
        mProgressDialog.show();
    }

    public void dismisssDialog() {
        // The dialog is dropped only if it is still showing; a cancelled dialog object stays
        // referenced until the next showLoadingDialog replaces it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onSkinChangedFragment() {
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        // No null check here, unlike onDestroyView, so this relies on initView having set
        // mShareDrawer.
        mShareDrawer.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mShareDrawer.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before the drawer is destroyed and the dialog dismissed keeps a late result
        // from calling shareContent on a torn-down view.
        if (mScreenshotTask != null) {
            mScreenshotTask.cancel(true);
            mScreenshotTask = null;
        }
        if (mShareDrawer != null) {
            mShareDrawer.onDestroy();
        }
        dismisssDialog();
    }

    public void onNewIntent(Intent intent) {
        //分享onnew
        if (mShareDrawer != null) mShareDrawer.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareDrawer != null) {
            // Passes activity results on to the drawer together with the host activity.
            mShareDrawer.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    /**
     * Captures layoutContent, builds the final image and saves it. The fragment is held only
     * weakly, and every step checks that the fragment still exists and is added.
     */
    static class ScreenshotTask extends AsyncTask<Void, Void, String> {

        private final WeakReference<CarContrastDetailFragmentShare> weakFragment;
        /**
         * Set in onPreExecute and read in doInBackground; it stays null if the fragment was gone
         * at capture time, and then doInBackground returns "".
         */
        private Bitmap viewBitmap;

        ScreenshotTask(CarContrastDetailFragmentShare fragment) {
            weakFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The view is drawn here, on the UI thread. Only the bitmap work runs in the background.
            CarContrastDetailFragmentShare fragment = weakFragment.get();
            if (fragment != null && fragment.isAdded()) {
                viewBitmap = BitmapHandler.convertViewToBitmap(fragment.layoutContent);
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            // An empty string is the failure result; onPostExecute then neither stores a name nor
            // opens the drawer.
            if (isCancelled())
                return "";
            CarContrastDetailFragmentShare fragment = weakFragment.get();
            if (fragment != null && fragment.isAdded() && viewBitmap != null) {
                String fileName = saveBitmap(fragment.getContext(), viewBitmap);
                // The image is saved to a file first and then registered through BitmapHandler
                // under the returned name.
                BitmapHandler.insertImageToContentProvider(fragment.getContext(), fileName);
                return fileName;
            }
            return "";
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            CarContrastDetailFragmentShare fragment = weakFragment.get();
            if (fragment != null && fragment.isAdded()) {
                // A cancelled run only closes the dialog; mLocalFileName is left unchanged.
                fragment.dismisssDialog();
            }
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            LogUtil.d("hyp", "onPostExecute  fileName:" + fileName);
            // Checked again because the dialog's cancel listener can cancel the task after it has
            // finished its background work.
            if (isCancelled()) {
                return;
            }
            CarContrastDetailFragmentShare fragment = weakFragment.get();
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            // On success the dialog closes, the file name is stored for later share taps, a saved
            // toast is shown and the share drawer opens at once.
            fragment.dismisssDialog();
            if (!TextUtils.isEmpty(fileName)) {
                fragment.mLocalFileName = fileName;
                AHCustomToast.makeTextShow(fragment.getContext(), 1, "保存成功");
                if (!isCancelled()) {
                    fragment.shareContent();
                }
            }
        }

        private String saveBitmap(Context context, Bitmap bitmap) {
            //拼接
            Bitmap bitmapBG = BitmapUtils.getBitmap(context.getResources(), R.drawable.icon_contrast_share_head);
            //修改原图的宽度，与新加的一致
            Bitmap bitmapTemp = AHBitmap.createScaledBitmap(bitmapBG, bitmap.getWidth(), bitmapBG.getHeight(), true);
            LogUtil.d("hyp", String.format("bitmapBG getWidth:%s: getHeight:%s", bitmapTemp.getWidth(), bitmapTemp.getHeight()));

            Bitmap bitmapFinal = BitmapHandler.spliceBitmap(bitmapTemp, bitmap);

            //缩小到原尺寸的3/5
            bitmapFinal = BitmapUtils.scale(bitmapFinal, bitmapFinal.getWidth() * 3 / 5, bitmapFinal.getHeight() * 3 / 5);
            // The screenshot and scaled header are recycled unless scaling returned the original
            // screenshot itself; the spliced intermediate is not recycled here.
            if (bitmapFinal != bitmap) {
                bitmap.recycle();
                bitmapTemp.recycle();
            }
            int finalBitmapsize = 0;
            // Sizes are measured and logged only in debug builds, before and after compression.
            if (AHClientConfig.getInstance().isDebug()) {
                //原图大小
                finalBitmapsize = BitmapHandler.getBitmapsize(bitmapFinal);
                LogUtil.d("hyp", String.format("finalBitmapsize: %d k:", finalBitmapsize));
            }

            // Recompresses as JPEG at quality 80 before writing.
            bitmapFinal = BitmapUtils.compressByQuality(bitmapFinal, Bitmap.CompressFormat.JPEG, 80, true);

            if (AHClientConfig.getInstance().isDebug()) {
                int compressBitmapsize = BitmapHandler.getBitmapsize(bitmapFinal);
                LogUtil.d("hyp", String.format("compressBitmapsize: %d k:", compressBitmapsize));
            }
            // The current time in milliseconds makes each save a new file name, for example
            // Picture_<millis>.jpeg.
            String fileName = "Picture_" + System.currentTimeMillis() + ".jpeg";
            // The value returned here becomes mLocalFileName and the image given to ShareInfoBean.
            return BitmapHandler.saveBitmap2SDCard(bitmapFinal, fileName);
        }

    }
}
