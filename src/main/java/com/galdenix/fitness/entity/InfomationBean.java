/*
 * Gson-mapped detailed profile: map.customerInfo carries the nickname, sex, body measurements,
 * profession, birthday, body shape, photo and membership flag. The bean has getters only, so no
 * field changes after parsing.
 */
package com.galdenix.fitness.entity;

/**
 * Reply of appCustomer/findDetailInfo: the customer's personal data and membership flag under
 * map.customerInfo.
 */
public class InfomationBean {

    /**
     * Null when the reply has no map key; callers check it before getCustomerInfo.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {

        private CustomerInfo customerInfo;

        public CustomerInfo getCustomerInfo() {
            return customerInfo;
        }

        /**
         * Body measurements are numbers (the edit screen sends them back as floats); sex is the
         * text 男/女 and birthday a date string.
         */
        public static class CustomerInfo {

            private String nickName;
            private String sex;
            /**
             * Gson maps a JSON number such as 65.5 to 65.5f. An absent key leaves 0.0f, which
             * cannot be told apart from a real zero.
             */
            private float weight;
            private float height;
            private float chestMeasurement;
            private float waistline;
            private float hipline;
            private String profession;
            /**
             * Kept as text; this bean does no date parsing.
             */
            private String birthday;
            private String bodyShape;
            private String photoUrl;
            private boolean isMemeber;

            public String getNickName() {
                return nickName;
            }

            public String getSex() {
                return sex;
            }

            public float getWeight() {
                return weight;
            }

            public float getHeight() {
                return height;
            }

            public float getChestMeasurement() {
                return chestMeasurement;
            }

            public float getWaistline() {
                return waistline;
            }

            public float getHipline() {
                return hipline;
            }

            public String getProfession() {
                return profession;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getBodyShape() {
                return bodyShape;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            /**
             * False when the key is absent, so a missing flag reads as not a member.
             */
            public boolean isIsMemeber() {
                return isMemeber;
            }
        }
    }
}
