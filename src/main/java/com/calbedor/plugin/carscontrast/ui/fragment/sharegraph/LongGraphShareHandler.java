/*
 * Decides how to share a comparison of car specs to WeChat friends: either the plain share info
 * or, when a QR code is available, a long picture drawn from the specs and saved as a JPEG file.
 * handleInterceptShareFriends resets three load flags and starts loading the first two spec logos
 * and the QR code. Each load result calls back into shareToWechatFriends or
 * shareToWechatFriendsCommon, and only when all three succeed does updateDrawView lay out the
 * share view, measure it and start ScreenshotTask. The task renders and saves the bitmap, and
 * callBackHandler hands the file path back on the UI thread so the share can carry it as its
 * image. loadShareBean fetches the data beforehand, and onDestroy stops any pending task and
 * request.
 */
package com.calbedor.plugin.carscontrast.ui.fragment.sharegraph;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.calbedor.ahshare.AHBaseShare;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.calbedor.commontools.android.BitmapUtils;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.img.AsyncTask;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.bean.SpecShareBean;
import com.calbedor.plugin.carscontrast.rn.servant.SpecContrastShareServant;
import com.calbedor.plugin.carscontrast.utils.BitmapHandler;
import com.calbedor.plugin.carscontrast.utils.LocationHelperWrapper;
import com.calbedor.plugin.carscontrast.utils.RequestUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class LongGraphShareHandler {

    private Context mContext;
    private SpecContrastShareServant mContrastShareServant;
    private IOnHandlerListener mIOnHandlerListener;
    /**
     * Each flag is -1 while its image is still loading, 0 after a failure or cancel, and 1 after
     * success. The three together decide whether a share is sent and which kind.
     */
    private int isLoadedLogoOne = -1;
    private int isLoadedLogoTwo = -1;
    private int isLoadedQrcode = -1;
    /**
     * Replaced on every updateDrawView call; getShareGraphsContent and callBackHandler act on the
     * latest view.
     */
    private LongGraphShareBaseView mLongGraphShareView;
    private ScreenshotTask mScreenshotTask;
    /**
     * Shared by loadShareBean and the screenshot step. It is created only when null, so its
     * message is the one given when it was built.
     */
    private AHCustomProgressDialog mProgressDialog;

    public LongGraphShareHandler(Context context) {
        mContext = context;
    }

    public void handleInterceptShareFriends(final AHBaseShare ahBaseShare, final ShareInfoBean shareInfoBean, final SpecShareBean shareBean) {
        // The flags must be reset before new loads begin, or results left from an earlier share
        // could satisfy the all-loaded checks too early.
        isLoadedLogoOne = -1;
        isLoadedLogoTwo = -1;
        isLoadedQrcode = -1;
        if (shareBean == null) {
            shareToCommonFriends(ahBaseShare, shareInfoBean);
        } else {
            handleShareLongPicture(ahBaseShare, shareInfoBean, shareBean);
        }
    }

    private void updateDrawView(SpecShareBean shareBean, IOnHandlerListener handlerListener) {
        if (shareBean == null || CollectionUtils.isEmpty(shareBean.getSpecInfos())) {
            return;
        }
        mIOnHandlerListener = handlerListener;
        // More than two specs use the multi-spec layout. Since handleShareLongPicture needs at
        // least two, the two-spec layout serves exactly two.
        if (shareBean.getSpecInfos().size() > 2) {
            mLongGraphShareView = new LongGraphShareMoreSpecView(mContext);
        } else {
            mLongGraphShareView = new LongGraphShareTwoSpecView(mContext);
        }
        mLongGraphShareView.updateView(shareBean);
        showLoadingDialog("正在生成中");
        // The bitmap is created only once the view has reported its measured height.
        mLongGraphShareView.measureDimension(mContext, new LongGraphShareBaseView.IOnGlobalListener() {
            @Override
            public void onResult(int height) {
                createBitmapPicture(height);
            }
        });

    }

    /**
     * Casts the context to Activity, so this handler must be built with an Activity. The listener
     * is skipped on cancellation, but the share view is removed in both cases, and a failure
     * during removal is only printed.
     */
    private void callBackHandler(final String path, final boolean isCancelled) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIOnHandlerListener != null && !isCancelled) {
                    mIOnHandlerListener.onHandler(path);
                }
                try {
                    mLongGraphShareView.removeRootView(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private LinearLayout getShareGraphsContent() {
        return mLongGraphShareView.getShareGraphsContent();
    }

    private void createBitmapPicture(int height) {
        mScreenshotTask = new ScreenshotTask(this, height);
        mScreenshotTask.execute();
    }

    private void handleShareLongPicture(final AHBaseShare ahBaseShare, final ShareInfoBean shareInfoBean, final SpecShareBean specShareBean) {
        // An empty QR code sends the plain share at once. With fewer than two specs, nothing is
        // shared at all.
        if (TextUtils.isEmpty(specShareBean.getShareInfo().qrcode)) {
            shareToCommonFriends(ahBaseShare, shareInfoBean);
        } else {
            List<SpecEntity> specInfos = specShareBean.getSpecInfos();
            if (CollectionUtils.isEmpty(specInfos) || specInfos.size() < 2) {
                return;
            }
            // The three loads may finish in any order, and a cached image completes synchronously
            // inside this call. Only the callback that settles the last flag can send. For
            // example, logo one loads (1,-1,-1) and returns, logo two fails (1,0,-1) and returns,
            // then the QR code loads (1,0,1) and the plain share goes out once.
            initShareLongPicture(specInfos.get(0).getPnglogo(), new IOnImageLoadingListener() {

                @Override
                public void onLoadingComplete(String iamge) {

                    isLoadedLogoOne = 1;
                    shareToWechatFriends(ahBaseShare, specShareBean, shareInfoBean);
                }

                @Override
                public void onLoadingfail() {

                    isLoadedLogoOne = 0;
                    shareToWechatFriendsCommon(ahBaseShare, shareInfoBean);
                }
            });
            initShareLongPicture(specInfos.get(1).getPnglogo(), new IOnImageLoadingListener() {

                @Override
                public void onLoadingComplete(String iamge) {

                    isLoadedLogoTwo = 1;
                    shareToWechatFriends(ahBaseShare, specShareBean, shareInfoBean);
                }

                @Override
                public void onLoadingfail() {

                    isLoadedLogoTwo = 0;
                    shareToWechatFriendsCommon(ahBaseShare, shareInfoBean);
                }
            });
            initShareLongPicture(specShareBean.getShareInfo().qrcode, new IOnImageLoadingListener() {

                @Override
                public void onLoadingComplete(String image) {

                    isLoadedQrcode = 1;
                    shareToWechatFriends(ahBaseShare, specShareBean, shareInfoBean);
                }

                @Override
                public void onLoadingfail() {

                    isLoadedQrcode = 0;
                    shareToWechatFriendsCommon(ahBaseShare, shareInfoBean);
                }
            });
        }

    }

    private void shareToWechatFriends(AHBaseShare ahBaseShare, SpecShareBean shareBean, ShareInfoBean shareInfoBean) {
        // The long picture is built only when every image has loaded.
        if (isLoadedLogoOne == 1 && isLoadedLogoTwo == 1 && isLoadedQrcode == 1) {
            updateDrawView(shareBean, new IOnHandlerListener() {

                @Override
                public void onHandler(String path) {

                    // An empty path leaves the share info untouched, so a plain share is sent.
                    // Otherwise the saved file becomes the thumbnail and the type is set to 2.
                    if (!TextUtils.isEmpty(path)) {
                        shareInfoBean.setThumbImg(path);
                        shareInfoBean.setType(2);
                    }
                    ahBaseShare.shareToWechatFriends(shareInfoBean);
                }
            });
        } else {
            // an earlier image may have failed; fall back once all loads are done
            shareToWechatFriendsCommon(ahBaseShare, shareInfoBean);
        }
    }

    private void shareToWechatFriendsCommon(AHBaseShare ahBaseShare, ShareInfoBean shareInfoBean) {
        // Waits while any image is still pending; once all are settled, a single failure is enough
        // to fall back to the plain share. When all three succeeded this does nothing, because
        // shareToWechatFriends has already taken that case.
        if (isLoadedLogoOne == -1 || isLoadedLogoTwo == -1 || isLoadedQrcode == -1) {
            return;
        }
        if (isLoadedLogoOne == 0 || isLoadedLogoTwo == 0 || isLoadedQrcode == 0) {
            shareToCommonFriends(ahBaseShare, shareInfoBean);
        }
    }

    private void shareToCommonFriends(AHBaseShare ahBaseShare, ShareInfoBean shareInfoBean) {
        ahBaseShare.shareToWechatFriends(shareInfoBean);
    }

    private void initShareLongPicture(final String image, final IOnImageLoadingListener loadingListener) {
        // A cached file counts as loaded without a fetch. A cancelled load is reported the same
        // way as a failure.
        File file = AHPictureHelper.getInstance().getFromCache(image);
        if (file != null && file.exists()) {
            loadingListener.onLoadingComplete(image);
        } else {
            AHPictureHelper.getInstance().loadBitmap(image, new BitmapLoadListener() {

                public void onSuccess(String url, Bitmap bitmap) {

                    loadingListener.onLoadingComplete(url);
                }

                public void onFailure(String url, Throwable throwable) {

                    loadingListener.onLoadingfail();
                }

                public void onCancel(String url) {

                    loadingListener.onLoadingfail();
                }
            });
        }
    }

    public void loadShareBean(String specids, final ResponseListener<SpecShareBean> listener) {
        // A new call cancels the previous request, so only the latest answer reaches its listener.
        if (mContrastShareServant != null) {
            mContrastShareServant.cancel();
        }
        showLoadingDialog("加载中");
        mContrastShareServant = new SpecContrastShareServant();
        mContrastShareServant.setConnectionTimeOut(2);
        mContrastShareServant.setSocketTimeOut(2);
        mContrastShareServant.getSpecShareData(specids, LocationHelperWrapper.getChoseCityId() + "", new ResponseListener<SpecShareBean>() {

            @Override
            public void onReceiveData(SpecShareBean data, EDataFrom eDataFrom, Object tag) {
                dismisssDialog();
                // Null data hides the dialog but calls neither listener method, so the caller
                // hears nothing.
                if (data != null) {
                    listener.onReceiveData(data, eDataFrom, tag);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                dismisssDialog();
                listener.onFailure(error, tag);
            }
        });
    }

    private void showLoadingDialog(String message) {
        // Cancelling this dialog, for example with the back key, stops a running screenshot task.
        // Touching outside it does not close it.
        if (mProgressDialog == null) {
            mProgressDialog = new AHCustomProgressDialog(mContext);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(message);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mScreenshotTask != null) {
                        mScreenshotTask.cancel(true);
                        mScreenshotTask = null;
                    }
                }
            });
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismisssDialog() {
        // Only a showing dialog is cleared. Once it is nulled, the next showLoadingDialog builds a
        // new one with its own message.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog.setOnCancelListener(null);
            mProgressDialog = null;
        }

    }

    public void onDestroy() {
        if (mScreenshotTask != null) {
            mScreenshotTask.cancel(true);
            mScreenshotTask = null;
        }

        // The share request is handed to RequestUtil for release, and the dialog is closed last.
        RequestUtil.releaseRequest(mContrastShareServant);
        dismisssDialog();
    }

    public interface IOnHandlerListener {
        void onHandler(String path);
    }

    public interface IOnImageLoadingListener {
        void onLoadingComplete(String imagePath);

        void onLoadingfail();
    }

    /**
     * Static, and holds the handler through a WeakReference, so a running task does not keep the
     * handler reachable. If the handler has been collected, every step skips its work.
     */
    static class ScreenshotTask extends AsyncTask<Void, Void, String> {

        private WeakReference<LongGraphShareHandler> weakHandler;
        private int height;
        private Bitmap viewBitmap;

        ScreenshotTask(LongGraphShareHandler handler, int height) {
            this.weakHandler = new WeakReference<>(handler);
            this.height = height;
            LogUtil.d("hyp", "ScreenshotTask");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The view is drawn here, on the UI thread. Only the bitmap work runs in the background.
            LongGraphShareHandler handler = weakHandler.get();
            if (handler != null) {
                View view = handler.getShareGraphsContent();
                int width = ScreenUtils.getScreenWidth(view.getContext());
                // A height of 0 falls back to twice the screen width, e.g. 1080 gives 2160.
                viewBitmap = BitmapHandler.createViewToBitmap(view, width, height == 0 ? width * 2 : height);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // A task cancelled before this point returns an empty path without saving.
            if (isCancelled()) {
                return "";
            }
            LogUtil.d("hyp", "doInBackground");
            LongGraphShareHandler handler = weakHandler.get();
            // With no handler or no drawn bitmap there is nothing to save, so an empty path is
            // returned.
            if (handler == null || viewBitmap == null) {
                return "";
            }
            return saveBitmap(viewBitmap);
        }

        @Override
        protected void onPostExecute(final String fileName) {
            super.onPostExecute(fileName);
            LogUtil.d("hyp", "onPostExecute  fileName:" + fileName);
            // Inside this branch isCancelled() is false, so the listener receives the path. The
            // progress dialog is hidden before the callback.
            if (!isCancelled()) {
                LongGraphShareHandler handler = weakHandler.get();
                if (handler != null) {
                    handler.dismisssDialog();
                    handler.callBackHandler(fileName, isCancelled());
                }
            }
        }

        /**
         * Cancellation hides the dialog and removes the share view; the listener is not called and
         * no share is sent.
         */
        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            LogUtil.d("hyp", "onCancelled:" + s);
            LongGraphShareHandler handler = weakHandler.get();
            if (handler != null) {
                handler.dismisssDialog();
                handler.callBackHandler(s, true);
            }
        }

        private String saveBitmap(Bitmap finalBitmap) {
            // The bitmap drawn in onPreExecute is recompressed as JPEG at quality 80.
            if (AHClientConfig.getInstance().isDebug()) {
                // Sizes are measured and logged only in debug builds, once before and once after
                // compression.
                int finalBitmapsize = BitmapHandler.getBitmapsize(finalBitmap);
                LogUtil.d("hyp", String.format("finalBitmapsize: %d k:", finalBitmapsize));
            }
            finalBitmap = BitmapUtils.compressByQuality(finalBitmap, Bitmap.CompressFormat.JPEG, 80, true);
            if (AHClientConfig.getInstance().isDebug()) {
                int compressBitmapsize = BitmapHandler.getBitmapsize(finalBitmap);
                LogUtil.d("hyp", String.format("compressBitmapsize: %d k:", compressBitmapsize));
            }
            // The name is "Picture_" plus the current time in milliseconds, so saves made in
            // different milliseconds get distinct files. The path returned by saveBitmap2SDCard
            // becomes the task's result and reaches onPostExecute.
            String filename = "Picture_" + System.currentTimeMillis() + ".jpeg";
            return BitmapHandler.saveBitmap2SDCard(finalBitmap, filename);
        }
    }

}
