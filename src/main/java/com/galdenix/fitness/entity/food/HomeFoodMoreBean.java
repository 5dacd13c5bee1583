/*
 * Models the response for a replacement-diet item list as nested mutable holders: result and
 * message text, then a MapBean with one list of DietAndDetailListBean, each pairing a DietBean
 * header with a list of RandomDetailListBean dishes. Getters return the stored references and
 * setters overwrite them, with no copies, defaults or validation, so unset objects are null, ints
 * 0 and booleans false. The structure matches HomeFoodFragmentDataMoreBean level by level, with
 * the same field names. The types are still separate, so code written for one cannot take the
 * other without copying.
 */
package com.galdenix.fitness.entity.food;

import java.util.List;

/**
 * 选课时候 更换饮食item
 */
public class HomeFoodMoreBean {

    private String result;
    private String msg;
    /**
     * Payload root, null until set; check it before calling getDietAndDetailList.
     */
    private MapBean map;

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

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Holds a single list; a list that was never set stays null, not empty.
     */
    public static class MapBean {

        private List<DietAndDetailListBean> dietAndDetailList;

        /**
         * Returns the held list reference, so edits made through it change this bean.
         */
        public List<DietAndDetailListBean> getDietAndDetailList() {
            return dietAndDetailList;
        }

        public void setDietAndDetailList(List<DietAndDetailListBean> dietAndDetailList) {
            this.dietAndDetailList = dietAndDetailList;
        }

        /**
         * Pairs one DietBean with a dish list. Nothing here checks that each dish's dietId equals
         * the diet's id.
         */
        public static class DietAndDetailListBean {

            private DietBean diet;
            /**
             * Kept in the order given; despite the field name, this class does no random
             * selection.
             */
            private List<RandomDetailListBean> randomDetailList;

            public DietBean getDiet() {
                return diet;
            }

            public void setDiet(DietBean diet) {
                this.diet = diet;
            }

            public List<RandomDetailListBean> getRandomDetailList() {
                return randomDetailList;
            }

            public void setRandomDetailList(List<RandomDetailListBean> randomDetailList) {
                this.randomDetailList = randomDetailList;
            }

            /**
             * Diet header whose two flags default to false and whose createTime is unparsed text.
             */
            public static class DietBean {
                private int id;
                private String titleName;
                private boolean isAbandoned;
                private String createTime;
                private boolean isRecommended;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitleName() {
                    return titleName;
                }

                public void setTitleName(String titleName) {
                    this.titleName = titleName;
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

                public boolean isIsRecommended() {
                    return isRecommended;
                }

                public void setIsRecommended(boolean isRecommended) {
                    this.isRecommended = isRecommended;
                }
            }

            /**
             * Dish entry with the same fields and types as HomeFoodFragmentDataMoreBean's
             * RandomDetailListData, though a distinct class.
             */
            public static class RandomDetailListBean {

                private int id;
                private int dietId;
                private String dietName;
                private String dietDetailName;
                /**
                 * Energy as text; numeric use needs parsing, and any string is accepted.
                 */
                private String energy;
                private String photoUrl;
                private boolean isAbandoned;
                private String createTime;
                private int dicDietCategoryId;
                private String dicDietCategoryName;
                private boolean isRecommended;
                /**
                 * Prices are whole ints with no unit stated, and an unset price reads as 0, the
                 * same as a real zero price.
                 */
                private int commonPrice;
                private int memberPrice;
                /**
                 * Typed String here, whereas the matching field in HomeFoodFragmentDataBean's
                 * RecommendedDetailListBean is Object.
                 */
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
        }
    }
}
