package com.galdenix.fitness.entity.dynamic;

import java.util.List;

/**
 * Reply of appCustomer/findAllFansWithPage and findAllFollowersWithPage: one page of customers.
 */
public class FansBean {

    private String result;
    private MapBean map;

    public String getResult() {
        return result;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private List<CustomerListBean> customerList;

        public List<CustomerListBean> getCustomerList() {
            return customerList;
        }

        /**
         * One customer; followed tells whether the logged-in user follows them and is flipped on
         * the device after a successful follow/unfollow.
         */
        public static class CustomerListBean {
            private int id;
            private String nickName;
            private String photoUrl;
            private boolean followed;

            public int getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public boolean isFollowed() {
                return followed;
            }

            public void setFollowed(boolean followed) {
                this.followed = followed;
            }
        }
    }
}
