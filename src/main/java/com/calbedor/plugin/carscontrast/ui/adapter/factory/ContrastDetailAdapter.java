/*
 * A list adapter that shows one comparison card per row. The card type of the left entity picks
 * both the view type and, through ContrastCardFactory, the holder created. The holder is stored as
 * the row's tag, so a recycled row reuses it and only rebinds it with the left and right entities.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.plugin.carscontrast.bean.contrast.HomeContrastEntityMix;

public class ContrastDetailAdapter extends ArrayListAdapter<HomeContrastEntityMix> {
    private View.OnClickListener mIOnClickListener;

    public ContrastDetailAdapter(Activity context,View.OnClickListener onClickListener) {
        super(context);
        mIOnClickListener = onClickListener;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per CardType constant. The ListView expects every value() returned below
        // to lie between 0 and this count minus one.
        return CardType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        HomeContrastEntityMix item = (HomeContrastEntityMix) mList.get(position);
        // Only the left entity's card type is used, so both sides of a row are expected to share
        // one type.
        return  item.leftItem.cardType.value();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        int type = getItemViewType(position);
        BaseCardViewHolder cardViewHolder;
        // A new row gets its holder from the factory and keeps it as its tag. A recycled row
        // already carries a holder of the same view type.
        if (row == null) {
            cardViewHolder = ContrastCardFactory.produceHolder(mContext, CardType.getEnum(CardType.class, type),mIOnClickListener);
            row = cardViewHolder.getView();
            row.setTag(cardViewHolder);
        } else {
            cardViewHolder = (BaseCardViewHolder) row.getTag();
        }

        HomeContrastEntityMix item = (HomeContrastEntityMix) mList.get(position);

        // Binds on every call, including for recycled rows. Holders such as ConfigCardViewHolder
        // use their own fields to decide whether to measure again.
        cardViewHolder.initData(item.leftItem,item.rightItem);
        return row;

    }
}
