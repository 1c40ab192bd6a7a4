/*
 * Builds the owner-review card: each side gets a star bar, a score text, a tag description and a
 * 'look more' link. initBodyView inflates the layout and wires both links to this holder. initData
 * casts both entities to KoubeiInfo, tags each link with its side's SpecEntity and fills the rows
 * through setData. onClick reads that SpecEntity back and opens the review list for that car,
 * recording a module click. The left side's isShowAll flag alone decides how both descriptions are
 * clamped.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.KoubeiInfo;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.StringUtil;
import com.calbedor.plugin.carscontrast.utils.ViewUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;
import com.calbedor.plugin.carscontrast.view.RatingBar;

public class KouBeiCardViewHolder extends BaseCardViewHolder implements View.OnClickListener {

    /** 视图 */
    private RatingBar vRatingBarOne;
    private TextView vRatingScoreOne;
    private TextView vRatingDescribeOne;
    private TextView vlookMoreOne;

    /**
     * Right-side views are filled the same way as the left, but get placeholders when the right
     * entity is disabled.
     */
    private RatingBar vRatingBarTwo;
    private TextView vRatingScoreTwo;
    private TextView vRatingDescribeTwo;
    private TextView vlookMoreTwo;



    public KouBeiCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public void initBodyView(ViewGroup parentView) {
        super.initBodyView(parentView);
        // Inflates into parentView; the child views are then found through the inherited
        // mRootView.
        View.inflate(mContext, R.layout.layout_card_body_kobei_item, parentView);

        vRatingBarOne = (RatingBar)mRootView.findViewById(R.id.rating_bar_one);
        vRatingScoreOne = (TextView) mRootView.findViewById(R.id.tv_rating_score_one);
        vRatingDescribeOne = (TextView) mRootView.findViewById(R.id.tv_rating_describe_one);
        vlookMoreOne = (TextView) mRootView.findViewById(R.id.tv_look_more_one);


        vRatingBarTwo = (RatingBar)mRootView.findViewById(R.id.rating_bar_two);
        vRatingScoreTwo = (TextView) mRootView.findViewById(R.id.tv_rating_score_two);
        vRatingDescribeTwo = (TextView) mRootView.findViewById(R.id.tv_rating_describe_two);
        vlookMoreTwo = (TextView) mRootView.findViewById(R.id.tv_look_more_two);

        // Only the two 'look more' links are clickable; the ratings and texts are display-only.
        vlookMoreOne.setOnClickListener(this);
        vlookMoreTwo.setOnClickListener(this);
    }



    @Override
    public void initData(BaseContrastEntity left, BaseContrastEntity right) {
        super.initData(left, right);
        KoubeiInfo kouBeiLeft = (KoubeiInfo) left;
        KoubeiInfo kouBeiRight = (KoubeiInfo) right;

        // Tags are set for both sides even when the right is disabled; the right link is disabled
        // further down, so its tag goes unused then.
        vlookMoreOne.setTag(kouBeiLeft.getSpecEntity());
        vlookMoreTwo.setTag(kouBeiRight.getSpecEntity());

        setData(vRatingBarOne, vRatingScoreOne, vRatingDescribeOne,
                kouBeiLeft.getSorce(), kouBeiLeft.getTags());

        if(kouBeiRight.isEnabled){
            setData(vRatingBarTwo, vRatingScoreTwo, vRatingDescribeTwo,
                    kouBeiRight.getSorce(), kouBeiRight.getTags());

        }else{
            // For a disabled right side, the empty score gives zero stars and the no-rating text,
            // and the description shows '暂无口碑'.
            setData(vRatingBarTwo, vRatingScoreTwo, vRatingDescribeTwo, "",
                    "暂无口碑");
        }

        // Both descriptions follow the left flag. True fixes them at three lines with an end
        // ellipsis; false lifts the line cap and removes the ellipsis.
        if(left.isShowAll){
            vRatingDescribeOne.setLines(3);
            vRatingDescribeOne.setMaxLines(3);
            vRatingDescribeOne.setEllipsize(TextUtils.TruncateAt.END);

            vRatingDescribeTwo.setLines(3);
            vRatingDescribeTwo.setMaxLines(3);
            vRatingDescribeTwo.setEllipsize(TextUtils.TruncateAt.END);

        }else {
            vRatingDescribeOne.setMaxLines(Integer.MAX_VALUE);
            vRatingDescribeOne.setEllipsize(null);

            vRatingDescribeTwo.setMaxLines(Integer.MAX_VALUE);
            vRatingDescribeTwo.setEllipsize(null);
        }
        setItemShowAll(vlookMoreOne, left.isShowAll);
        setItemShowAll(vlookMoreTwo, right.isShowAll);
        // The enabled state must be set before setTextStateUI reads it to style the text.
        vlookMoreTwo.setEnabled(kouBeiRight.isEnabled);
        ViewUtil.setTextStateUI(mContext, vlookMoreTwo, vlookMoreTwo.isEnabled(), false);

    }

    /**
     * Stars come from the score converted by StringUtil.getFloat, or 0 when the score is empty.
     * The score text shows '暂无评分' for empty, '0', '0.0' or '0.00', and otherwise the raw string,
     * e.g. '4.35' stays '4.35'.
     */
    private void setData(RatingBar ratingBar, TextView tvScore, TextView tvDescribe, String score, String describle) {
        if (!TextUtils.isEmpty(score)) {
            ratingBar.setStar(StringUtil.getFloat(score, 0));
        } else {
            ratingBar.setStar(0);
        }

        tvScore.setText(TextUtils.isEmpty(score) ||
                "0".equals(score) || "0.0".equals(score) ||"0.00".equals(score)?
                "暂无评分" : score);
        tvDescribe.setText(describle);
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, and an untagged link does nothing.
        if(ClickUtil.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.tv_look_more_one:
            case R.id.tv_look_more_two:
                if(v.getTag() == null) return;
                SpecEntity specEntity = (SpecEntity) v.getTag();
                // Opens the review list for the tagged car, passing its series, spec and brand ids
                // and names; the leading 2 is passed as a fixed value.
                SchemaInvokeUtil.invokeKoubeiList(mContext, 2, specEntity.getSeriesId(),
                        specEntity.getSeriesName(), specEntity.getId(), specEntity.getName(),
                        specEntity.getBrandid(), specEntity.getBrandName());
                PVContrastGoUtil.recordPvParamsForModuleClick("6");
                break;
            default:
                break;
        }
    }
}
