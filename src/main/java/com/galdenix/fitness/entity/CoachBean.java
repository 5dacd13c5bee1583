/*
 * Gson-mapped coach reply nested two levels. Readers go through getMap().getCoach(), and either
 * step is null when the reply lacks that key.
 */
package com.galdenix.fitness.entity;

/**
 * Reply of appCoach/findById: the coach under map.coach (content is HTML).
 */
public class CoachBean {

    /**
     * Null when the reply has no map key.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {

        private Coach coach;

        public Coach getCoach() {
            return coach;
        }

        public static class Coach {

            private String coachName;
            private String photoUrl;
            private String content;

            public String getCoachName() {
                return coachName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
