/*
 * Binds one row of the car comparison table. For each cell position it sizes the text view and
 * builds a spanned StaticLayout, which may be highlighted orange. It then decides whether an
 * inquiry or AH100 button and the tip, video and edit icons show, and stores per-cell data as view
 * tags. bindItemData is the entry point and calls the private steps in a fixed order on a
 * CompareItemViewHolder, so each step resets what it may have set for a previously bound row. The
 * single click listener from the constructor is attached to the row, its button and its edit icon,
 * and the tags written here are the per-row data that listener can read.
 */
package com.calbedor.plugin.carscontrast.utils.compare;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.AskPriceInfoEntity;
import com.calbedor.plugin.carscontrast.bean.CompareEntity;
import com.calbedor.plugin.carscontrast.bean.ParamInfo;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.view.SimpleTextView;

import java.util.List;

public class ItemBindHelper {

    /**
     * Created once and applied to every highlighted cell; it colors the whole cell text orange on
     * top of the spans built by ItemSpanHelper.
     */
    private ForegroundColorSpan orangeColorSpan;

    /**
     * ARGB color parsed once in the constructor; the same int is also stored as the background
     * tag, so setItemBg can tell whether the row already has it.
     */
    private int colorBlue;

    /**
     * Written under compare_item_btn_type_key, so the listener that receives a button click can
     * tell which kind of button it is.
     */
    public static final String BTN_ASK_PRICE = "ask_price";
    public static final String BTN_AH100 = "ah100";

    private Context mContext;
    private View.OnClickListener onItemClickListener; //点击整个item回调

