// Stand-in for the host app's share library: a drawer that shows the share info it was given and the platforms; a tapped platform goes to the page's interceptor or is shared (recorded and shown here; nothing leaves the machine).
package com.calbedor.ahshare;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AHBaseShareDrawer extends LinearLayout {

    public enum SharePlatform {
        Sina(0), QQ(1), Wechat(2), Wechatfriends(3), QQzone(5), Alipay(8);

        private final int value;

        SharePlatform(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public interface ShareClickInteceptor {
        void intercept(SharePlatform platform, ShareInfoBean shareInfo);
    }

    public interface ShareCallback {
        void onStart(SharePlatform platform);

        void onError(SharePlatform platform, Throwable throwable);

        void onComplete(SharePlatform platform);

        void onCancel(SharePlatform platform);
    }

    private ShareInfoBean mShareInfo;
    private ShareClickInteceptor mClickInteceptor;
    private ShareCallback mCallback;
    private AHShareItemAdapter.ItemClickInterceptor mItemClickInterceptor;

    public AHBaseShareDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void setItemClickInterceptor(AHShareItemAdapter.ItemClickInterceptor interceptor) {
        mItemClickInterceptor = interceptor;
    }

    public void setShareInfo(ShareInfoBean shareInfo, ShareClickInteceptor clickInteceptor, ShareCallback callback) {
        mShareInfo = shareInfo;
        mClickInteceptor = clickInteceptor;
        mCallback = callback;
    }

    public void openDrawer() {
        removeAllViews();
        addText(describe(mShareInfo));
        SharePlatform[] platforms = SharePlatform.values();
        for (int i = 0; i < platforms.length; i++) {
            final SharePlatform platform = platforms[i];
            final int position = i;
            addText(platform.name()).setOnClickListener(v -> onPlatformClick(platform, position));
        }
        setVisibility(VISIBLE);
    }

    public void clearPlatformBadge() {
    }

    private void onPlatformClick(SharePlatform platform, int position) {
        if (mItemClickInterceptor != null && mItemClickInterceptor.onInterceptShare(platform, position)) {
            mItemClickInterceptor.doInterceptShare(new AHBaseShare(this), mShareInfo, platform);
            return;
        }
        if (mClickInteceptor != null) {
            mClickInteceptor.intercept(platform, mShareInfo);
        }
        share(platform, mShareInfo);
    }

    void share(final SharePlatform platform, final ShareInfoBean shareInfo) {
        post(() -> {
            if (mCallback != null) {
                mCallback.onStart(platform);
            }
            addText("Shared to " + platform.name() + ": " + describe(shareInfo));
            if (mCallback != null) {
                mCallback.onComplete(platform);
            }
        });
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view);
        return view;
    }

    private static String describe(ShareInfoBean info) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{info.title, info.desc, info.contentUrl, info.thumbImg}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        return text.toString();
    }
}
