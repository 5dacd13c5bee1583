/*
 * Models the run/ride home reply: a result and, under map, three separate banner lists. The top
 * and bottom banner types carry an image and a link; the middle type has an image only. Each list
 * is null when the reply omits it.
 */
package com.galdenix.fitness.entity;

import java.util.List;

/**
 * Reply of the home page for the run and ride tabs: knowledge banners (top), middle banners and
 * topic banners (bottom).
 */
public class RunBean {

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
         * Three lists kept apart rather than one list with a position flag. A null list means the
         * key was absent; an empty list means there were no banners.
         */
        private List<UpBannersBean> upBanners;
        private List<MiddleBannersBean> middleBanners;
        private List<DownBannersBean> downBanners;

        public List<UpBannersBean> getUpBanners() {
            return upBanners;
        }

        public List<MiddleBannersBean> getMiddleBanners() {
            return middleBanners;
        }

        public List<DownBannersBean> getDownBanners() {
            return downBanners;
        }

        public static class UpBannersBean {

            private String photoUrl;
            private String linkUrl;

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }

        /**
         * Middle banners have no linkUrl field, so they show a picture but hold nothing to open.
         */
        public static class MiddleBannersBean {

            private String photoUrl;

            public String getPhotoUrl() {
                return photoUrl;
            }
        }

        public static class DownBannersBean {

            private String photoUrl;
            private String linkUrl;

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }
    }
}
