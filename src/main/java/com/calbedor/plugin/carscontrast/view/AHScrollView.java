/*
 * A horizontal scroll view that reports to its hosting activity's page fragment. A touch marks
 * this view as the fragment's touched view, and only the marked view sends its scroll offsets on
 * to the fragment.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.calbedor.plugin.carscontrast.ui.activity.OwnerContrastGoListActivity;

public class AHScrollView extends HorizontalScrollView {
	
	public OwnerContrastGoListActivity fragment;

	public AHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// The context must be an OwnerContrastGoListActivity, or this cast throws
		// ClassCastException and the view cannot be built.
		fragment = (OwnerContrastGoListActivity) context;
	}

	public AHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		fragment = (OwnerContrastGoListActivity) context;
	}

	public AHScrollView(Context context) {
		super(context);
		
		fragment = (OwnerContrastGoListActivity) context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Remember which scroll view the user is touching
		fragment.mOwnerContrastPageFragment.mTouchView= this;
		
		return super.onTouchEvent(ev);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Only the touched view forwards its scroll to the page so the others can follow
		if(fragment.mOwnerContrastPageFragment.mTouchView== this)
		{
			// The touched view hands its offsets to the fragment instead of calling super, while
			// untouched views take only the default handling.
			fragment.mOwnerContrastPageFragment.onScrollChanged(l,t,oldl,oldt);
		}
		else
			super.onScrollChanged(l, t, oldl, oldt);
	}
	
	
}
