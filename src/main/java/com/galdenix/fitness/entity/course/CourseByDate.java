/*
 * Mirrors the reply for one day's classes as result plus a map holding a single list. Readers go
 * getMap().getCurriculumList(), null-checking each step because nothing in the file assigns the
 * fields.
 */
package com.galdenix.fitness.entity.course;

import java.util.List;

/**
 * Reply of appCurriculum/findByDate: the classes held on one day in all stores.
 */
public class CourseByDate {

    private String result;
    private MapBean map;

    public String getResult() {
        return result;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private List<CurriculumListBean> curriculumList;

        public List<CurriculumListBean> getCurriculumList() {
            return curriculumList;
        }

        /**
         * One class. photoUrls is a comma-separated list.
         */
        public static class CurriculumListBean {
            private int id;
            private String photoUrls;
            private String name;
            /**
             * Start and end times are plain strings, so comparing or sorting them needs parsing
             * first; nothing here keeps the end after the start.
             */
            private String startTime;
            private String endTime;

            public int getId() {
                return id;
            }

            public String getPhotoUrls() {
                return photoUrls;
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
        }
    }
}
