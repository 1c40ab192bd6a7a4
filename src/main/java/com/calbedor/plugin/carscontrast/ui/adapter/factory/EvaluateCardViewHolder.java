/*
 * Builds the article-evaluation card of the comparison. initBodyView adds an empty white vertical
 * container under the inherited title. initData then fills it on each bind with up to two article
 * rows, picked from the left and right article lists. Each row shows a title, reply count, publish
 * date and thumbnail, and carries its ArticleEntity as its view tag. Clicks go to onClick, which
 * opens that article's detail page and records a module click. initBodyView must run before
 * initData, because initData clears and fills the container that initBodyView creates.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.cardbox.nonoperate.view.NoNullSpaceTextView;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.contrast.ArticleEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.ArticleListInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EvaluateCardViewHolder extends BaseCardViewHolder implements View.OnClickListener {

    /** 视图 */
    private LinearLayout mLayoutContent;

    public EvaluateCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public void initBodyView(ViewGroup parentView) {
        super.initBodyView(parentView);
        // Converts 20dp to pixels for the current screen density (60px at density 3.0) and uses it
        // only as the title's top padding.
        int topMargin = ScreenUtils.dpToPxInt(mContext, 20f);
        setTitlePadding(0, topMargin, 0, 0);

        // This is the single container every row and divider is added to, so a rebind only has to
        // clear this one view.
        mLayoutContent = new LinearLayout(mContext);
        mLayoutContent.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        mLayoutContent.setOrientation(LinearLayout.VERTICAL);
        mLayoutContent.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        parentView.addView(mLayoutContent);
    }

    @Override
    public void initData(BaseContrastEntity left, BaseContrastEntity right) {
        super.initData(left, right);
        // Both sides must be ArticleListInfo; any other BaseContrastEntity subclass fails here
        // with a ClassCastException.
        ArticleListInfo leftJustify = (ArticleListInfo)left;
        ArticleListInfo regulation = (ArticleListInfo)right;
        List<ArticleEntity> listLeft = leftJustify.getList();
        List<ArticleEntity> listRight = regulation.getList();
        // Drops the rows from the previous bind, so a reused holder does not stack old and new
        // articles.
        mLayoutContent.removeAllViews();
        List<ArticleEntity> buildList;
        // With the right side disabled, the left list is passed as both arguments, so the pick
        // becomes the left list's first two distinct articles.
        if(right.isEnabled){
            buildList = getBuildList(listLeft, listRight);
        }else{
            //只有左边
            buildList = getBuildList(listLeft, listLeft);
        }
        // With no article on either side, the title is hidden and the card body stays empty.
        if(buildList.size() == 0){
            setTitleVisibile(false);
        }else{
            setTitleVisibile(true);
            for(int i = 0; i< buildList.size(); i++){
                ArticleEntity articleEntity = buildList.get(i);
                // Inflated without a parent, so root layout attributes in the item XML are dropped
                // and addView falls back to the container's default params.
                View viewItem = LayoutInflater.from(mContext).inflate(R.layout.layout_card_body_evaluate_item, null);

                NoNullSpaceTextView vTitle = (NoNullSpaceTextView) viewItem.findViewById(R.id.tv_cardbox_title);
                TextView vComment = (TextView)viewItem.findViewById(R.id.tv_cardbox_comment);
                TextView vDate = (TextView) viewItem.findViewById(R.id.tv_cardbox_date);
                AHPictureView vPic = (AHPictureView) viewItem.findViewById(R.id.iv_cardbox_thumbpic);

                vTitle.setText(articleEntity.getTitle());
                // Shows the reply count followed by the '评论' suffix, e.g. 12 becomes '12评论'.
                vComment.setText(articleEntity.getReplycount() + "评论");

                AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(
                        mContext.getResources(),
                        ImageView.ScaleType.CENTER_CROP);
                // Each row gets its own options object: center-crop scaling, with the placeholder
                // image set before the picture URL is applied.
                displayOptions.setPlaceholderImage(R.drawable.logo_640_480);
                vPic.setDisplayOptions(displayOptions);
                vPic.setPictureUrl(articleEntity.getImage());

                vDate.setText(articleEntity.getPublishtime());


                // The tag is how onClick finds which article was tapped, since this holder is the
                // one listener shared by all rows.
                viewItem.setTag(articleEntity);
                viewItem.setOnClickListener(this);


                mLayoutContent.addView(viewItem);

                // A 1px divider goes only between rows, never after the last one: two articles
                // give row, line, row.
                if(i != buildList.size() - 1){
                    TextView line = new TextView(mContext);
                    line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    line.setBackgroundColor(mContext.getResources().getColor(R.color.color_divider));
                    mLayoutContent.addView(line);
                }


            }
        }


    }

    /**
     * 取两侧列表的首条文章（去重），不足两条时补右侧第二条
     *
     * @param originList 左侧文章列表
     * @param videoList 右侧文章列表
     * @return 去重后的文章列表
     */
    private List<ArticleEntity> getBuildList(List<ArticleEntity> originList, List<ArticleEntity> videoList) {
        // LinkedHashSet drops a duplicate (as judged by ArticleEntity equals/hashCode) while
        // keeping insertion order, left first. Example: left [A,B] and right [A,C] give {A}, then
        // the size check adds C, returning [A,C]. The result never holds more than two entries.
        Set<ArticleEntity> setList = new LinkedHashSet<>();
        if (originList.size() > 0)
            setList.add(originList.get(0));
        if (videoList.size() > 0)
            setList.add(videoList.get(0));
        if (setList.size() < 2 && videoList.size() > 1)
            setList.add(videoList.get(1));
        return new ArrayList<>(setList);
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps and views that carry no article tag.
        if(ClickUtil.isFastDoubleClick() || v.getTag() == null) return;
        ArticleEntity articleEntity = (ArticleEntity)v.getTag();
        // Opens the tapped article's detail page by its news id and title; the empty string and 0
        // are passed as fixed values.
        SchemaInvokeUtil.invokeArticleDetail(v.getContext(), articleEntity.getNewsid(), articleEntity.getTitle(), "", 0);
        PVContrastGoUtil.recordPvParamsForModuleClick("13");
    }
}
