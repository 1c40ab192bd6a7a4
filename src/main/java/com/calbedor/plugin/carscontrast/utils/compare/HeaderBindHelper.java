/*
 * Fills a compare header cell from a SpecEntity: name layout, price, pin state and the visibility
 * of the replace button. The name, pin, close and replace views all share one click listener and
 * carry their data in tags, so that listener can tell the target from the clicked view.
 */
package com.calbedor.plugin.carscontrast.utils.compare;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;

public class HeaderBindHelper {

    private Context mContext;
    private String mFromType;
    private View.OnClickListener onClickListener;
    /**
     * Created once and reused for every bind.
     */
    private ForegroundColorSpan colorSpan;
    private StyleSpan boldSpan;

    public HeaderBindHelper(Context context,String fromType,View.OnClickListener onClickListener){
        this.mContext = context;
        this.onClickListener = onClickListener;
        mFromType = fromType;
        colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_black));
        boldSpan = new StyleSpan(Typeface.BOLD);
    }

    public void bindHeaderItem(int index, int pinnedIndex, SpecEntity specEntitiy, HeaderItemViewHolder holder) {
        // Series and spec name are joined by a space and styled black and bold over the full
        // length. The text is then laid out for an 88 dp wide cell.
        SpannableString spec = new SpannableString(specEntitiy.getSeriesName() + " " + specEntitiy.getName());
        spec.setSpan(colorSpan,0,spec.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spec.setSpan(boldSpan,0,spec.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.name.setLayout(ItemLayoutHelper.getTopLayout(spec, holder.name.getPaint(), ScreenUtils.dpToPxInt(mContext,88)));
        // An empty price or "0" shows the no-quote placeholder instead.
        holder.price
                .setText(TextUtils.isEmpty(specEntitiy.getMinprice()) || "0".equals(specEntitiy.getMinprice()) ? "暂无报价"
                        : specEntitiy.getMinprice());
        holder.name.setTag(specEntitiy);
        holder.name.setOnClickListener(onClickListener);
        holder.pinned.setTag(specEntitiy);
        holder.pinned.setOnClickListener(onClickListener);
        // -1 means nothing is pinned. With pinnedIndex 2, the cell at index 2 shows blue pinned
        // text and the others black pin-left text; with -1 all are black.
        if (index == pinnedIndex && pinnedIndex != -1) {
            holder.pinned.setTextColor(mContext.getResources().getColor(R.color.color_blue));
            holder.pinned.setText("已钉住");
        } else {
            holder.pinned.setTextColor(mContext.getResources().getColor(R.color.color_black));
            holder.pinned.setText("钉在左侧");
        }
        holder.close.setOnClickListener(onClickListener);
        // The close view carries only the spec id, under a key, unlike the others, which carry the
        // whole entity.
        holder.close.setTag(R.id.tv_item_header_name, specEntitiy.getId());
        if ("-1".equals(mFromType) ||ScreenUtils.isLandscape(mContext)) {
            holder.replace.setVisibility(View.GONE);
        } else {
            holder.replace.setVisibility(View.VISIBLE);
        }
        holder.replace.setTag(specEntitiy);
        holder.replace.setOnClickListener(onClickListener);
        // Clears any vertical offset left on the reused root view.
        holder.root.setTranslationY(0.0f);
    }
}
