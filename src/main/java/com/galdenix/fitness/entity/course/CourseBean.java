/*
 * Mirrors the course hub reply: result beside a map that carries three independent lists, stores,
 * categories and banners. Readers reach each list through getMap() and its getter, and any level
 * can be null because no constructor or setter here fills the fields. The class keeps list order
 * as received; any distance ordering has to work on the coordinate strings.
 */
package com.galdenix.fitness.entity.course;

import java.util.List;

/**
 * Data of the course hub: the stores (sorted by distance on the device), the course categories
 * and the top banners.
 */
public class CourseBean {

    private String result;
    private MapBean map;

    public String getResult() {
        return result;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private List<StoreListBean> storeList;
        private List<CategoryListBean> categoryList;
        private List<UpBannersBean> upBanners;

        public List<StoreListBean> getStoreList() {
            return storeList;
        }

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public List<UpBannersBean> getUpBanners() {
            return upBanners;
        }

        /**
         * One store. Longitude and latitude are decimal degrees as text.
         */
        public static class StoreListBean {
            private int id;
            /**
             * Coordinates are strings, so any distance math must parse them first, for example
             * "116.39" to 116.39, and cope with a null or non-numeric value.
             */
            private String longitude;
            private String latitude;
            /**
             * photoUrls is raw text; nothing here splits it into separate addresses.
             */
            private String photoUrls;
            private String storeName;
            private String address;

            public int getId() {
                return id;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getPhotoUrls() {
                return photoUrls;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * One course category; its id opens the category's class list.
         */
        public static class CategoryListBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class UpBannersBean {
            /**
             * Each banner carries only an image address.
             */
            private String photoUrl;

            public String getPhotoUrl() {
                return photoUrl;
            }
        }
    }
}
