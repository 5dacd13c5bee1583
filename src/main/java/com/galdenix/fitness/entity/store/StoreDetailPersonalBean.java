/*
 * Splits a store's private-class reply into map.photos, one photo_url each for the banner, and
 * map.data, one entry per class category. The getters keep the snake_case spelling of the fields.
 */
package com.galdenix.fitness.entity.store;

import java.util.List;

/**
 * Reply of appCurriculum/getPrivateCurriculum: a store's banner photos and its private class
 * categories (snake_case fields).
 */
public class StoreDetailPersonalBean {

    private String result;
    private String msg;
    private MapData map;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public MapData getMap() {
        return map;
    }

    public static class MapData {
        private List<PhotosData> photos;
        private List<DataData> data;

        public List<PhotosData> getPhotos() {
            return photos;
        }

        public List<DataData> getData() {
            return data;
        }

        public static class PhotosData {
            /**
             * photo_url is singular and holds one URL, unlike photo_urls in the category entries.
             */
            private String photo_url;

            public String getPhoto_url() {
                return photo_url;
            }
        }

        /**
         * One private class category. photo_urls is a comma-separated list.
         */
        public static class DataData {
            private String photo_urls;
            private String dic_curriculum_category_name;
            /**
             * The category id is an int and reads 0 when absent; it belongs with the category name
             * of the same entry.
             */
            private int dic_curriculum_category_id;

            public String getPhoto_urls() {
                return photo_urls;
            }

            public String getDic_curriculum_category_name() {
                return dic_curriculum_category_name;
            }

            public int getDic_curriculum_category_id() {
                return dic_curriculum_category_id;
            }
        }
    }
}
