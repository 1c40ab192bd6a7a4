/*
 * Lists specs for comparison, each row showing a radio mark, the name prefixed by the series, a
 * price and a right-side icon button. The selection lives in isCompareSelected, and getView
 * recomputes each row's checked state by matching ids against it. setSelectedRecord behaves in one
 * of two ways: without an ISelectedSpecListener it toggles freely and reports the count to
 * ReturnSelectedSizeListner; with one, the listener decides whether a new check is allowed and is
 * told of every change. Add mode hides the radio, the price and the button, and delMode switches
 * the button icon and is passed on when the button is tapped.
 */
package com.calbedor.plugin.carscontrast.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.utils.pv.PVHomeContrast;
import com.calbedor.plugin.carscontrast.view.CombiTextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 车型对比Adapster
 *
 */
public class SpecCompareListAdapter extends ArrayListAdapter<SpecEntity> implements View.OnClickListener {

    /**
     * Specs in the order they were selected. getView and the listener branch match entries by id,
     * while the other removal paths rely on equals().
     */
    private List<SpecEntity> isCompareSelected;

    public SpecCompareListAdapter(Activity context) {
        super(context);
        init(context);
    }
    /**
     * delMode is fixed at construction and changes the row icon and the flag passed to
     * onClickRightBtn.
     */
    public SpecCompareListAdapter(Activity context,boolean delMode) {
        super(context);
        this.delMode = delMode;
        init(context);
    }
    private boolean isAddMode = false;

    private boolean delMode = false;

    private void init(Activity context) {
        mContext = context;
        isCompareSelected = new LinkedList<SpecEntity>();
    }

    public void setAddMode(boolean addMode) {
        isAddMode = addMode;
    }

    private ISelectedSpecListener mSelectedSpecListener;

    public void setSelectedSpecListener(ISelectedSpecListener selectedSpecListener) {
        mSelectedSpecListener = selectedSpecListener;
    }

    /**
     * Only forwarded to the size listener and not used in binding.
     */
    private boolean isEditMode = false;

    private ReturnSelectedSizeListner mReturnSelectedSizeListner;

    public void setReturnSelectedSizeListner(ReturnSelectedSizeListner returnSelectedSizeListner) {
        mReturnSelectedSizeListner = returnSelectedSizeListner;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public List<SpecEntity> getIsSelected() {
        return isCompareSelected;
    }

    public int getSelectedCount() {
        return isCompareSelected.size();
    }

    /**
     * Compares counts only; for example, 3 selected out of 3 rows returns true.
     */
    public boolean isSelectAll() {
        return isCompareSelected.size() == mList.size();
    }

    /**
     * Replaces the selection with every row, then reports the new count and redraws.
     */
    public void setSelectAll() {
        isCompareSelected.clear();
        isCompareSelected.addAll(mList);
        returnSelectedSize();
        notifyDataSetChanged();
    }

    private void returnSelectedSize() {
        if (mReturnSelectedSizeListner != null) {
            mReturnSelectedSizeListner.currentSelectedSize(isEditMode, isCompareSelected.size());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // 效验数据是否正在或者为空
        if (mList == null || mList.size() == 0) {
            return row;
        }
        SpecEntity entity = mList.get(position);
        // 判断row是否为空，为空则解析布局 否则直接复用
        ViewHolder holder;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.car_spec_compare_list_item, null);
            holder = new ViewHolder();
            holder.radio = (RadioButton) row.findViewById(R.id.car_spec_compare_cb);
            holder.name = (TextView) row.findViewById(R.id.car_spec_compare_name);
            holder.specPriceLabel = (TextView) row.findViewById(R.id.tv_spec_price_label);
            holder.specPrice = (CombiTextView) row.findViewById(R.id.tv_spec_price);
            holder.specPrice.setTitleSize(14);
            holder.specPrice.setSubTitleSize(12);
            holder.lookInfo = (ImageView) row.findViewById(R.id.tv_look_info);
            holder.lineDivider = row.findViewById(R.id.line_divider);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // The icon and radio drawable are set on every bind because rows are recycled across
        // modes.
        if(delMode){
            holder.lookInfo.setImageResource(R.drawable.icon_close);
        }else {
            holder.lookInfo.setImageResource(R.drawable.icon_arrow_gray_right);
        }
        holder.radio.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.radio_selector)); //样式
        // 设置数据
        holder.lookInfo.setOnClickListener(this);
        // The tag gives onClick the spec for this row.
        holder.lookInfo.setTag(entity);
        // An empty price shows the no-quote label and clears the price text.
        if (TextUtils.isEmpty(entity.getPrice())) {
            holder.specPriceLabel.setText("暂无报价");
            holder.specPrice.setCombiText("");
        } else {
            holder.specPriceLabel.setText("指导价:");
            holder.specPrice.setCombiText(entity.getPrice());
        }
        // The series prefix is skipped when it is empty or the literal "null". Example: series "A"
        // and name "B" give "A B".
        if (TextUtils.isEmpty(entity.getSeriesName()) || "null".equals(entity.getSeriesName())) {
            holder.name.setText(entity.getName());
        } else {
            holder.name.setText(entity.getSeriesName() + " " + entity.getName());
        }

