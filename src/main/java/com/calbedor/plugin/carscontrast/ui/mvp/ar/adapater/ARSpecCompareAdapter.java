/*
 * Binds one spec row per CompareEntity in the comparison list: a clickable title, plus a
 * horizontal strip of per-model cells inside an ARAHScrollView. getView inflates or recycles the
 * row, then buildFooterItem creates or rebinds one cell per ParamInfo, and updateItemBg shades the
 * whole strip depending on whether neighbouring cell texts match. Cell text has each ● and ○
 * replaced by a drawable through image spans. A tap on a cell whose priceinfo is non-empty and not
 * "-1" opens a single shared ContrastItemPopWindows placed over the cell, and dismissItemPop
 * closes it.
 */
package com.calbedor.plugin.carscontrast.ui.mvp.ar.adapater;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.CompareEntity;
import com.calbedor.plugin.carscontrast.bean.ParamInfo;
import com.calbedor.plugin.carscontrast.ui.mvp.ar.view.ARAHScrollView;
import com.calbedor.plugin.carscontrast.view.ContrastItemPopWindows;

import java.util.List;

/**
 * The adapter is its own click listener for both the row titles and the cells, so onClick tells
 * them apart by view id.
 */
public class ARSpecCompareAdapter extends ArrayListAdapter<CompareEntity> implements View.OnClickListener
{
    static final String TAG = "ARSpecCompareAdapter" ;
    /**
     * Supplied by the owner and handed every newly created scroll view, so it must not be null
     * when getView inflates a row.
     */
    private ARAHScrollView.AHScrollViewCallBack ahScrollViewCallBack;
    /**
     * Created lazily on the first qualifying tap and reused afterwards, so at most one popup
     * instance exists per adapter.
     */
    private ContrastItemPopWindows mItemPopWindows;
    public ARSpecCompareAdapter(Activity context , ARAHScrollView.AHScrollViewCallBack ahScrollViewCallBack)
    {
        super(context);
        this.mContext = context;
        this.ahScrollViewCallBack = ahScrollViewCallBack;
    }

