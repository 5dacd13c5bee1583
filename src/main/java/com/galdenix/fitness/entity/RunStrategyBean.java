/*
 * Models one strategy reply: a result plus a map holding the strategy text and three independent
 * lists of related merchandise, dishes and videos. Any of the lists may be null when absent or
 * empty when there is nothing to show. All fields are read-only and are filled only from the
 * reply.
 */
package com.galdenix.fitness.entity;

import java.util.List;

/**
 * Reply of a run/ride strategy link: the strategy (content is HTML) with matching merchandise,
 * dishes and videos.
 */
public class RunStrategyBean {

    private String result;
    private MapBean map;

    public String getResult() {
        return result;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {

        /**
         * A single object, not a list; it is null when the reply leaves it out.
         */
        private StrategyBean strategy;
        private List<MerchandiseListBean> merchandiseList;
        private List<DietDetailListBean> dietDetailList;
        private List<VideosBean> videos;

        public StrategyBean getStrategy() {
            return strategy;
        }

        public List<MerchandiseListBean> getMerchandiseList() {
            return merchandiseList;
        }

        public List<DietDetailListBean> getDietDetailList() {
            return dietDetailList;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public static class StrategyBean {

            private String titleName;
            private String content;

            public String getTitleName() {
                return titleName;
            }

            public String getContent() {
                return content;
            }
        }

        public static class MerchandiseListBean {

            /**
             * A single String even though the name is plural, unlike the dish and video types,
             * which each hold one photoUrl.
             */
            private String photoUrls;
            private String merchandiseName;
            /**
             * Merchandise prices are doubles while the dish prices below are ints, so 12.5 fits
             * here but a dish can only hold 12 or 13.
             */
            private double commonPrice;
            private double memberPrice;

            public String getPhotoUrls() {
                return photoUrls;
            }

            public String getMerchandiseName() {
                return merchandiseName;
            }

            public double getCommonPrice() {
                return commonPrice;
            }

            public double getMemberPrice() {
                return memberPrice;
            }
        }

        /**
         * A dish; its prices are whole numbers like the dish prices of the food beans.
         */
        public static class DietDetailListBean {

            private String photoUrl;
            private String dietName;
            private int commonPrice;
            private int memberPrice;

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getDietName() {
                return dietName;
            }

            public int getCommonPrice() {
                return commonPrice;
            }

            public int getMemberPrice() {
                return memberPrice;
            }
        }

        public static class VideosBean {

            /**
             * A video row holds only a cover image and a title; no video address is stored.
             */
            private String photoUrl;
            private String videoTitle;

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getVideoTitle() {
                return videoTitle;
            }
        }
    }
}
