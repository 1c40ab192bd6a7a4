/*
 * ListView adapter that renders one header title per CompareHeaderEntity in mList. The isAR flag
 * chooses between the AR header layout and a regular one. setList swaps in new contents and
 * notifies observers. getView fetches the entity at the given position and reuses convertView
 * through a tagged ViewHolder. getCount, getItem and getItemId return 0, null and 0 respectively,
 * regardless of mList.
 */
package com.calbedor.plugin.carscontrast.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.CompareHeaderEntity;

import java.util.ArrayList;

public class CompareHeaderAdapter extends BaseAdapter {
    /**
     * Public and refilled in place by setList, so references from getList stay current.
     */
    public ArrayList<CompareHeaderEntity> mList = new ArrayList<CompareHeaderEntity>();

    private boolean isAR = false;

    Context mContext;

    public CompareHeaderAdapter(Context context){
        mContext = context;
    }

    public CompareHeaderAdapter(Context context , boolean isAR){
        this.isAR = isAR ;
        mContext = context;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View container = convertView;
        CompareHeaderEntity headerEntity = mList.get(position);
        ViewHolder holder;
        if (container == null) {
            // Casting the context to Activity requires an Activity context; any other Context type
            // throws ClassCastException here.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            if(isAR){
                container = inflater.inflate(R.layout.ar_car_compare_header, null);
            }else{
                // Inflated without a parent, so the list's layout params are not applied during
                // inflation.
                container = inflater.inflate(R.layout.new_car_compare_header, null);
            }

            holder = new ViewHolder();
            holder.name = (TextView) container.findViewById(R.id.list_header_title);
            container.setTag(holder);
        } else {
            // A recycled view already holds its holder from the first inflation.
            holder = (ViewHolder) container.getTag();
        }
        if(isAR){
            // In AR mode a fixed suffix follows the description text.
            holder.name.setText(headerEntity.getDesc() + "(部分)");
        }else{
            holder.name.setText(headerEntity.getDesc());
        }
        return container;
    }


    /**
     * getView fills only name; the remaining fields are never assigned here.
     */
    static class ViewHolder {
        TextView name;
        TextView tvStandard;
        ImageView divider;
        TextView tvHollow;

    }

    public ArrayList<CompareHeaderEntity> getList() {
        return mList;
    }

    /**
     * Clears and refills the adapter's own list rather than keeping the caller's list, then
     * notifies observers. A null argument makes addAll throw.
     */
    public void setList(ArrayList<CompareHeaderEntity> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