    /**
     * The context is kept for resources and dp conversion, and the listener is shared by every row
     * this helper binds.
     */
    public ItemBindHelper(Context context, View.OnClickListener onItemClick) {
        this.mContext = context;
        this.onItemClickListener = onItemClick;
        colorBlue = Color.parseColor("#1B2873FF");
        orangeColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_orange));
    }

    /**
     * position is both the index into paramsInfoList and the column index into compareEntity's
     * spec list, so the two lists must line up. A null list or an out-of-range position returns
     * early, leaving whatever a previous bind put on the holder. itemHeight is normally the value
     * ItemHeightHelper computed for this row, which may be WRAP_CONTENT.
     */
    public void bindItemData(CompareEntity compareEntity, List<ParamInfo> paramsInfoList
            , CompareItemViewHolder holder, final int position
            , int itemHeight, boolean isEditParam) {

        if (paramsInfoList == null || position < 0 || position >= paramsInfoList.size()) {
            return;
        }

        setItemHeight(compareEntity, holder, itemHeight);

        //参数列表和规格列表一一对应
        final ParamInfo paramInfo = paramsInfoList.get(position);

        handleItemView(compareEntity, paramInfo, holder.simpleTextView);

        initInquriyView(compareEntity, paramsInfoList, position, holder.button, holder.btContainer);

        initTitleBg(compareEntity, paramInfo, holder.ivTriangle, holder.ivVideo);

        initTitleEdit(compareEntity, paramInfo, holder.ivEdit, position, isEditParam);

        initOnItemClick(compareEntity, holder, paramInfo, position);

        //参数不同的行设置蓝色背景，否则透明
        setItemBg(compareEntity, paramsInfoList, holder, position);
    }

    /**
     * The last column, optional rows and rows whose params are all the same stay transparent;
     * every other row gets colorBlue. The color in use is cached as a view tag, and
     * setBackgroundColor runs only when the tag differs. For example, a recycled row already
     * tagged 0 that is bound to another same-params row is left untouched.
     */
    private void setItemBg(CompareEntity compareEntity, List<ParamInfo> paramsInfoList, CompareItemViewHolder holder, int position) {
        if (compareEntity.isOptional()
                || compareEntity.isParamsSame()
                || position == paramsInfoList.size() - 1) {
            if (!(holder.root.getTag(R.id.compare_item_bg_key) != null
                    && (Integer) holder.root.getTag(R.id.compare_item_bg_key) == 0)) {
                holder.root.setBackgroundColor(Color.TRANSPARENT);
                holder.root.setTag(R.id.compare_item_bg_key, 0);
            }
        } else {
            if (!(holder.root.getTag(R.id.compare_item_bg_key) != null
                    && (Integer) holder.root.getTag(R.id.compare_item_bg_key) == colorBlue)) {
                holder.root.setBackgroundColor(colorBlue);
                holder.root.setTag(R.id.compare_item_bg_key, colorBlue);
            }
        }
    }

    /**
     * Rows whose name contains 参考价, or equals AH100 in any letter case (such as "ah100"), get the
     * fixed COMPARE_LINE_MIN_HEIGHT in pixels, whatever ItemHeightHelper stored for them; every
     * other row takes layoutHeight as given.
     */
    private void setItemHeight(CompareEntity compareEntity, CompareItemViewHolder holder, int layoutHeight) {
        holder.root.setFocusableInTouchMode(false);

        if (compareEntity.getName().contains("参考价") ||
                "AH100".equals(compareEntity.getName().toUpperCase())) {
            holder.simpleTextView.getLayoutParams().height = ScreenUtils.dpToPxInt(mContext, ItemConstant.COMPARE_LINE_MIN_HEIGHT);
        } else {
            holder.simpleTextView.getLayoutParams().height = layoutHeight;
        }
    }

    /**
     * 判断是否预售，若是，则需要处理指导价和厂商指导价
     */
    private void handleItemView(CompareEntity compareEntity, ParamInfo paramInfo, SimpleTextView simpleTextView) {

        StaticLayout layout;
        SpannableString spannableString;
        final boolean isPreSell = checkPreSell(compareEntity, paramInfo);

        //更改颜色
        final boolean highLight = highLightItemColor(compareEntity);

        // A cell with no sub items is one name with optional price info, where the pre-sell flag
        // changes the span; otherwise the sub items are combined into a single multi-item string.
        if (paramInfo.subItemList.size() == 0) {
            spannableString = ItemSpanHelper.getSingleItemSpannableString(mContext, paramInfo.name, paramInfo.priceinfo, simpleTextView.getPaint(), isPreSell);
        } else {
            spannableString = ItemSpanHelper.getMultiItemSpannableString(mContext, paramInfo.subItemList, simpleTextView.getPaint());
        }
        if (highLight) {
            // The copy adds the orange span over the full length, from 0 to length, without
            // changing spannableString itself.
            SpannableString ss = new SpannableString(spannableString);
            ss.setSpan(orangeColorSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Width is COMPARE_ITEM_CONTENT_WIDTH dp, and needCache is true, so multi-line text is
            // cached by ItemLayoutHelper under a key made of the plain text and the paint color.
            layout = ItemLayoutHelper.getCompareItemLayout(ss, simpleTextView.getPaint(), ScreenUtils.dpToPxInt(mContext, ItemConstant.COMPARE_ITEM_CONTENT_WIDTH), true);
        } else {
            layout = ItemLayoutHelper.getCompareItemLayout(spannableString, simpleTextView.getPaint(), ScreenUtils.dpToPxInt(mContext, ItemConstant.COMPARE_ITEM_CONTENT_WIDTH), true);
        }

        simpleTextView.setLayout(layout);
    }

    /**
     * Pre-sell applies only to rows whose name contains 指导价, and only when the cell's presell flag
     * is exactly 1.
     */
    private boolean checkPreSell(CompareEntity compareEntity, ParamInfo paramInfo) {
        return compareEntity.getName().contains("指导价") && (paramInfo.presell == 1);
    }

    /**
     * Highlighting depends only on the row name, so every cell in a matching row turns orange.
     */
    private boolean highLightItemColor(CompareEntity compareEntity) {
        return compareEntity.getName().trim().contains("参考价") ||
                compareEntity.getName().trim().contains("补贴后售价")
                || compareEntity.getName().trim().contains("国家/地区补助");
    }

    /**
     * A null name hides the button. Otherwise only 参考价 and AH100 rows can show it, and the type
     * tag is written before visibility is decided, so it always matches the row kind.
     */
    private void initInquriyView(CompareEntity compareEntity, List<ParamInfo> paramsInfoList, int position, TextView btnPrice, View btContainer) {
        if (compareEntity.getName() == null) {
            btContainer.setVisibility(View.GONE);
        } else {
            boolean isAskPrice = compareEntity.getName().contains("参考价");
            boolean isAH100 = "AH100".equals(compareEntity.getName().toUpperCase());
                /*
                处理规则：
                1. 只有参考价和AH100显示询价等按钮
                2. 如果没有接口数据按钮不显示
                 */
            if (isAskPrice || isAH100) {
                if (isAskPrice) {
                    btnPrice.setTag(R.id.compare_item_btn_type_key, BTN_ASK_PRICE);
                    //获取规格价格信息，若为空则隐藏按钮
                    SpecEntity specEntity = null;
                    // The spec list is indexed by the same position as the params. A missing
                    // column throws IndexOutOfBoundsException, which is caught and treated like a
                    // spec without price info, so the button is hidden.
                    List<SpecEntity> specEntitys = compareEntity.getSpecEntitys();
                    try {
                        specEntity = specEntitys.get(position);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        specEntity = null;
                    }
                    if (specEntity != null && specEntity.getPriceInfoEntity() != null) {
                        AskPriceInfoEntity mAskPriceInfoEntity = specEntity.getPriceInfoEntity();

                        // canaskprice 1 or 3 gives an enabled button labelled with askpricetitle,
                        // or the fallback label when that is empty, and stores the position so a
                        // click can find this column's spec.
                        if (mAskPriceInfoEntity.getCanaskprice() == 1 ||
                                mAskPriceInfoEntity.getCanaskprice() == 3) { //显示询底价
                            if (!TextUtils.isEmpty(mAskPriceInfoEntity.getAskpricetitle())) {
                                btnPrice.setText(mAskPriceInfoEntity.getAskpricetitle());
                            } else {
                                btnPrice.setText("询底价");//如果title为空，则显示为询底价
                            }
                            btContainer.setVisibility(View.VISIBLE);
                            btnPrice.setEnabled(true);
                            btnPrice.setTag(R.id.compare_item_btn_index_key, position);
                        } else {
                            // Any other canaskprice shows a disabled button with the same
                            // labelling when the spec id is non-zero, and hides the button when
                            // the id is 0.
                            if (specEntity.getId() != 0) { //有规格id时显示按钮，置灰
                                btnPrice.setText(!TextUtils.isEmpty(mAskPriceInfoEntity.getAskpricetitle()) ? mAskPriceInfoEntity.getAskpricetitle() : "询底价");
                                btContainer.setVisibility(View.VISIBLE);
                                btnPrice.setEnabled(false);
                            } else {
                                btContainer.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        btContainer.setVisibility(View.GONE);
                    }

                } else if (isAH100) {
                    btnPrice.setTag(R.id.compare_item_btn_type_key, BTN_AH100);
                    // An empty link uses INVISIBLE rather than GONE, so the container keeps its
                    // space in the row; a non-empty link is stored as a tag on the button.
                    if (TextUtils.isEmpty(paramsInfoList.get(position).ah100linkurl)) {
                        btContainer.setVisibility(View.INVISIBLE);
                    } else {
                        btContainer.setVisibility(View.VISIBLE);
                        btnPrice.setText("查看实测");
                        btnPrice.setEnabled(true);
                        btnPrice.setTag(R.id.compare_item_btn_ah100_key, paramsInfoList.get(position).ah100linkurl);
                    }
                }
            } else {
                btContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置小三角和视频icon的显示
     */
    private void initTitleBg(CompareEntity compareEntity, ParamInfo paramInfo, ImageView ivTriangle, ImageView ivVideo) {
        //是否显示小三角
        if (compareEntity.isOptional() && !TextUtils.isEmpty(paramInfo.tip)) {
            // Only optional rows that have a tip show the triangle. initOnItemClick uses the same
            // test, plus an id check, to decide whether the tip is tagged for the click.
            ivTriangle.setVisibility(View.VISIBLE);
        } else {
            ivTriangle.setVisibility(View.GONE);
        }

        //是否显示视频icon
        if (TextUtils.isEmpty(paramInfo.videoscheme)) {
            // Any non-empty videoscheme shows the video icon, while initOnItemClick tags the
            // scheme only when the column also has a spec.
            ivVideo.setVisibility(View.GONE);
        } else {
            ivVideo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 编辑参数模式下，右侧显示纠错icon
     */
    private void initTitleEdit(CompareEntity compareEntity, ParamInfo paramInfo, ImageView ivEdit, int position, boolean isEditParam) {
        // Hidden first so a recycled view never keeps the icon from an earlier row; every early
        // exit below leaves it hidden.
        ivEdit.setVisibility(View.GONE);
        if (isEditParam && compareEntity != null) {

            final String name = compareEntity.getName();
            // Price rows (参考价, 指导价, 补贴后售价), rows with an empty name and cells whose id is -100
            // never get the edit icon.
            if (TextUtils.isEmpty(name) ||
                    name.contains("参考价") ||
                    name.contains("指导价") ||
                    name.contains("补贴后售价") ||
                    paramInfo.id == -100) {
                return;
            } else {
                //关联对应的规格
                if (position < compareEntity.getSpecEntitys().size()) {
                    // The ParamInfo itself is given its column's spec and the row name, then set
                    // as the icon's tag, so a click on the icon carries this cell's data; with no
                    // spec at this position, specentity keeps whatever it held before.
                    SpecEntity specEntity = compareEntity.getSpecEntitys().get(position);
                    paramInfo.specentity = specEntity;
                }
                paramInfo.labelname = name;

                ivEdit.setTag(paramInfo);
                ivEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tip data is tagged on the root only for optional rows that have a tip and an id other than
     * -100; otherwise the tags are set to null, so a recycled view never carries a previous row's
     * tip.
     */
    private void initOnItemClick(CompareEntity compareEntity, CompareItemViewHolder holder, ParamInfo paramInfo, int position) {
        if (compareEntity.isOptional() &&
                paramInfo.id != -100 && !TextUtils.isEmpty(paramInfo.tip)) {
            holder.root.setTag(R.id.compare_item_main_data_key, paramInfo.name);
            holder.root.setTag(R.id.compare_item_sub_data_key, paramInfo.tip);
        } else {
            holder.root.setTag(R.id.compare_item_main_data_key, null);
            holder.root.setTag(R.id.compare_item_sub_data_key, null);
        }

        // Video tags need both a scheme and a spec at this position, because the series id and
        // spec id are read from that spec.
        if (!TextUtils.isEmpty(paramInfo.videoscheme) && compareEntity.getSpecEntitys().size() > position) {
            holder.root.setTag(R.id.compare_item_video_key, paramInfo.videoscheme);
            holder.root.setTag(R.id.compare_item_video_series_key, compareEntity.getSpecEntitys().get(position).getSeriesId());
            holder.root.setTag(R.id.compare_item_video_spec_key, compareEntity.getSpecEntitys().get(position).getId());
        } else {
            holder.root.setTag(R.id.compare_item_video_key, null);
            holder.root.setTag(R.id.compare_item_video_series_key, null);
            holder.root.setTag(R.id.compare_item_video_spec_key, null);
        }
        //绑定监听
        holder.ivEdit.setOnClickListener(onItemClickListener);
        // The same listener is attached on every bind to the root, the button and the edit icon,
        // so the clicked view and its tags are what tell the clicks apart.
        holder.root.setOnClickListener(onItemClickListener);
        holder.button.setOnClickListener(onItemClickListener);
    }
}