       // Add mode uses 16dp margins above and below the name to fill the space of the hidden
       // views; normal mode uses 12dp and 5dp.
       RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
        if (isAddMode) {
            holder.radio.setVisibility(View.GONE);
            holder.specPriceLabel.setVisibility(View.GONE);
            holder.specPrice.setVisibility(View.GONE);
            holder.lookInfo.setVisibility(View.GONE);
            params.topMargin = ScreenUtils.dpToPxInt(mContext, 16);
            params.bottomMargin = ScreenUtils.dpToPxInt(mContext, 16);
        } else {
            holder.radio.setVisibility(View.VISIBLE);
            holder.specPriceLabel.setVisibility(View.VISIBLE);
            holder.specPrice.setVisibility(View.VISIBLE);
            holder.lookInfo.setVisibility(View.VISIBLE);
            params.topMargin = ScreenUtils.dpToPxInt(mContext, 12);
            params.bottomMargin = ScreenUtils.dpToPxInt(mContext,5);
        }

        // The row is checked when any selected entry has the same id. Otherwise it is explicitly
        // unchecked, because a recycled row may still be checked.
        boolean isExist = false;
        for (int i = 0; i < isCompareSelected.size(); i++) {
            SpecEntity selectEntity = isCompareSelected.get(i);
            if (selectEntity.getId() == entity.getId()) {
                holder.radio.setChecked(true);
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            holder.radio.setChecked(false);
        }
        return row;
    }

    /**
     * Empties the selection, reports zero and redraws.
     */
    public void clearSelect() {
        isCompareSelected.clear();
        returnSelectedSize();
        notifyDataSetChanged();
    }

    /**
     * Toggles selection by id. An existing entry is removed and reported as unchecked. A new entry
     * is added only if isCheck(true) allows it. Without a listener (the saved-list page), the
     * entry simply toggles and the selected size is reported.
     */
    public void setSelectedRecord(SpecEntity entity) {
        if (mSelectedSpecListener == null) {
            // List.remove matches by equals(). When it finds nothing, the spec is added, so each
            // call flips the selection.
            if (!isCompareSelected.remove(entity)) {
                isCompareSelected.add(entity);
            }
            returnSelectedSize();
            notifyDataSetChanged();
            return;
        }
        boolean isExist = false;
        // Matches by id. The loop breaks right after removing, so the list is never iterated after
        // it changes.
        for (int i = 0; i < isCompareSelected.size(); i++) {
            SpecEntity selectEntity = isCompareSelected.get(i);
            if (mSelectedSpecListener != null && selectEntity.getId() == entity.getId()) {
                isCompareSelected.remove(selectEntity);
                mSelectedSpecListener.checkItem(false, entity);
                isExist = true;
                break;
            }
        }
        // New specs are added only when the listener agrees; the argument true is passed as its
        // isShowToast flag.
        if (!isExist && mSelectedSpecListener != null && mSelectedSpecListener.isCheck(true)) {
            isCompareSelected.add(entity);
            mSelectedSpecListener.checkItem(true, entity);
        }
        // 刷新数据
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Records the tap with the spec id, then hands the spec and delMode to the listener,
            // if one is set.
            case R.id.tv_look_info:
                if (v.getTag() != null) {
                    SpecEntity specEntity = (SpecEntity) v.getTag();
                    if (specEntity != null) {
                        PVHomeContrast.recordPvParamsForSpecClick("" + specEntity.getId());
                        if (mSelectedSpecListener != null) {
                            mSelectedSpecListener.onClickRightBtn(delMode, specEntity);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Neither redraws nor reports the count, so callers must refresh the list themselves.
     */
    public void removeContains(SpecEntity spEntity) {
        if (isCompareSelected.contains(spEntity)) {
            isCompareSelected.remove(spEntity);
        }
    }

    static class ViewHolder {
        TextView name;
        TextView specPriceLabel;
        CombiTextView specPrice;
        RadioButton radio;
        ImageView lookInfo;
        View lineDivider;
    }

    /**
     * Receives the edit flag and the current selection count after each change in the
     * listener-free paths.
     */
    public interface ReturnSelectedSizeListner {
        void currentSelectedSize(boolean isEdit, int sizeSize);
    }

    /**
     * isCheck gates each new selection, checkItem reports each check or uncheck, and
     * onClickRightBtn receives delMode as its type.
     */
    public interface ISelectedSpecListener {
        boolean isCheck(boolean isShowToast);

        void onClickRightBtn(boolean type, SpecEntity entity);

        void checkItem(boolean check, SpecEntity specEntity);
    }
}
