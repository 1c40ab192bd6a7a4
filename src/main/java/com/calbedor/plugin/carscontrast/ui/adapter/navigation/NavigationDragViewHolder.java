/*
 * Holds one header card's views and gives drag feedback. Icon and replace clicks go straight to
 * the shared listener, while close first tags its button with the adapter position. onDrag
 * enlarges the card to 110% over 100 ms with a drag background, and onDragFinished shrinks it back
 * and restores the normal background. A cancelled animation sets the opposite background.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.navigation;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.view.SmartHideTextView;
import com.calbedor.plugin.carscontrast.view.dragview.ArticleViewAnimator;
import com.calbedor.plugin.carscontrast.view.dragview.holders.BaseDragViewHolder;

/**
 * 功能说明：导航ViewHolder
 */
public class NavigationDragViewHolder extends BaseDragViewHolder {

    public AHPictureView vIcon;

    public ImageView vClose;

    public ImageView ivReplace;

    public SmartHideTextView name;

    public TextView mPriceValue;

    public NavigationDragViewHolder(View itemView, final View.OnClickListener onClickListener) {

        super(itemView);

        vIcon = (AHPictureView) itemView.findViewById(R.id.iv_spec_icon);
        name = (SmartHideTextView) itemView.findViewById(R.id.v_name);
        vClose = (ImageView) itemView.findViewById(R.id.iv_close);
        ivReplace = (ImageView) itemView.findViewById(R.id.iv_replace);
        mPriceValue = (TextView) itemView.findViewById(R.id.tv_price_value);

        vIcon.setOnClickListener(onClickListener);
        ivReplace.setOnClickListener(onClickListener);
        vClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so it follows items
                // that have moved; -1 (no position) is filtered out by the presenter.
                vClose.setTag(R.id.iv_close, getAdapterPosition());
                onClickListener.onClick(v);
            }
        });

    }


    @Override
    public void onDrag() {
        ArticleViewAnimator viewAnimator = new ArticleViewAnimator(itemView);
        viewAnimator.setScaleX(1, 1.1f);
        viewAnimator.setScaleY(1, 1.1f);
        viewAnimator.setDuration(100);
        viewAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The background switches as the enlarge starts; if the animation is cancelled,
                // the normal background comes back.
                itemView.setBackgroundResource(R.drawable.item_more_navigation_drag_bg);
            }

            @Override
            public void onAnimationEnd(Animator animation) {


            }

            @Override
            public void onAnimationCancel(Animator animation) {
                itemView.setBackgroundResource(R.drawable.btn_contrast_head_item_bg);

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        viewAnimator.start();
    }

    @Override
    public void onDragFinished() {
        ArticleViewAnimator viewAnimator = new ArticleViewAnimator(itemView);
        // Reverse of onDrag: the normal background returns at start, and a cancel puts the drag
        // background back.
        viewAnimator.setScaleX(1.1f, 1);
        viewAnimator.setScaleY(1.1f, 1);
        viewAnimator.setDuration(100);
        viewAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                itemView.setBackgroundResource(R.drawable.btn_contrast_head_item_bg);


            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                itemView.setBackgroundResource(R.drawable.item_more_navigation_drag_bg);

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        viewAnimator.start();
    }
}
