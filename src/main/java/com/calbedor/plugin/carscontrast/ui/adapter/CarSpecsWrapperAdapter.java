/*
 * Section adapter that fills each left-side row of a sectioned car spec list with the spec's name,
 * description, price and price tips. Item lookup, the context and the single-select state come
 * from the base SimpleExtSectionAdapter. That selection state, together with the entity's
 * paramIsShow value, decides the name colour.
 */
package com.calbedor.plugin.carscontrast.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.mainlib.business.view.adapter.SimpleExtSectionAdapter;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.CarSpecsForContrastEntity;

public class CarSpecsWrapperAdapter extends SimpleExtSectionAdapter<CarSpecsForContrastEntity> {

    public CarSpecsWrapperAdapter(Context context) {
        super(context);
    }

    @Override
    public View initLeftContentView(final ViewGroup containerView, View contentView, int section, int position) {
    	CarSpecsForContrastEntity entity = getItem(section, position);
    	// The supplied row view is reused when given, and a new one is inflated only when it is
    	// null. The child views are looked up by id on every call.
    	if(contentView == null){
    		contentView = LayoutInflater.from(getContext()).inflate(R.layout.car_specs_select_list_item, containerView, false);
    	}
    	 
    	TextView mpricetips = (TextView) contentView.findViewById(R.id.pricetips);
           TextView contentTextView = (TextView) contentView.findViewById(R.id.car_specs_name);
           TextView des = (TextView) contentView.findViewById(R.id.car_specs_description);
           TextView price = (TextView) contentView.findViewById(R.id.car_specs_price);
           contentTextView.setText(entity.getName());
           // getDescription must not return null, because trim is called on it. An empty or
           // whitespace-only description is replaced with a fixed placeholder text.
           des.setText(TextUtils.isEmpty(entity.getDescription().trim()) ? "暂无参数配置" : entity.getDescription());
           price.setText(entity.getPrice());
          
           // Colour priority is the single-selected row first, then entities whose paramIsShow is
           // the string "false", then the default. For example, a selected entity with paramIsShow
           // "false" still gets the selected colour.
           if(isSingleSelectMode && section == selectSection && position == selectPosition){
        	   contentTextView.setTextColor(Color.parseColor("#2873ff"));
           }else if("false".equals(entity.getParamIsShow())){
           	contentTextView.setTextColor(Color.parseColor("#7E8DA6"));
           }else{
           	contentTextView.setTextColor(Color.parseColor("#111e36"));
           }
           
           mpricetips.setText(entity.getPricetips());
           
    	return contentView;
    }

}
