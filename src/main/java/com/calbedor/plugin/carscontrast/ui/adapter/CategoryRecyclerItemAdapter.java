/*
 * RecyclerView adapter that lists ChooseEntity names as selectable tags, with optional header and
 * footer views placed before and after the data rows. getItemViewType turns a position into
 * header, footer or normal, and the count, grid span lookup, staggered full-span flag, holder
 * creation and binding all share that position scheme. A row is drawn selected and bold when its
 * name equals selectString. setmChooseEntities and setSelectString only store the new value, so
 * the caller must request a refresh for the change to appear.
 */
package com.calbedor.plugin.carscontrast.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.plugin.carscontrast.R;

import java.util.List;

/**
 * @Title CategoryRecyclerItemAdapter
 * @Description RecyclerViewAdapter
 */
public class CategoryRecyclerItemAdapter extends RecyclerView.Adapter<CategoryRecyclerItemAdapter.ViewHolder> {

  /**
   * View type codes shared by getItemViewType, onCreateViewHolder and both span rules.
   */
  public static final int TYPE_HEADER = 0;
  public static final int TYPE_FOOTER = 1;
  public static final int TYPE_NORMAL = 2;

  /**
   * Null means no header or footer row. A set header shifts every data row down by one position.
   */
  private View mHeaderView;
  private View mFooterView;

  protected Context context;

  private OnItemClickLitener mOnItemClickLitener;
  private List<ChooseEntity> mChooseEntities;
  /**
   * Compared with equals against each entity's name during bind to decide which tag is drawn as
   * selected.
   */
  private String selectString = "";

  class ViewHolder extends RecyclerView.ViewHolder {
      public TextView textView;

      public ViewHolder(View itemView) {
          super(itemView);

          // The header view is its own holder root and gets no textView. The footer is still
          // searched for the title id.
          if (itemView != mHeaderView) {
              textView = (TextView) itemView.findViewById(R.id.item_car_filter_condition_common_title);
          }
      }
  }

  public interface OnItemClickLitener {
      void onItemClick(View view, int position);
  }