    /**
     * When the list is empty the incoming convertView, possibly null, is returned unchanged.
     * Otherwise position must be a valid index into mList.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if(null == mList || mList.size() == 0){
            return row ;
        }
        CompareEntity compare = mList.get(position);
        ViewHolder holder ;
        // Only a freshly inflated row gets a holder and is registered with the callback. Recycled
        // rows keep the same scroll view, so each one is added once.
        if(null == row){
            row = LayoutInflater.from(mContext).inflate(R.layout.ar_contrast_item ,null);
            holder = new ViewHolder();
            holder.txtName = row.findViewById(R.id.item_title);
            holder.mLinearContent = row.findViewById(R.id.ll_contrast_model_footer_content);
            holder.mAHScrollView = row.findViewById(R.id.footer_content_scroll);
            holder.mAHScrollView.setAhScrollViewCallBack(ahScrollViewCallBack);
            ahScrollViewCallBack.addHViews(holder.mAHScrollView);
            row.setTag(holder);
        }else{
            holder = (ViewHolder) row.getTag();
        }
        // Both steps run for new and recycled rows alike, so every bound value and listener is
        // reset to the current entity.
        initParamTitle(compare,holder);
        buildFooterItem(holder.mLinearContent, compare, position);
        return row;
    }
    /**
     * The title's tag is set to the param id, but onClick only handles cell ids, so a title tap
     * currently has no effect there.
     */
    private void initParamTitle(CompareEntity compare, ViewHolder holder) {
        holder.txtName.setText(compare.getName());
        holder.txtName.setTag(compare.getParamId());
        holder.txtName.setOnClickListener(this);
    }
    /**
     * Assumes getParams is non-null. An empty list clears the strip, or leaves an already-empty
     * one as is, and updateItemBg then gives no cell a background.
     */
    private void buildFooterItem(LinearLayout mLinearContent, CompareEntity compare, int position) {
        List<ParamInfo> params = compare.getParams();
        // Cells are rebuilt when the strip's cell count differs from the param count. A recycled
        // strip with a matching count is rebound in place.
        if (mLinearContent.getChildCount() != params.size()) {
            mLinearContent.removeAllViews();
            for (int i = 0; i < params.size(); i++) {
                ParamInfo paramInfo = params.get(i);
                View item = LayoutInflater.from(mContext).inflate(R.layout.ar_contrast_model_item_footer, mLinearContent, false);
                ImageView line = item.findViewById(R.id.contrast_footer_devier_line3);
                // Only the last cell shows the trailing divider. Recycled cells are reset the same
                // way because their positions may have shifted.
                if (i == params.size() - 1) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
                initItemView(compare, position, i, paramInfo, item);
                mLinearContent.addView(item);
            }
        } else {
            for (int i = 0; i < params.size(); i++) {
                ParamInfo paramInfo = params.get(i);
                View item = mLinearContent.getChildAt(i);
                ImageView line = item.findViewById(R.id.contrast_footer_devier_line3);
                if (i == params.size() - 1) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
                initItemView(compare, position, i, paramInfo, item);
            }
        }
        updateItemBg(params, mLinearContent);
    }
    /**
     * The compare, position and i arguments only partly matter: position and i are unused, and
     * compare is read only for the text colour.
     */
    private void initItemView(CompareEntity compare, int position, int i, ParamInfo paramInfo, View item) {
        View rootView = item.findViewById(R.id.contrast_item_title_footer);
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)rootView.getLayoutParams();
        // Mutates the existing layout params object in place, fixing every cell at 100dp so the
        // columns line up across rows.
        layoutparams.width = ScreenUtils.dpToPxInt(mContext,100);
        TextView tvName = item.findViewById(R.id.tv_item_footer_name);
        ImageView ivTriangle = item.findViewById(R.id.iv_item_triangle_bg);
        ImageView line = item.findViewById(R.id.contrast_footer_devier_line2);
        line.setBackgroundColor(Color.parseColor("#666666"));
        tvName.setFocusableInTouchMode(false);
        item.setFocusableInTouchMode(false);
        // The order matters: spans are built from the raw name before the colour, triangle and
        // click tag are applied.
        setSpannableTextImg(tvName, paramInfo.name);
        initTitleBg(paramInfo, ivTriangle);
        initTitleColor(compare, tvName);
        initOnItemClick(rootView, paramInfo.priceinfo);
    }
    /**
     * The triangle shows only when priceinfo is non-empty and not "-1", the same test onClick
     * uses, so a visible triangle marks exactly the cells that open a popup.
     */
    private void initTitleBg(ParamInfo paramInfo, ImageView ivTriangle) {
        if (!TextUtils.isEmpty(paramInfo.priceinfo)) {
            if("-1".equals(paramInfo.priceinfo)){
                ivTriangle.setVisibility(View.GONE);
            }else{
                ivTriangle.setVisibility(View.VISIBLE);
            }
        } else {
            ivTriangle.setVisibility(View.GONE);
        }
    }
    /**
     * Rows whose name contains either of the two fixed labels get the accent colour. Every other
     * row gets the default translucent colour.
     */
    private void initTitleColor(CompareEntity compare, TextView tvName) {
        if(compare.getName().trim().contains("参考价") || compare.getName().trim().contains("国家/地区补助")){
            tvName.setTextColor(Color.parseColor("#fe824e"));
        }else{
            tvName.setTextColor(Color.parseColor("#99f4fafe"));
        }
    }
    /**
     * The price text travels as the view tag, and onClick reads it back from there.
     */
    private void initOnItemClick(View rootView,String priceinfo) {
        rootView.setOnClickListener(this);
        rootView.setTag(priceinfo);
    }

    /**
     * Clears the background on every cell when the texts count as matching, and otherwise tints
     * every cell. With one param or none the tint is always applied. With exactly two params the
     * loop body never runs, so the strip is always cleared.
     */
    public void updateItemBg(List<ParamInfo> params, LinearLayout mLinearContent) {
        if (params.size() > 1) {
            boolean isSame = true;
            // Walks each middle cell. A cell differing from its left neighbour ends the walk as
            // different. A cell equal to its left neighbour but differing from a non-empty right
            // neighbour also counts as different. For example, names A, A, A stay same, and A, B,
            // B become different at i = 1.
            for (int i = 1; i < params.size() - 1; i++) {
                if (params.get(i).name.equals(params.get(i - 1).name)) {
                    if (!params.get(i).name.equals(params.get(i + 1).name) && !params.get(i + 1).name.equals("")) {
                        isSame = false;
                        break;
                    } else {
                        isSame = true;
                    }
                } else {
                    isSame = false;
                    break;
                }
            }
            if (isSame) {
                for (int j = 0; j < mLinearContent.getChildCount(); j++) {
                    mLinearContent.getChildAt(j).setBackgroundColor(0);
                }
            } else {
                for (int j = 0; j < mLinearContent.getChildCount(); j++) {
                    mLinearContent.getChildAt(j).setBackgroundColor(Color.parseColor("#1Affffff"));
                }
            }
        } else {
            for (int j = 0; j < mLinearContent.getChildCount(); j++) {
                mLinearContent.getChildAt(j).setBackgroundColor(Color.parseColor("#1Affffff"));
            }
        }
    }
    /**
     * Cached child views of one row, stored as the row's tag so recycling skips findViewById.
     */
    static class ViewHolder {
        TextView txtName;
        ARAHScrollView mAHScrollView;
        LinearLayout mLinearContent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.contrast_item_title_footer:
                // The tag is cast to String, so it must be the priceinfo set in initOnItemClick.
                // Null, "-1" and empty values open nothing.
                if(v.getTag() != null && !"-1".equals(v.getTag()) && !TextUtils.isEmpty((String)v.getTag())){
                    showItemPopWindow(v , (String)v.getTag());
                }
                break;
        }
    }


    /**
     * Safe to call before any popup exists; it only dismisses one that is showing.
     */
    public void dismissItemPop() {
        if (mItemPopWindows != null && mItemPopWindows.isShowing()) {
            mItemPopWindows.dismiss();
        }
    }
    /**
     * The popup content is updated first, so the measurement below reflects the new text.
     */
    private void showItemPopWindow(View v, String priceInfo) {
        if(null == mItemPopWindows){
            mItemPopWindows = new ContrastItemPopWindows(mContext);
        }
        mItemPopWindows.updateView(priceInfo);
        // measure(0, 0) passes UNSPECIFIED specs for both axes, so the measured size is the
        // content's natural size.
        mItemPopWindows.getContentView().measure(0, 0);
        int popupWidth = mItemPopWindows.getContentView().getMeasuredWidth();
        // 弹窗的高度
        int popupHeight = mItemPopWindows.getContentView().getMeasuredHeight();
        // 声明一个1维长度为2的数组保存title的坐标
        int[] location = new int[2];
        // 获取title在屏幕上的位置
        // 并保存在数组中
        v.getLocationOnScreen(location);
        // Centres the popup on the cell. For example, a cell at x = 300 with width 200 and a popup
        // width of 400 gives 300 + 100 - 200 = 200.
        float offsetX = location[0] + (v.getWidth() / 2f) - (popupWidth / 2f);
        LogUtil.d(TAG,"offsetX:"+offsetX+"getWidth:"+(v.getWidth() / 2f)+"popupWidth:"+popupWidth / 2f);
        // Places the popup's bottom edge 10dp above the cell's vertical centre.
        float offsetY = location[1] - popupHeight + (v.getHeight() / 2f) - ScreenUtils.dpToPxInt(mContext,10);
        // If the centred popup would start left of the screen, the background variant is chosen
        // from a point 40% across the cell: -1 when that point is under 65dp, else 0.
        if (offsetX < 0) {
            float anchorX = (location[0] + v.getWidth() * 0.4f);
            if (anchorX < ScreenUtils.dpToPxInt(mContext,65)) {
                mItemPopWindows.updatePopWindowBg(-1);
            } else {
                mItemPopWindows.updatePopWindowBg(0);
            }
        } else if(popupWidth + offsetX > ScreenUtils.getScreenWidth(mContext)) {
            float anchorX = (location[0] + v.getWidth() * 0.6f);
            if(anchorX > ScreenUtils.getScreenWidth(mContext)){
                mItemPopWindows.updatePopWindowBg(2);
            }else{
                mItemPopWindows.updatePopWindowBg(1);
            }
        }else {
            mItemPopWindows.updatePopWindowBg(0);
        }
        // The computed offsets are passed as-is; only the background variant changes for the edge
        // cases.
        mItemPopWindows.showAtLocation(v, Gravity.NO_GRAVITY, (int) offsetX, (int) offsetY);
    }
    /**
     * Solid markers are spanned before hollow ones. Each marker is a single character, so the two
     * passes never overlap.
     */
    private void setSpannableTextImg(TextView tvName, String content){
        // Empty content is set as is and returns without building spans.
        if (TextUtils.isEmpty(content)){
            tvName.setText(content);
            return;
        }
        SpannableString spannableString = new SpannableString(content);
        onSpanSolid(content,spannableString,0);
        onSpanHollow(content,spannableString,0);
        tvName.setText(spannableString);
    }
    /**
     * Recurses from just past each match, so every ○ in the string gets its own ImageSpan and its
     * own drawable instance. Recursion depth equals the number of matches.
     */
    private void onSpanHollow(String content, SpannableString spannableString, int index) {
        int startIndexHollow = content.indexOf("○",index);
        if(startIndexHollow != -1){
            int endIndexHollow = startIndexHollow + 1;
            Drawable hollowDrawable = mContext.getResources().getDrawable(R.drawable.ar_icon_hollow_circle);
            hollowDrawable.setBounds(0, 0, hollowDrawable.getIntrinsicWidth(), hollowDrawable.getIntrinsicHeight());
            // A text that is only the marker is aligned to the bottom. Inside longer text the
            // marker sits on the baseline.
            ImageSpan imageSpan = new ImageSpan(hollowDrawable,content.length() <= 1 ? ImageSpan.ALIGN_BOTTOM : ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, startIndexHollow, endIndexHollow, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            onSpanHollow(content,spannableString,endIndexHollow);
        }
    }
    /**
     * Works the same way as onSpanHollow for each ●, using the standard-circle drawable.
     */
    private void onSpanSolid(String content, SpannableString spannableString, int index) {
        int startIndexSolid = content.indexOf("●", index);
        if(startIndexSolid != -1){
            int endIndexSolid = startIndexSolid + 1;
            Drawable solidDrawable = mContext.getResources().getDrawable(R.drawable.ar_icon_standard_circle);
            solidDrawable.setBounds(0, 0, solidDrawable.getIntrinsicWidth(), solidDrawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(solidDrawable,content.length() <= 1 ? ImageSpan.ALIGN_BOTTOM : ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, startIndexSolid, endIndexSolid, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            onSpanSolid(content,spannableString,endIndexSolid);
        }
    }
}
