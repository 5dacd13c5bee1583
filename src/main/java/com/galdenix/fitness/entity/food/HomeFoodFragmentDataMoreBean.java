/*
 * Holds the response used when swapping diet choices: result and message strings plus a MapData
 * whose single list pairs each DietData header with a list of RandomDetailListData dishes. The
 * types nest strictly, from response to map to a list of pairs, and each pair holds one diet and
 * one list. Every accessor reads or replaces a field directly, with no copying or checks. Unset
 * object fields are null, ints 0 and booleans false, so each level must be null-checked before
 * descending. The shape matches HomeFoodMoreBean field for field, but the two are separate types
 * and cannot stand in for each other.
 */
package com.galdenix.fitness.entity.food;

import java.util.List;

/**
 * 选课时候 更换饮食
 */
public class HomeFoodFragmentDataMoreBean {

    /**
     * Status text stored as given; nothing here checks it against known values.
     */
    private String result;
    private String msg;
    /**
     * Null until set, so readers must check it before reaching the list.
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

    /**
     * Wraps one list; a list that was never set is null rather than empty.
     */
    public static class MapData {
        private List<DietAndDetailListData> dietAndDetailList;

        /**
         * Returns the held list itself, so changes made through it show in this bean.
         */
        public List<DietAndDetailListData> getDietAndDetailList() {
            return dietAndDetailList;
        }

        public void setDietAndDetailList(List<DietAndDetailListData> dietAndDetailList) {
            this.dietAndDetailList = dietAndDetailList;
        }

        /**
         * Pairs one diet with its dish list. The pairing exists only because both sit in the same
         * object; the dishes' own dietId values are never compared with diet's id.
         */
        public static class DietAndDetailListData {

            private DietData diet;
            /**
             * Null until set. Entries keep the order they were given in, and this class does no
             * shuffling or sampling of them.
             */
            private List<RandomDetailListData> randomDetailList;

            public DietData getDiet() {
                return diet;
            }

            public void setDiet(DietData diet) {
                this.diet = diet;
            }

            public List<RandomDetailListData> getRandomDetailList() {
                return randomDetailList;
            }

            public void setRandomDetailList(List<RandomDetailListData> randomDetailList) {
                this.randomDetailList = randomDetailList;
            }

            /**
             * One dish entry with the same fields and types as MaterialBean's DietDetailData, yet
             * a separate class, so converting between the two means copying every field by hand.
             */
            public static class RandomDetailListData {

                private int id;
                private int dietId;
                private String dietName;
                private String dietDetailName;
                /**
                 * Energy held as text, so arithmetic on it needs parsing first; any string is
                 * accepted.
                 */
                private String energy;
                private String photoUrl;
                private boolean isAbandoned;
                private String createTime;
                private int dicDietCategoryId;
                private String dicDietCategoryName;
                private boolean isRecommended;
                /**
                 * Whole-number prices with no unit stated; an unset price reads as 0, the same as
                 * a real zero.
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
             * Diet header holding an id, a title, a creation time string and two flags that
             * default to false; nothing here validates any of them.
             */
            public static class DietData {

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
        }
    }
}
