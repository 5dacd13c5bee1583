package com.galdenix.fitness.entity.store;

import java.io.Serializable;

/**
 * Reply of appCurriculum/getCurriculumDetailCoach for a private class (type 2): coach, store,
 * class, HTML description and an optional video. Coach, store and class are Serializable because
 * they are handed on in Intents.
 */
public class PersonalDetailBean {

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
        private CoachData coach;
        private StoreData store;
        private CurriculumData curriculum;
        private CurriculumDetailData curriculumDetail;
        /**
         * Null when the class has no video.
         */
        private VedioData vedio;

        public CoachData getCoach() {
            return coach;
        }

        public StoreData getStore() {
            return store;
        }

        public CurriculumData getCurriculum() {
            return curriculum;
        }

        public CurriculumDetailData getCurriculumDetail() {
            return curriculumDetail;
        }

        public VedioData getVedio() {
            return vedio;
        }

        /**
         * The coach; content is HTML.
         */
        public static class CoachData implements Serializable {
            private String photoUrl;
            private String coachName;
            private String content;

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getCoachName() {
                return coachName;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * The store; longitude and latitude are decimal degrees as text (read by MapActivity).
         */
        public static class StoreData implements Serializable {
            private String storeName;
            private String address;
            private String longitude;
            private String latitude;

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
         * The class; price is per lesson and multiplied by the quantity when ordering.
         */
        public static class CurriculumData implements Serializable {
            private int id;
            private double price;
            private String photoUrls;
            private String name;

            public int getId() {
                return id;
            }

            public double getPrice() {
                return price;
            }

            public String getPhotoUrls() {
                return photoUrls;
            }

            public String getName() {
                return name;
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

        public static class VedioData {
            private String videoUrl;
            private String videoTitle;
            private String photoUrl;

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVideoTitle() {
                return videoTitle;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }
        }
    }
}
