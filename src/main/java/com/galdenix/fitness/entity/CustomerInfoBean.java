/*
 * Gson-mapped profile reply: result reports the outcome, and map carries the follow flag, three
 * counters and the nested customer. followed has a setter, so the flag can change after a follow
 * or unfollow without parsing a new reply.
 */
package com.galdenix.fitness.entity;

/**
 * Reply of appCustomer/findCustomerInfoByCustomerId: another customer's profile, counts and
 * whether the logged-in user follows them.
 */
public class CustomerInfoBean {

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
         * False when the key is absent, so a missing flag reads as not followed.
         */
        private boolean followed;
        /**
         * The counters are 0 when their keys are absent, so a missing count looks the same as a
         * real zero.
         */
        private int themeCount;
        private int followersCount;
        private int fansCount;
        /**
         * Null when the reply carries no customer object.
         */
        private CustomerBean customer;

        public boolean isFollowed() {
            return followed;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public int getThemeCount() {
            return themeCount;
        }

        public int getFollowersCount() {
            return followersCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public CustomerBean getCustomer() {
            return customer;
        }

        public static class CustomerBean {

            private int id;
            private String nickName;
            private String photoUrl;

            public int getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }
        }
    }
}
