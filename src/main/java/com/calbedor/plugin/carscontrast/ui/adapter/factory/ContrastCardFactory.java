/*
 * Creates a new card view holder for each CardType. Only the SingleItem holder receives the click
 * listener; the other holders are created from the context alone. Any type not listed, including a
 * null-free unknown value, falls back to a budget card.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.content.Context;
import android.view.View;

public class ContrastCardFactory {

     public static BaseCardViewHolder produceHolder(Context context, CardType cardType , View.OnClickListener mIOnClickListener) {

         BaseCardViewHolder holder = null;
         switch (cardType){
             case Budget:
                 holder = new BudgetCardViewHolder(context);
                 break;
             case Config:
                 holder = new ConfigCardViewHolder(context);
                 break;
             case KouBei:
                 holder = new KouBeiCardViewHolder(context);
                 break;
             case HedgeRate:
                 holder = new HedgeRateCardViewHolder(context);
                 break;
             case AboutMore:
                holder = new MoreCardViewHolder(context);
                 break;
             // SingleItem is the only type whose holder receives the click listener passed in by
             // the caller.
             case SingleItem:
                 holder = new SingleCardViewHolder(context, mIOnClickListener);
                 break;
             case QRCode:
                 holder = new QRCodeCardViewHolder(context);
                 break;
             case EVALUATE:
                 holder = new EvaluateCardViewHolder(context);
                 break;
             case RecomSeries:
                 holder = new RecommendSeriesViewHolder(context);
                 break;
             case FollowCity:
                 holder =new ReginFolloCardViewHolder(context);
                 break;
             // Unlisted card types are shown as budget cards instead of failing.
             default:
                holder = new BudgetCardViewHolder(context);
                 break;
         }

         return holder;

    }

}
