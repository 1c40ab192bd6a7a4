/*
 * Shares comparison content through a share drawer and records analytics events for each share.
 * shareThrid turns a ShareInfoEntity into a ShareInfoBean and installs two handlers on the drawer
 * before opening it. The click interceptor runs when a platform is picked: it adjusts the bean for
 * that platform, writes the platform's code into the caller's ShareEventEntity and may post a
 * selection event. The callback logs, forwards each event to the static listener set by
 * setShareCallback and posts a success event on completion. The success event therefore carries
 * the share type that the interceptor stored earlier in the same entity.
 */
package com.calbedor.plugin.carscontrast.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.AHShareItemAdapter;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.view.share.AHShare;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrast.bean.ShareInfoEntity;
import com.calbedor.plugin.carscontrast.utils.pv.ShareType;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对比分享通用类调用
 */

public class ShareCommonUtil {
    /**
     * A single static slot shared by all shares: each drawer callback reads it when the event
     * fires, not when shareThrid was called, so replacing it or setting null changes forwarding
     * for shares already open.
     */
    private static AHBaseShareDrawer.ShareCallback shareCallback;

    public static void setShareCallback(AHBaseShareDrawer.ShareCallback shareCallback1) {
        shareCallback = shareCallback1;
    }

    /**
     * Default thumbnail, used when the entity has no logo and forced for the QQ, QQzone and Alipay
     * cases.
     */
    public static final String AutoHomeLogo = "http://cdn.example/app/logo180.png";
    /**
     * Thumbnail forced for the Sina and Wechat cases in place of the entity's logo.
     */
    public static final String AutoHomeVSLogo = "https://files.example/share/car_sharepk@3x.png";

    /**
     * Fills the ids only; sharetype keeps its default until the click interceptor in shareThrid
     * sets it for the chosen platform.
     */
    public static ShareEventEntity getRecordShareClickPV(int objectTypeId,int objectId,String mSeriesId,String mSpecId) {
        ShareEventEntity mShareEntity = new ShareEventEntity();
        //分享pv
        mShareEntity.objecttypeid = objectTypeId;
        mShareEntity.objectid = objectId;
        mShareEntity.seriesid = mSeriesId;
        mShareEntity.specid = mSpecId;
        return mShareEntity;
    }

