/*
 * Carries one dish's detail response: result and message text, plus a MapData that holds a single
 * DietDetailData record and a list of ComponentListData nutrient rows. Each component row has its
 * own dietDetailId, separate from the id of dietDetail; the class stores both but never checks
 * that they match. All accessors read or overwrite fields directly, so unset objects stay null,
 * ints 0 and booleans false, and lists come back as the same reference held.
 */
package com.galdenix.fitness.entity.food;

import java.util.List;

/**
 * 选课时候 详情页面(营养成分)
 */

public class MaterialBean {

    private String result;
    private String msg;
    /**
     * Null until set, so getDietDetail and getComponentList are only reachable after a null check.
     */
    private MapData map;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MapData getMap() {
        return map;
    }

    public void setMap(MapData map) {
        this.map = map;
    }

    public static class MapData {

        /**
         * Single dish record; null if never set, separately from whether componentList is set.
         */
        private DietDetailData dietDetail;
        /**
         * Nutrient rows in the order given, with no sorting or grouping by propertyCategory here;
         * null rather than empty when unset.
         */
        private List<ComponentListData> componentList;

        public DietDetailData getDietDetail() {
            return dietDetail;
        }

        public void setDietDetail(DietDetailData dietDetail) {
            this.dietDetail = dietDetail;
        }

        public List<ComponentListData> getComponentList() {
            return componentList;
        }

        public void setComponentList(List<ComponentListData> componentList) {
            this.componentList = componentList;
        }

        /**
         * Dish record with the same fields as the dish entries in the other food beans, but a
         * separate type, so moving data between them means copying each field.
         */
        public static class DietDetailData {

            private int id;
            private int dietId;
            private String dietName;
            private String dietDetailName;
            /**
             * Energy kept as text; parse it before any arithmetic.
             */
            private String energy;
            private String photoUrl;
            private boolean isAbandoned;
            private String createTime;
            private int dicDietCategoryId;
            private String dicDietCategoryName;
            private boolean isRecommended;
            /**
             * Whole int prices with no unit stated; a default of 0 cannot be told apart from a
             * real zero price.
             */
            private int commonPrice;
            private int memberPrice;
            private String content;
            private String properties;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getDietId() {
                return dietId;
            }

            public void setDietId(int dietId) {
                this.dietId = dietId;
            }

            public String getDietName() {
                return dietName;
            }

            public void setDietName(String dietName) {
                this.dietName = dietName;
            }

            public String getDietDetailName() {
                return dietDetailName;
            }

            public void setDietDetailName(String dietDetailName) {
                this.dietDetailName = dietDetailName;
            }

            public String getEnergy() {
                return energy;
            }

            public void setEnergy(String energy) {
                this.energy = energy;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public boolean isIsAbandoned() {
                return isAbandoned;
            }

            public void setIsAbandoned(boolean isAbandoned) {
                this.isAbandoned = isAbandoned;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getDicDietCategoryId() {
                return dicDietCategoryId;
            }

            public void setDicDietCategoryId(int dicDietCategoryId) {
                this.dicDietCategoryId = dicDietCategoryId;
            }

            public String getDicDietCategoryName() {
                return dicDietCategoryName;
            }

            public void setDicDietCategoryName(String dicDietCategoryName) {
                this.dicDietCategoryName = dicDietCategoryName;
            }

            public boolean isIsRecommended() {
                return isRecommended;
            }

            public void setIsRecommended(boolean isRecommended) {
                this.isRecommended = isRecommended;
            }

            public int getCommonPrice() {
                return commonPrice;
            }

            public void setCommonPrice(int commonPrice) {
                this.commonPrice = commonPrice;
            }

            public int getMemberPrice() {
                return memberPrice;
            }

            public void setMemberPrice(int memberPrice) {
                this.memberPrice = memberPrice;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getProperties() {
                return properties;
            }

            public void setProperties(String properties) {
                this.properties = properties;
            }
        }

        /**
         * One nutrient row: its own id, the dish it refers to, a name, an amount and a category
         * code.
         */
        public static class ComponentListData {

            private int id;
            /**
             * Refers back to a dish by id. Nothing here checks it against dietDetail's id.
             */
            private int dietDetailId;
            private String propertyName;
            /**
             * Amount kept as text rather than a number, so arithmetic on it needs parsing first;
             * this class accepts any string.
             */
            private String propertyAmount;
            /**
             * An int code whose meanings are not defined in this class; 0 is both the default and
             * a possible code, so an unset category cannot be told apart from category 0.
             */
            private int propertyCategory;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getDietDetailId() {
                return dietDetailId;
            }

            public void setDietDetailId(int dietDetailId) {
                this.dietDetailId = dietDetailId;
            }

            public String getPropertyName() {
                return propertyName;
            }

            public void setPropertyName(String propertyName) {
                this.propertyName = propertyName;
            }

            public String getPropertyAmount() {
                return propertyAmount;
            }

            public void setPropertyAmount(String propertyAmount) {
                this.propertyAmount = propertyAmount;
            }

            public int getPropertyCategory() {
                return propertyCategory;
            }

            public void setPropertyCategory(int propertyCategory) {
                this.propertyCategory = propertyCategory;
            }
        }
    }
}
