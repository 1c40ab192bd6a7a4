package com.calbedor.plugin.carscontrast.bean;

import java.io.Serializable;
import java.util.List;

/**
 * "detailinfo" of one spec in the share response, filled by Gson, so every field name is the JSON
 * key: the review summary, the budget (保值) figure and the user satisfaction lists.
 */
public class SpecDetailEntity implements Serializable {

    private IntroductionBean introduction;
    private HageinfoBean hageinfo;
    private UsersatisfiedinfoBean usersatisfiedinfo;

    public IntroductionBean getIntroduction() {
        return introduction;
    }

    public HageinfoBean getHageinfo() {
        return hageinfo;
    }

    public UsersatisfiedinfoBean getUsersatisfiedinfo() {
        return usersatisfiedinfo;
    }

    public static class IntroductionBean implements Serializable {
        private String introduction;
        private String goodinfo;
        private String badinfo;

        public String getIntroduction() {
            return introduction;
        }

        public String getGoodinfo() {
            return goodinfo;
        }

        public String getBadinfo() {
            return badinfo;
        }
    }

    public static class HageinfoBean implements Serializable {
        private String hagepren;

        public String getHagepren() {
            return hagepren;
        }
    }

    public static class UsersatisfiedinfoBean implements Serializable {
        private SatisfiedBean satisfied;
        private SatisfiedBean unsatisfied;

        public SatisfiedBean getSatisfied() {
            return satisfied;
        }

        public SatisfiedBean getUnsatisfied() {
            return unsatisfied;
        }

        public static class SatisfiedBean implements Serializable {
            private String name;
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One satisfaction item and how many users named it. A new one (no name, count 0)
             * fills the shorter side when two lists are shown together.
             */
            public static class ListBean implements Serializable {
                private String name;
                private int count;

                public ListBean() {
                }

                public String getName() {
                    return name;
                }

                public int getCount() {
                    return count;
                }
            }
        }
    }
}
