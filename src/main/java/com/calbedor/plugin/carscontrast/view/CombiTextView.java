/*
 * Lays out a one-line title, a smaller subtitle to its right aligned on the title's bottom, and a
 * hidden arrow after the subtitle. Both texts are orange by default. setCombiText splits a
 * price-like string at its first "万", so the number and the unit get the two text sizes. The other
 * setters change text, size, color, margin or arrow visibility after construction.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.plugin.carscontrast.R;

/**
 * 两部分颜色组成的TextView
 */

public class CombiTextView extends RelativeLayout{
   private TextView mTitle,mSubTitle;
    private ImageView mArraw;
   /**
    * Both sizes are in sp and are applied through initItemView.
    */
   private int mTextSize = 18;
   private int mSubTextSize = 12;


    public CombiTextView(Context context) {
        super(context);
        init();
    }

    public CombiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CombiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        initView();

    }

    private void initView(){
        mTitle = new TextView(getContext());
        // These ids let the RIGHT_OF and ALIGN_BOTTOM rules of the subtitle and the arrow find
        // their anchors.
        mTitle.setId(R.id.combi_title);
        mTitle.setTypeface(FontsUtil.getAlternateBoldFont());
        initItemView(mTitle,mTextSize);
        mSubTitle = new TextView(getContext());
        mSubTitle.setId(R.id.combi_subtitle);
        mSubTitle.setTypeface(Typeface.DEFAULT_BOLD);
        initItemView(mSubTitle, mSubTextSize);
        LayoutParams params = new LayoutParams
                (LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF,R.id.combi_title);
        params.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.combi_title);
        // The 2dp bottom margin lifts the subtitle slightly above the title's bottom edge.
        params.bottomMargin = ScreenUtils.dpToPxInt(getContext(),2);
        params.leftMargin = ScreenUtils.dpToPxInt(getContext(),2);
        mSubTitle.setLayoutParams(params);
        addView(mTitle);
        addView(mSubTitle);
        addIconView();

    }

    private void addIconView(){
        mArraw = new ImageView(getContext());
        mArraw.setId(R.id.combi_arrow);
        mArraw.setImageResource(R.drawable.icon_arrow_gray_right);
        // Stays hidden until showArrowIcon(true) is called.
        mArraw.setVisibility(GONE);
        LayoutParams params = new LayoutParams
                (LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.dpToPxInt(getContext(),3);
        params.addRule(RelativeLayout.RIGHT_OF,R.id.combi_subtitle);
        params.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.combi_subtitle);
        params.bottomMargin = ScreenUtils.dpToPxInt(getContext(),2);
        mArraw.setLayoutParams(params);
        addView(mArraw);
    }

    /**
     * Removes the extra font padding and keeps each text to a single line, cut with an ellipsis at
     * the end when too long.
     */
    private void initItemView(TextView view,float textSize){
        view.setIncludeFontPadding(false);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(getResources().getColor(R.color.color_orange));
    }

    /**
     * Null or empty content clears both texts but leaves the subtitle's visibility as it was.
     */
    public void setCombiText(String content){
        if(TextUtils.isEmpty(content)){
            mTitle.setText("");
            mSubTitle.setText("");
        }else{
            try{
                // "12.5万起" gives title "12.5" and subtitle "万起"; when "万" is missing or is the
                // first character, the whole string goes to the title and the subtitle is hidden.
                int index = content.indexOf("万");
                if(index>0){
                    mTitle.setText(content.substring(0,index));
                    mSubTitle.setText(content.substring(index, content.length()));
                    mSubTitle.setVisibility(View.VISIBLE);
                }else{
                    mTitle.setText(content);
                    mSubTitle.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setTitle(String content){
        mTitle.setText(content);
    }

    public void setSubTitle(String content){
        mSubTitle.setText(content);
    }

    public void setTitleSize(int textSize){
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
    }

    /**
     * Resets the subtitle's bottom margin to 0 so a new size does not keep the default 2dp lift.
     */
    public void setSubTitleSize(int textSize){
        mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        setSubtitlePadding(0);
    }

    /**
     * Changes the subtitle's existing layout params object in place; the value is taken in dp and
     * converted to pixels.
     */
    public void setSubtitlePadding(int padding){
        LayoutParams params = (LayoutParams) mSubTitle.getLayoutParams();
        params.bottomMargin = ScreenUtils.dpToPxInt(getContext(),padding);
    }

    public void setTitleColor(int color){
        mTitle.setTextColor(color);
    }

    public void setSubTitleColor(int color){
        mSubTitle.setTextColor(color);
    }

    /**
     * The arrow is placed to the right of the subtitle, so its position follows the subtitle's
     * width.
     */
    public void showArrowIcon(boolean isShow){
        mArraw.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
