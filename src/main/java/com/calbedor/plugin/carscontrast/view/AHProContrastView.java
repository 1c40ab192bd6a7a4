/*
 * Builds a vertical stack of two-sided comparison rows from a list of ProgressBean. Each call to
 * setData clears the layout and adds one row per bean. A row shows two small centre labels above a
 * horizontal line made of a left percentage label, a weighted progress bar and a right percentage
 * label. The bar lengths are each side's true value divided by the per-side maximum passed to
 * setData. The bar colours stress whichever side is larger.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.contrast.ProgressBean;
import com.calbedor.plugin.carscontrast.utils.StringUtil;

import java.util.List;

public class AHProContrastView extends LinearLayout {
    /**
     * These text-view fields are reassigned for every row, so after setData they hold only the
     * last row's views.
     */
    private TextView leftTextView;
    private TextView rightTextView;

    private float defaultSize = 12;
    private float defaultCenterSize = 11;
    private int defaultColor;
    private int defaultCenterColor;
    private TextView leftCenterTextView;
    private TextView rightCenterTextView;
    /**
     * 10dp gap placed above every row except the first; itemHeight is the 4dp bar height.
     */
    private int parentTopMargin;
    private int itemHeight;

    public AHProContrastView(Context context) {
        super(context);
        init();
    }

    public AHProContrastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AHProContrastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        defaultColor = Color.parseColor("#111E36");
        defaultCenterColor = Color.parseColor("#111E36");
        setOrientation(LinearLayout.VERTICAL);
        parentTopMargin = ScreenUtils.dpToPxInt(getContext(), 10);
        itemHeight = ScreenUtils.dpToPxInt(getContext(), 4);
    }

    /**
     * The first row gets a top margin of 0 and every later row gets parentTopMargin, so there is
     * no gap above the stack.
     */
    public void setData(List<ProgressBean> proData, int proMaxLeft,int proMaxRight) {
        this.removeAllViews();
        for (int i = 0; i < proData.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                params.topMargin = 0;
                this.addView(initProgressContractView(proData.get(i),proMaxLeft,proMaxRight), params);
            } else {
                params.topMargin = parentTopMargin;
                this.addView(initProgressContractView(proData.get(i),proMaxLeft,proMaxRight), params);
            }
        }
    }


    /**
     * Makes the outer vertical container, puts the centre-label row in it first, then the
     * horizontal label-bar-label row. Views are added in call order, so the left label comes
     * before the bar and the right label after it.
     */
    private View initProgressContractView(ProgressBean itemsBean,int proMaxLeft,int proMaxRight) {
        LinearLayout layoutParentContent = new LinearLayout(getContext());
        layoutParentContent.setOrientation(LinearLayout.VERTICAL);
        layoutParentContent.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout parentContent = new LinearLayout(getContext());
        parentContent.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        parentContent.setLayoutParams(params);
        LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(
                ScreenUtils.dpToPxInt(getContext(), 50), LayoutParams.WRAP_CONTENT);
        leftTextView = initTextView(parentContent, paramsLeft);
        
        // A left value of exactly "0" leaves the label blank. Any other value gets a "%" added, so
        // "35" shows as "35%".
        if(!"0".equals(itemsBean.getLeftValue())){
        	leftTextView.setText(itemsBean.getLeftValue()+"%");
        }

        //中间文字
        LinearLayout layoutCenterPart = new LinearLayout(getContext());
        leftCenterTextView = initCenterTextView();
        rightCenterTextView = initCenterTextView();

        leftCenterTextView.setText(itemsBean.getLeftCenter());
        rightCenterTextView.setText(itemsBean.getRightCenter());

        layoutCenterPart.addView(leftCenterTextView);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.dpToPxInt(getContext(), 20);
        layoutCenterPart.addView(rightCenterTextView, params);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParentContent.addView(layoutCenterPart, params);

        //进度条
        ProgressContractView_ itemView = new ProgressContractView_(getContext());
        // getProgressBarColor reads the true values with the same fallback of 0 that the bar
        // values below use.
        String[] colors=getProgressBarColor(itemsBean.getLeftTrue(), itemsBean.getRightTrue());
        
        itemView.setProgressColor(colors[0], colors[1]);
        // When both true values are the string "0", the bar gets 1f for each side instead of
        // ratios. A value such as "0.0" still goes to the ratio branch.
        if ("0".equals(itemsBean.getLeftTrue()) && "0".equals(itemsBean.getRightTrue())) {
            itemView.setNumber(1f, 1f);
        } else {
            float valueLeft = StringUtil.getFloat(itemsBean.getLeftTrue(), 0);
            float valueRight = StringUtil.getFloat(itemsBean.getRightTrue(), 0);
            // Each side is scaled by its own maximum. For example, a leftTrue of "30" with
            // proMaxLeft 60 gives 0.5.
            itemView.setNumber(itemsBean.getLeftTrue(), itemsBean.getRightTrue(),
            		valueLeft / proMaxLeft, valueRight / proMaxRight);
        }
        // Width 0 with weight 1 lets the bar fill the space left between the two 50dp labels, at
        // itemHeight tall.
        params = new LinearLayout.LayoutParams(0, itemHeight);
        params.weight = 1;
        parentContent.addView(itemView, params);


        LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(
                ScreenUtils.dpToPxInt(getContext(), 50), LayoutParams.WRAP_CONTENT);
        rightTextView = initTextView(parentContent, paramsRight);
        if(!"0".equals(itemsBean.getRightValue())){
        	rightTextView.setText(itemsBean.getRightValue()+"%");
        }
        //加入父布局
        layoutParentContent.addView(parentContent);
        return layoutParentContent;
    }

    /**
     * 根据左右数值大小确定进度条颜色
     */
    private String[] getProgressBarColor(String leftTrue,String rightTrue) {
    	// Unparsable input falls back to 0, as the bar values do.
    	float left=StringUtil.getFloat(leftTrue, 0);
    	float right=StringUtil.getFloat(rightTrue, 0);
    	String[] argb;
		// Colours use the #AARRGGBB form, where the "33" prefix makes a side translucent. The
		// larger side keeps full opacity and the smaller one is faded. A tie gives both full
		// opacity, and both zero gives both faded. For example, left 5 and right 3 give
		// {"#2873FF", "#33FA595C"}.
		if(left==0&&right==0){
			//均为0
			argb= new String[]{"#332873FF","#33FA595C"};
		}else if(left>right){
			//左大于右
			argb= new String[]{"#2873FF","#33FA595C"};
		}else if(left<right){
			//右大于左
			argb= new String[]{"#332873FF","#FA595C"};
		}else{
			//左=右
			argb= new String[]{"#2873FF","#FA595C"};
		}
		return argb;
	}

	private TextView initTextView(LinearLayout layouContent, LinearLayout.LayoutParams params) {
        TextView textView = new TextView(getContext());
        textView.setId(R.id.layout_budget_part);
        textView.setTextColor(defaultColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSize);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setGravity(Gravity.CENTER);
        // Adds the label to the given row at call time, which fixes its position relative to the
        // bar.
        layouContent.addView(textView, params);
        return textView;
    }

    private TextView initCenterTextView() {
        TextView textView = new TextView(getContext());
        textView.setId(R.id.layout_budget_part);
        textView.setTextColor(defaultCenterColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultCenterSize);
        return textView;
    }

}