  /**
   * Read during bind, so only rows bound after this call get a click handler.
   */
  public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
      this.mOnItemClickLitener = mOnItemClickLitener;
  }

  public CategoryRecyclerItemAdapter(Context context, List<ChooseEntity> mChooseEntities) {
      super();
      this.context = context;
      this.mChooseEntities = mChooseEntities;
  }

  /**
   * Replaces the backing list without notifying the RecyclerView. Count and type lookups use the
   * new list from their next call.
   */
  public void setmChooseEntities(List<ChooseEntity> mChooseEntities){
  	this.mChooseEntities = mChooseEntities;
  }
  
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);

      RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
      if (manager instanceof GridLayoutManager) {
          final GridLayoutManager gridManager = ((GridLayoutManager) manager);
          // Header and footer rows take all spans and data rows take one. For example, with 4
          // spans and a footer after 2 entities, position 2 returns 4.
          gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
              @Override
              public int getSpanSize(int position) {

                  return getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
              }
          });
      }
  }

  /**
   * Installs the same span lookup again, and only when the layout manager is a GridLayoutManager.
   */
  public void ScreenOrientationChange(RecyclerView recyclerView) {

      RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
      if (manager instanceof GridLayoutManager) {
          final GridLayoutManager gridManager = ((GridLayoutManager) manager);
          gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
              @Override
              public int getSpanSize(int position) {

                  return getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
              }
          });
      }
  }
  
  @Override
	public void onViewAttachedToWindow(ViewHolder holder) {
		super.onViewAttachedToWindow(holder);

		ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
		// 判断当前item是否为StaggeredGridLayout使用，如果是
		if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
			// 设置当前item占据StaggeredGridLayout所有列，类似GridLayout中的setSpanSizeLookup
			((StaggeredGridLayoutManager.LayoutParams) params)
					.setFullSpan((getItemViewType(holder.getLayoutPosition()) == TYPE_HEADER || getItemViewType(holder.getLayoutPosition()) == TYPE_FOOTER) ? true
							: false);
		}
	}

  @Override
  public int getItemCount() {
      // Data size plus one for each present header or footer. For example, 3 entities with a
      // header only give 4.
      return mHeaderView == null ? mFooterView == null ? mChooseEntities.size() : mChooseEntities.size() + 1 : mFooterView == null ? mChooseEntities.size() + 1 : mChooseEntities.size() + 2;
  }

  public View getmHeaderView() {
      return mHeaderView;
  }

  public void setmHeaderView(View mHeaderView) {
      this.mHeaderView = mHeaderView;
      // Reports one row inserted at position 0, which getItemViewType now reports as TYPE_HEADER.
      notifyItemInserted(0);
  }

  public View getmFooterView() {
      return mFooterView;
  }

  public void setmFooterView(View mFooterView) {
      this.mFooterView = mFooterView;
      // The footer position is the data size, moved one further when a header takes position 0.
      if (mHeaderView == null) {
          notifyItemInserted(mChooseEntities.size());
      } else {
          notifyItemInserted(mChooseEntities.size() + 1);
      }
  }

  /**
   * Removes the header offset from the holder's current layout position to get a data index.
   */
  private int getRealPosition(RecyclerView.ViewHolder viewHolder) {

      int position = viewHolder.getLayoutPosition();
      return mHeaderView == null ? position : position - 1;
  }

  @Override
  public int getItemViewType(int position) {

      if (mHeaderView == null) {

          // With no header, data rows fill 0 to size-1 and the footer, if present, sits at size.
          return mFooterView != null && position == mChooseEntities.size() ? TYPE_FOOTER : TYPE_NORMAL;
      }

      if (position == 0) {
          return TYPE_HEADER;
      }

      // With a header, the footer sits at size+1. For example, 2 entities give header 0, data 1
      // and 2, and footer 3.
      return mFooterView != null && position == mChooseEntities.size() + 1 ? TYPE_FOOTER : TYPE_NORMAL;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      ViewHolder holder = null;

      // Header and footer types are used only while their views are set; otherwise a tag row is
      // inflated.
      if (mHeaderView != null && i == TYPE_HEADER) {
          holder = new ViewHolder(mHeaderView);
      } else if (mFooterView != null && i == TYPE_FOOTER) {
          holder = new ViewHolder(mFooterView);
      } else {
          View v = LayoutInflater.from(context).inflate(R.layout.item_pop_caregory_view, viewGroup, false);
          holder = new ViewHolder(v);
      }
      return holder;
  }

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, int i) {

		// Header and footer rows are caller-supplied views and get no binding.
		if ((getItemViewType(i) == TYPE_HEADER || getItemViewType(i) == TYPE_FOOTER)) {
			return;
		} else if (getItemViewType(i) != TYPE_NORMAL) {
			return;
		}
		// Data index for this row with the header offset removed; both the text and the selection
		// check use it.
		final int index = mHeaderView == null ? i : i - 1;
		viewHolder.textView.setText(mChooseEntities.get(index).getName());
		// Fixed at bind time and reported to the listener on click.
		final int realPosition = getRealPosition(viewHolder);
		if (mOnItemClickLitener != null) {
			// 为ViewHolder的Item设置点击监听器
			viewHolder.textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickLitener.onItemClick(v, realPosition);
				}
			});
		}

		// getName must be non-null because equals is called on it. For example, a selectString of
		// "SUV" marks only rows named exactly "SUV".
		if(mChooseEntities.get(index).getName().equals(selectString)){
			viewHolder.textView.setSelected(true);
			// Both branches set the selected state and typeface, so a recycled row never keeps an
			// earlier selection.
			viewHolder.textView.setTypeface(null, Typeface.BOLD);
		}else{
			viewHolder.textView.setSelected(false);
			viewHolder.textView.setTypeface(null, Typeface.NORMAL);
		}
	}
	
	/**
	 * Affects each row only when that row is next bound.
	 */
	public void setSelectString(String selectString){
		this.selectString = selectString;
	}
	
}
