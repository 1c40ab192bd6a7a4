package com.calbedor.plugin.carscontrast.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.RemmendBigEntity.SerieslistBean;
import com.calbedor.plugin.carscontrast.view.CombiTextView;

import java.util.ArrayList;
import java.util.List;

public class RecommContrastSeriesAdapter extends RecyclerView.Adapter<RecommContrastSeriesAdapter.HotSeriesItemViewHolder>{

	private List<SerieslistBean> mList = new ArrayList<>();
	private int itemWidth;
	private int mFrom;
	private View.OnClickListener mOnClickListener;

	public RecommContrastSeriesAdapter(int width,int from, View.OnClickListener onClickListener){
		this.itemWidth=width;
		this.mOnClickListener = onClickListener;
		this.mFrom = from;
	}
	
	/**
	 * Copies the caller's list into the adapter's own list and then redraws every row.
	 */
	public void setDataList(List<SerieslistBean> list){
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public HotSeriesItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Wraps one SerieslistBean card: image, name, price, optional tip label and an add button.
		// Rows are bound from the adapter's own copy of the list, which setDataList replaces as a
		// whole before redrawing everything. The single click listener given to the constructor is
		// attached to every add button, and it tells items apart through two tags set on bind: the
		// bean itself as the plain tag, and its 1-based position under the R.id.btn_add key. A
		// width above zero overrides the width of each card.
		View itemlayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recomm_series_item, viewGroup, false);
		return new HotSeriesItemViewHolder(itemlayout);
	}

	@Override
	public void onBindViewHolder(HotSeriesItemViewHolder viewHolder, int position) {
		SerieslistBean dataBean = mList.get(position);
		// With no image URL the drawable is cleared and the small default logo is shown as the
		// background.
		if (TextUtils.isEmpty(dataBean.getImage())) {
			viewHolder.series_icon.setImageDrawable(null);
			viewHolder.series_icon.setBackgroundResource(R.drawable.default_logo_small);
		} else {
			viewHolder.series_icon.setPictureUrl(dataBean.getImage());
		}
		viewHolder.series_name.setText(dataBean.getSeriesname());
		String priceinfo = dataBean.getPriceinfo();
		// A non-empty price is shown with subtitle size 14; otherwise a fixed text is shown
		// instead of a price.
		if(!TextUtils.isEmpty(priceinfo)){
			viewHolder.series_price.setCombiText(priceinfo);
			viewHolder.series_price.setSubTitleSize(14);
		}else{
			viewHolder.series_price.setCombiText("暂无报价");
		}
		// The tip label is hidden when the bean has no tip and shown with the tip text otherwise.
		if (TextUtils.isEmpty(dataBean.getTip())) {
			viewHolder.layout_label_content.setVisibility(View.GONE);
		} else {
			viewHolder.layout_label_content.setVisibility(View.VISIBLE);
			viewHolder.tv_label.setText(dataBean.getTip());
		}
		viewHolder.btn_add.setText(dataBean.getBtntitle());
		// Tagged on every bind so that the shared listener always reads the bean and position now
		// shown in this recycled card; position 0 is stored as 1.
		viewHolder.btn_add.setTag(dataBean);
		// 点击加号时，确定点击的是可推荐车系图片的哪个位置
		viewHolder.btn_add.setTag(R.id.btn_add, position+1);

	}

	@Override
	public int getItemCount() {
		return null==mList?0:mList.size();
	}


	public class HotSeriesItemViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout layout_label_content;
		public TextView tv_label;
		public AHPictureView series_icon;
		public TextView series_name;
		public CombiTextView series_price;
		public TextView btn_add;
		public View rootView;

		public HotSeriesItemViewHolder(View itemView) {
			super(itemView);
			this.rootView=itemView;
			layout_label_content = (LinearLayout) itemView.findViewById(R.id.layout_label_content);
			tv_label = (TextView) itemView.findViewById(R.id.tv_label);
			series_icon = (AHPictureView) itemView.findViewById(R.id.series_icon);
			// Center-crop scaling and the 640x480 logo placeholder are set once per holder, not on
			// every bind.
			AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(itemView.getResources(),ImageView.ScaleType.CENTER_CROP);
			displayOptions.setPlaceholderImage(R.drawable.logo_640_480);
			series_icon.setDisplayOptions(displayOptions);
			series_name = (TextView) itemView.findViewById(R.id.series_name);
			series_price = (CombiTextView) itemView.findViewById(R.id.series_price);
			btn_add = (TextView) itemView.findViewById(R.id.btn_add);
			// The listener is attached once when the holder is created; bind only updates the tags
			// it reads.
			btn_add.setOnClickListener(mOnClickListener);
			// Only a positive width overrides the width given by the inflated layout.
			if(itemWidth>0){
				rootView.getLayoutParams().width=itemWidth;
			}
		}
	}

}
