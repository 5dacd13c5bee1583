/*
 * Gson-mapped strategy page: map holds one strategy header, a list of detail sections and a list
 * of videos. The header and each section carry a title, a photo URL and content. Each video
 * carries an image URL, a title and a video URL. Readers go through getMap() first and then take
 * the part they render; either list may be null when its key is absent.
 */
package com.galdenix.fitness.entity;

import java.util.List;

/**
 * Reply of a fitness strategy link: the strategy, its detail sections and its videos (content
 * fields are HTML).
 */
public class FinessStrategyBean {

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
         * A single object, unlike the two lists that follow it.
         */
        private StrategyBean strategy;
        /**
         * Gson fills the list in the order of the JSON array, so sections keep the server's order.
         */
        private List<StrategyDetailsBean> strategyDetails;
        private List<VideoList> videos;

        public StrategyBean getStrategy() {
            return strategy;
        }

        public List<StrategyDetailsBean> getStrategyDetails() {
            return strategyDetails;
        }

        public List<VideoList> getVideos() {
            return videos;
        }

        public static class StrategyBean {

            private String titleName;
            private String photoUrl;
            private String content;
            /**
             * The name of the subcategory the strategy belongs to, returned as text together with
             * the strategy.
             */
            private String strategySubCategoryName;

            public String getTitleName() {
                return titleName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getContent() {
                return content;
            }

            public String getStrategySubCategoryName() {
                return strategySubCategoryName;
            }
        }

        public static class StrategyDetailsBean {

            private String strategyDetailTitleName;
            private String content;
            private String photoUrl;

            public String getStrategyDetailTitleName() {
                return strategyDetailTitleName;
            }

            public String getContent() {
                return content;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }
        }

        /**
         * Despite its name, this type is one video; the list is MapBean.videos.
         */
        public static class VideoList {

            /**
             * An image URL, kept apart from videoUrl, which points at the video itself.
             */
            private String photoUrl;
            private String videoTitle;
            private String videoUrl;

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getVideoTitle() {
                return videoTitle;
            }

            public String getVideoUrl() {
                return videoUrl;
            }
        }
    }
}
