package com.calbedor.plugin.carscontrast.bean;

import java.util.List;

/**
 * 智能大数据推荐: the "result" of getuserrecommendinfo, filled by Gson, so every field name is the
 * JSON key. pkinfo holds recommended pairs, recommendinfo the series recommended for a series,
 * noseriesrecommendinfo the series recommended when no series is given.
 */
public class RemmendBigEntity {

    private RecommendPKInfo pkinfo;
    private RecommendinfoBean recommendinfo;
    private List<SerieslistBean> noseriesrecommendinfo;

    public RecommendPKInfo getPkinfo() {
        return pkinfo;
    }

    public RecommendinfoBean getRecommendinfo() {
        return recommendinfo;
    }

    public List<SerieslistBean> getNoseriesrecommendinfo() {
        return noseriesrecommendinfo;
    }

    public static class RecommendPKInfo {
        private String title;
        private List<PkinfoBean> list;

        public String getTitle() {
            return title;
        }

        public List<PkinfoBean> getList() {
            return list;
        }
    }

    /**
     * One recommended pair: its label, the link it opens and the series it compares.
     */
    public static class PkinfoBean {
        private String title;
        private String btnlinkurl;
        private List<SerieslistBean> serieslist;

        public String getTitle() {
            return title;
        }

        public String getBtnlinkurl() {
            return btnlinkurl;
        }

        public List<SerieslistBean> getSerieslist() {
            return serieslist;
        }
    }

    public static class RecommendinfoBean {
        private String title;
        private List<SerieslistBean> serieslist;

        public String getTitle() {
            return title;
        }

        public List<SerieslistBean> getSerieslist() {
            return serieslist;
        }
    }

    /**
     * One recommended series, with the spec it suggests. Ids are kept as text, as the picker
     * hands them on.
     */
    public static class SerieslistBean {
        private String seriesid;
        private String seriesname;
        private String image;
        private String priceinfo;
        private String tip;
        private String btntitle;
        private String btnlinkurl;
        private String specid;
        private String specname;
        private String specprice;

        public String getSeriesid() {
            return seriesid;
        }

        public String getSeriesname() {
            return seriesname;
        }

        public String getImage() {
            return image;
        }

        public String getPriceinfo() {
            return priceinfo;
        }

        public String getTip() {
            return tip;
        }

        public String getBtntitle() {
            return btntitle;
        }

        public String getBtnlinkurl() {
            return btnlinkurl;
        }

        public String getSpecid() {
            return specid;
        }

        public String getSpecname() {
            return specname;
        }

        public String getSpecprice() {
            return specprice;
        }
    }
}
