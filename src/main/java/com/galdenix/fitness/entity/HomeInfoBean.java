package com.galdenix.fitness.entity;

/**
 * Reply of appCustomer/findCustomerInfo: the logged-in customer's avatar and nickname for the
 * Mine tab.
 */
public class HomeInfoBean {

    private String result;
    private MapBean map;

    public String getResult() {
        return result;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {

        private String photoUrl;
        private String nickName;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
