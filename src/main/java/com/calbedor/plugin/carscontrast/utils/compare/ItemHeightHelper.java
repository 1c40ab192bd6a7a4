/*
 * Precomputes one height per comparison row by laying out its cells and its title with a shared
 * TextPaint, then stores the result in a map keyed by the row's optional tag or its name.
 * makeCompareItemHeight must run for a row before getCompareItemHeight can return anything other
 * than WRAP_CONTENT for it. All pixel sizes come from tryInit, which takes effect once per
 * instance. Until a non-null context arrives, the minimum height stays WRAP_CONTENT and every
 * computed height is WRAP_CONTENT too.
 */
package com.calbedor.plugin.carscontrast.utils.compare;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.ViewGroup;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.bean.CompareEntity;
import com.calbedor.plugin.carscontrast.bean.ParamInfo;
import com.calbedor.plugin.carscontrast.view.SimpleTextView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ItemHeightHelper {

    private static final String TAG = "ItemHeightHelper";
    /**
     * Written by makeCompareItemHeight and read by getCompareItemHeight; being a
     * ConcurrentHashMap, it can be read and written from different threads without outside
     * locking.
     */
    private ConcurrentHashMap<String, Integer> mItemHeightMap = new ConcurrentHashMap<>();

    private Context mContext;

    private TextPaint mPaint;
    /**
     * Holds the layout from the most recent getSubListHeight call only.
     */
    private StaticLayout mLayout;

    private int mItemWidth;
    private int mTitleVPadding;
    private int mItemVPadding; //每个item的padding值
    private int mHeightWrapContent = ViewGroup.LayoutParams.WRAP_CONTENT; //-2

    /**
     * Starts as WRAP_CONTENT and becomes COMPARE_LINE_MIN_HEIGHT in pixels once tryInit succeeds.
     */
    private int mHeightMini = mHeightWrapContent;

    public ItemHeightHelper(Context context) {
        tryInit(context);
    }

    public void makeCompareItemHeight(CompareEntity compareEntity) {
        if (compareEntity.getParams() == null || compareEntity.getParams().size() == 0) {
            return;
        }

        int maxItemHeight = mHeightMini;
        int titleHeight = getTitleHeight(compareEntity.getName());
        // 参考价 and AH100 rows store WRAP_CONTENT, while ItemBindHelper gives those rows a fixed
        // minimum height instead.
        if (compareEntity.getName().contains("参考价") ||
                "AH100".equals(compareEntity.getName().toUpperCase())) {
            maxItemHeight = mHeightWrapContent;
        } else {
            //参数都相同且不是可选参数，则只需要第一列就可以计算
            if (compareEntity.isParamsSame() && !compareEntity.isOptional()) {
                maxItemHeight = getItemHeight(compareEntity.getParams().get(0), compareEntity.isOptional());
            } else {       //否则取最大值
                int itemH;
                List<ParamInfo> itemList = compareEntity.getParams();
                // The last column is left out of the maximum. Once mHeightMini is in pixels, the
                // maximum can never fall to WRAP_CONTENT (-2), so the break only triggers before
                // tryInit has set the sizes, right after the first cell.
                for (int i = 0; i < itemList.size() - 1; i++) { //最后一个item不处理
                    ParamInfo ParamInfo = itemList.get(i);
                    itemH = getItemHeight(ParamInfo, compareEntity.isOptional());
                    maxItemHeight = Math.max(itemH, maxItemHeight);
                    if (maxItemHeight == mHeightWrapContent) {
                        break;
                    }
                }
            }
        }
        if (maxItemHeight != mHeightWrapContent) {
            //与MINI和标题高度比较，取最大值
            maxItemHeight = Math.max(Math.max(maxItemHeight, mHeightMini), titleHeight);
        }
        // Optional rows are keyed by getTagOptional and all others by name, so
        // getCompareItemHeight must be asked with the matching key.
        if (compareEntity.isOptional()) {
            mItemHeightMap.put(compareEntity.getTagOptional(), maxItemHeight);
        } else {
            mItemHeightMap.put(compareEntity.getName(), maxItemHeight);
        }
    }

    private int getTitleHeight(String title) {
        if (mPaint == null || mContext == null) {
            return mHeightWrapContent;
        }
        final StaticLayout layout = ItemLayoutHelper.getLeftLayout(title, mPaint, ScreenUtils.dpToPxInt(mContext, ItemConstant.COMPARE_TITLE_CONTENT_WIDTH));
        // The title is laid out by getLeftLayout at most three lines tall, then 20 dp of padding
        // is added.
        return layout.getHeight() + mTitleVPadding;
    }

    private int getItemHeight(ParamInfo ParamInfo, boolean isOptional) {
        // Short cells skip layout entirely: fewer than two sub items, a non-optional row and a
        // name under 20 characters return the minimum height directly.
        if (ParamInfo.subItemList.size() < 2 && !isOptional && ParamInfo.name.length() < 20) {
            return mHeightMini;
        }
        if (mPaint == null || mContext == null) {
            return mHeightWrapContent;
        }

        return getSubListHeight(ParamInfo);
    }

    private int getSubListHeight(ParamInfo ParamInfo) {
        SpannableString spannableString;
        if (ParamInfo.subItemList.size() == 0) {
            spannableString = ItemSpanHelper.getSingleItemSpannableString(mContext, ParamInfo.name, ParamInfo.priceinfo, mPaint, false);
            mLayout = ItemLayoutHelper.getCompareItemLayout(spannableString, mPaint, mItemWidth, false);
        } else {
            spannableString = ItemSpanHelper.getMultiItemSpannableString(mContext, ParamInfo.subItemList, mPaint);
            // Only multi-item layouts may be cached, because single items pass needCache false;
            // padding of 12 dp is added to the layout height.
            mLayout = ItemLayoutHelper.getCompareItemLayout(spannableString, mPaint, mItemWidth, true);
        }
        return mLayout.getHeight() + mItemVPadding;
    }

    public int getCompareItemHeight(@NonNull String title) {
        // A row that was never measured falls back to WRAP_CONTENT.
        return mItemHeightMap.containsKey(title) ? mItemHeightMap.get(title) : mHeightWrapContent;
    }

    public void tryInit(Context context) {
        // Only the first non-null context is used; later calls, even with a different context, do
        // nothing.
        if (context == null || mContext != null) {
            return;
        }
        mContext = context;
        mPaint = new SimpleTextView(mContext).getPaint();
        mItemWidth = ScreenUtils.dpToPxInt(mContext, ItemConstant.COMPARE_ITEM_CONTENT_WIDTH);
        mItemVPadding = ScreenUtils.dpToPxInt(mContext, 12);
        mTitleVPadding = ScreenUtils.dpToPxInt(mContext, 20);
        mHeightMini = ScreenUtils.dpToPxInt(mContext, ItemConstant.COMPARE_LINE_MIN_HEIGHT);
    }
}