    public static void recordShareSelectedPV(ShareEventEntity shareEventEntity) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        // The numbers 1 to 5 give each parameter's position, and the ints are turned into text
        // with "" +, so objecttypeid 3 is sent as "3".
        params.put("objecttypeid", "" + shareEventEntity.objecttypeid, 1);
        params.put("objectid", "" + shareEventEntity.objectid, 2);
        params.put("seriesid", shareEventEntity.seriesid , 3);
        params.put("specid", shareEventEntity.specid, 4);
        params.put("share_type", "" + shareEventEntity.sharetype, 5);
        // Posted from the click interceptor once a platform is chosen, and only when objecttypeid
        // is non-zero.
        UmsAnalytics.postEventSelectWithParams("share_type", params);
    }

    /**
     * Same ids as the selection event but without share_type, because no platform has been chosen
     * when the share is first clicked.
     */
    public static void recordShareClickPV(ShareEventEntity shareEventEntity) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("objecttypeid", "" + shareEventEntity.objecttypeid, 1);
        params.put("objectid", "" + shareEventEntity.objectid, 2);
        params.put("seriesid", "" + shareEventEntity.seriesid, 3);
        params.put("specid", "" + shareEventEntity.specid, 4);
        // This is the only record method here whose post carries no share type.
        UmsAnalytics.postEventWithParams("share_event", params);
    }

    /**
     * Called from onComplete for every finished share, without the objecttypeid check that guards
     * the selection event.
     */
    public static void recordShareSuccessPV(ShareEventEntity shareEventEntity) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("objecttypeid", "" + shareEventEntity.objecttypeid, 1);
        params.put("objectid", "" + shareEventEntity.objectid, 2);
        params.put("seriesid", shareEventEntity.seriesid, 3);
        params.put("specid", shareEventEntity.specid, 4);
        params.put("share_type", "" + shareEventEntity.sharetype , 5);
        UmsAnalytics.postEventWithSuccessParams("share_return_state", params);
    }

    // 车型对比微信小程序分享参数
    public static String generateIntentUrl(String params) {
        // Wraps the given path in a JSON object with a fixed userName, so "p/a" yields
        // {"userName":…,"path":"p/a"}; org.json drops the key when put receives null, so a null
        // params leaves out "path".
        JSONObject object = new JSONObject();
        try {
            object.put("userName", "YOUR_MINI_PROGRAM_USERNAME");
            object.put("path", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static void shareThrid(final Activity activity, final AHShareDrawer shareDrawer,
                                  final ShareInfoEntity shareInfoEntity, final ShareEventEntity shareEventEntity
    ) {
        // Same share flow with no item-click interceptor, which is passed to the drawer as null.
        shareThrid(activity, shareDrawer, shareInfoEntity, shareEventEntity, null);
    }

    public static void shareThrid(final Activity activity, final AHShareDrawer shareDrawer,
                                  final ShareInfoEntity shareInfoEntity, final ShareEventEntity shareEventEntity,
                                  AHShareItemAdapter.ItemClickInterceptor itemClickInterceptor
    ) {

        // The description is left empty, and the page URL is URL-encoded once here before the
        // interceptor rewrites it per platform.
        ShareInfoBean shareinfo = new ShareInfoBean(shareInfoEntity.title, "",
                URLEncoder.encode(shareInfoEntity.url), shareInfoEntity.logo);
        // Falls back to the default logo when the entity gives no logo or an empty one.
        if (TextUtils.isEmpty(shareinfo.thumbImg)) {
            shareinfo.thumbImg = AutoHomeLogo;
        }
        // Only shareWay values 1 to 6 are copied, so 0 or 7 leave the bean's own default type in
        // place.
        if (shareInfoEntity.shareWay >= 1 && shareInfoEntity.shareWay <= 6) {
            shareinfo.setType(shareInfoEntity.shareWay);
        }
        // Runs when the user taps a platform, before the share is sent, and edits the bean in
        // place. A platform with no case here gets no "go" entry and leaves sharetype unchanged.
        AHBaseShareDrawer.ShareClickInteceptor clickInteceptor = new AHBaseShareDrawer.ShareClickInteceptor() {

            @Override
            public void intercept(AHBaseShareDrawer.SharePlatform sharePlatform, ShareInfoBean shareInfoBean) {
                HashMap<String, String> map = new HashMap<>();
                switch (sharePlatform) {
                    case QQ:
                        reSetThumbImg(shareInfoBean);
                        map.put("go", AHBaseShareDrawer.SharePlatform.QQ.value() + "");
                        shareEventEntity.sharetype = ShareType.QQ.value();
                        break;
                    case QQzone:
                        reSetThumbImg(shareInfoBean);
                        map.put("go", AHBaseShareDrawer.SharePlatform.QQzone.value() + "");
                        shareEventEntity.sharetype = ShareType.QQZONE.value();
                        break;
                    case Sina:
                        shareInfoBean.thumbImg = AutoHomeVSLogo;
                        map.put("go", AHBaseShareDrawer.SharePlatform.Sina.value() + "");
                        shareEventEntity.sharetype = ShareType.SINA.value();
                        break;
                    // Besides the VS thumbnail, the WeChat title and a JSON intentUrl from
                    // generateIntentUrl, this case sets type 6 and clears the drawer's platform
                    // badge.
                    case Wechat:
                        shareInfoBean.thumbImg = AutoHomeVSLogo;
                        shareInfoBean.title = shareInfoEntity.weixintitle;
                        shareInfoBean.intentUrl = generateIntentUrl(shareInfoEntity.intentUrl);
                        shareInfoBean.type = 6;
                        shareDrawer.clearPlatformBadge();
                        map.put("go", AHBaseShareDrawer.SharePlatform.Wechat.value() + "");
                        shareEventEntity.sharetype = ShareType.WECHAT.value();
                        break;
                    // Unlike Wechat, this case keeps the current thumbnail and does not clear the
                    // badge.
                    case Wechatfriends:
                        shareInfoBean.intentUrl = generateIntentUrl(shareInfoEntity.intentUrl);
                        shareInfoBean.type = 6;
                        shareInfoBean.title = shareInfoEntity.weixintitle;
                        map.put("go", AHBaseShareDrawer.SharePlatform.Wechatfriends.value() + "");
                        shareEventEntity.sharetype = ShareType.WECHATFRIENDS.value();
                        break;
                    case Alipay:
                        reSetThumbImg(shareInfoBean);
                        map.put("go", AHBaseShareDrawer.SharePlatform.Alipay.value() + "");
                        shareEventEntity.sharetype = ShareType.ALIPAY.value();
                        break;
                }

                // contentType goes under "cont" next to "go", and AHShare.generateUrl rebuilds
                // contentUrl from these pairs, so every platform shares its own tagged URL.
                map.put("cont", shareInfoEntity.contentType);
                shareInfoBean.contentUrl = new AHShare(activity).generateUrl(shareInfoBean.contentUrl, map);

                // A zero objecttypeid skips the selection event, while sharetype is still set for
                // the later success event.
                if (shareEventEntity.objecttypeid != 0) {
                    recordShareSelectedPV(shareEventEntity);
                }
            }
        };

        // Each callback logs, except onComplete, and then forwards to the static shareCallback
        // only when one is set.
        AHBaseShareDrawer.ShareCallback callback = new AHBaseShareDrawer.ShareCallback() {

            @Override
            public void onStart(AHBaseShareDrawer.SharePlatform sharePlatform) {
                LogUtil.i("share", "onstart");
                if (shareCallback != null) {
                    shareCallback.onStart(sharePlatform);
                }
            }

            @Override
            public void onError(AHBaseShareDrawer.SharePlatform sharePlatform, Throwable throwable) {
                LogUtil.i("share", "onError");
                if (shareCallback != null) {
                    shareCallback.onError(sharePlatform, throwable);
                }
            }

            @Override
            public void onComplete(AHBaseShareDrawer.SharePlatform sharePlatform) {

                // The listener is told first, and then the success event is posted with the
                // sharetype stored by the interceptor.
                if (shareCallback != null) {
                    shareCallback.onComplete(sharePlatform);
                }
                recordShareSuccessPV(shareEventEntity);
            }

            @Override
            public void onCancel(AHBaseShareDrawer.SharePlatform sharePlatform) {
                LogUtil.i("share", "onCancel");
                if (shareCallback != null) {
                    shareCallback.onCancel(sharePlatform);
                }
            }
        };
        // The badge is cleared and both interceptors and the share info are installed before
        // openDrawer, so the first tap already sees them.
        shareDrawer.clearPlatformBadge();
        shareDrawer.setItemClickInterceptor(itemClickInterceptor);
        shareDrawer.setShareInfo(shareinfo, clickInteceptor, callback);
        shareDrawer.openDrawer();

    }

    private static void reSetThumbImg(ShareInfoBean shareInfoBean) {
        shareInfoBean.thumbImg = AutoHomeLogo;
    }

    private static String generateSinaDesc(String title) {
        StringBuilder descBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            descBuilder.append("//");
            descBuilder.append(title);
            descBuilder.append(" ");
        }
        descBuilder.append("分享自@汽车之家");
        descBuilder.append(" ");
        return descBuilder.toString();
    }
}
