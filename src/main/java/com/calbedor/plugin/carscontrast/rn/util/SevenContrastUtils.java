/*
 * Turns a HomeContrastEntity into an ordered list of ten header section entities: dealer,
 * parameter group, first single info, articles, koubei, follow city, hedge, more tab, recommended
 * series and last single info. getHeaderEmptyData returns the same ten in the same order, each
 * flagged disabled. getHeaderEntityLastItem supplies a spec placeholder with id -1.
 */
package com.calbedor.plugin.carscontrast.rn.util;

import android.support.annotation.NonNull;

import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.ArticleListInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.DealerInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.FollowCityInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.HedgeInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.HomeContrastEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.KoubeiInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.ParamGroupInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.RecommSeriesInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.SingleInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.TabGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class SevenContrastUtils {

    /**
     * Sets isEnabled to false on the objects the getters return; no copies are made here. If the
     * getters hand back stored instances, the HomeContrastEntity itself is changed, and a later
     * getHeaderEntityList call lists disabled entries. A null section throws NullPointerException
     * at the flag write.
     */
    public static List<BaseContrastEntity> getHeaderEmptyData(HomeContrastEntity homeContrastEntity) {
        List<BaseContrastEntity> headerEmptyEntities = new ArrayList<>();
        DealerInfo dealerEntity = homeContrastEntity.getDealerInfo();
        dealerEntity.isEnabled = false;
        headerEmptyEntities.add(homeContrastEntity.getDealerInfo());

        ParamGroupInfo paramGroupEntity = homeContrastEntity.getParamGroupInfo();
        paramGroupEntity.isEnabled = false;
        headerEmptyEntities.add(paramGroupEntity);

        SingleInfo singleEntity1 = homeContrastEntity.getSingleInfo();
        singleEntity1.isEnabled = false;
        headerEmptyEntities.add(singleEntity1);

        //车型资讯
        ArticleListInfo articleEntity = homeContrastEntity.getArticleListInfo();
        articleEntity.isEnabled = false;
        headerEmptyEntities.add(articleEntity);

        //【口碑】标签
        KoubeiInfo koubeiEntity = homeContrastEntity.getKoubeiInfo();
        koubeiEntity.isEnabled = false;
        headerEmptyEntities.add(koubeiEntity);

        FollowCityInfo followCityEntity = homeContrastEntity.getFollowCityInfo();
        followCityEntity.isEnabled = false;
        headerEmptyEntities.add(followCityEntity);

        HedgeInfo hedgeEntity = homeContrastEntity.getHedgeInfo();
        hedgeEntity.isEnabled = false;
        headerEmptyEntities.add(hedgeEntity);

        TabGroupInfo moreTabEntity = homeContrastEntity.getMoretabinfo();
        moreTabEntity.isEnabled = false;
        headerEmptyEntities.add(moreTabEntity);

        RecommSeriesInfo recommSeriesEntity = homeContrastEntity.getRecommSeriesInfo();
        recommSeriesEntity.isEnabled = false;
        headerEmptyEntities.add(recommSeriesEntity);

        // The last single info is a separate section from the one added third and is read through
        // getLastSingleInfo.
        SingleInfo singleEntity2 = homeContrastEntity.getLastSingleInfo();
        singleEntity2.isEnabled = false;
        headerEmptyEntities.add(singleEntity2);

        return headerEmptyEntities;
    }

    /**
     * Does no mutation and no null checks, so a missing section is added as a null element, but
     * the list itself is never null. The order matches getHeaderEmptyData entry for entry.
     */
    @NonNull
    public static List<BaseContrastEntity> getHeaderEntityList(HomeContrastEntity homeContrastEntity){
        List<BaseContrastEntity> sevenSeatsContrastEntity = new ArrayList<>();
        sevenSeatsContrastEntity.add(homeContrastEntity.getDealerInfo());
        sevenSeatsContrastEntity.add(homeContrastEntity.getParamGroupInfo());
        sevenSeatsContrastEntity.add(homeContrastEntity.getSingleInfo());
        //【车型资讯】
        sevenSeatsContrastEntity.add(homeContrastEntity.getArticleListInfo());
        //【口碑】标签
        sevenSeatsContrastEntity.add(homeContrastEntity.getKoubeiInfo());
        sevenSeatsContrastEntity.add(homeContrastEntity.getFollowCityInfo());
        sevenSeatsContrastEntity.add(homeContrastEntity.getHedgeInfo());
        sevenSeatsContrastEntity.add(homeContrastEntity.getMoretabinfo());
        sevenSeatsContrastEntity.add(homeContrastEntity.getRecommSeriesInfo());
        sevenSeatsContrastEntity.add(homeContrastEntity.getLastSingleInfo());
        return sevenSeatsContrastEntity;
    }

    /**
     * Returns a new SpecEntity on each call with only the id set, to -1. No other field is
     * assigned here.
     */
    public static SpecEntity getHeaderEntityLastItem(){
        SpecEntity bean = new SpecEntity();
        bean.setId(-1);
        return bean;
    }

}
