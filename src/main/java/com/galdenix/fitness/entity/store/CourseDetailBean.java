package com.galdenix.fitness.entity.store;

import java.io.Serializable;

/**
 * Reply of appCurriculum/getCurriculumDetailCoach for a group class (type 1): the store, the class
 * and its HTML description. Store and class are Serializable because they are handed on in Intents.
 */
public class CourseDetailBean {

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
        private StoreData store;
        private CurriculumData curriculum;
        private CurriculumDetailData curriculumDetail;

        public StoreData getStore() {
            return store;
        }

        public CurriculumData getCurriculum() {
            return curriculum;
        }

        public CurriculumDetailData getCurriculumDetail() {
            return curriculumDetail;
        }

        /**
         * The store. photoUrls is a comma-separated list; longitude and latitude are decimal
         * degrees as text (read by MapActivity).
         */
        public static class StoreData implements Serializable {
            private String photoUrls;
            private String storeName;
            private String address;
            private String longitude;
            private String latitude;

            public String getPhotoUrls() {
                return photoUrls;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getAddress() {
                return address;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }
        }

        /**
         * The class. Times are "yyyy-MM-dd HH:mm".
         */
        public static class CurriculumData implements Serializable {
            private int id;
            private String name;
            private String startTime;
            private String endTime;
            private double price;
            private String photoUrls;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public double getPrice() {
                return price;
            }

            public String getPhotoUrls() {
                return photoUrls;
            }
        }

        /**
         * The class description as HTML.
         */
        public static class CurriculumDetailData {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
