/*
 * Holds one home food screen response as a tree of plain mutable objects. At the top are a result
 * string and a message, and a MapBean carries four independent lists: meal-time categories,
 * per-diet detail groups, diet categories and recommended dishes. Each getter returns the stored
 * field itself and each setter replaces it, with no copying, validation or checks across lists, so
 * changes made to a list fetched through a getter show in the bean. Nothing in code links the
 * lists to each other. Fields never set stay null for objects, 0 for ints and false for booleans.
 */
package com.galdenix.fitness.entity.food;

import java.util.List;

/**
 * 选课时候 首页中的属性
 */
public class HomeFoodFragmentDataBean {

    /**
     * Status text stored exactly as given; nothing here compares it against expected values, and
     * it stays null if never set.
     */
    private String result;
    /**
     * Message text set independently of result, so any message can sit beside any result value.
     */
    private String msg;
    /**
     * Payload root, null until setMap is called, so a chain such as getMap().getDietDetailList()
     * needs a null check on the map first.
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
     * Groups the four lists of the payload. Each list field is independent, and a list that was
     * never set is null rather than empty, so loops over it need a null check.
     */
    public static class MapBean {
        private List<DietTimeCategoryListBean> dietTimeCategoryList;
        private List<DietDetailListBean> dietDetailList;
        private List<DietCategoryListBean> dietCategoryList;
        private List<RecommendedDetailListBean> recommendedDetailList;

        /**
         * Returns the held list reference, not a copy, so adding or removing entries through it
         * changes this bean's contents.
         */
        public List<DietTimeCategoryListBean> getDietTimeCategoryList() {
            return dietTimeCategoryList;
        }

        public void setDietTimeCategoryList(List<DietTimeCategoryListBean> dietTimeCategoryList) {
            this.dietTimeCategoryList = dietTimeCategoryList;
        }

        public List<DietDetailListBean> getDietDetailList() {
            return dietDetailList;
        }

        public void setDietDetailList(List<DietDetailListBean> dietDetailList) {
            this.dietDetailList = dietDetailList;
        }

        public List<DietCategoryListBean> getDietCategoryList() {
            return dietCategoryList;
        }

        public void setDietCategoryList(List<DietCategoryListBean> dietCategoryList) {
            this.dietCategoryList = dietCategoryList;
        }

        public List<RecommendedDetailListBean> getRecommendedDetailList() {
            return recommendedDetailList;
        }

        public void setRecommendedDetailList(List<RecommendedDetailListBean> recommendedDetailList) {
            this.recommendedDetailList = recommendedDetailList;
        }

        /**
         * One meal-time category entry with id, display name, picture address and an abandoned
         * flag; the flag is only stored, and this class never filters abandoned entries out of the
         * list.
         */
        public static class DietTimeCategoryListBean {

            private int id;
            private String dietCategoryName;
            private String photoUrl;
            /**
             * Defaults to false, so an entry whose flag was never set reads as not abandoned.
             */
            private boolean isAbandoned;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getDietCategoryName() {
                return dietCategoryName;
            }

            public void setDietCategoryName(String dietCategoryName) {
                this.dietCategoryName = dietCategoryName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            /**
             * The getter and setter both use the IsAbandoned stem, so JavaBeans introspection
             * pairs them as a single property named isAbandoned, matching the field; renaming only
             * one side would stop them pairing.
             */
            public boolean isIsAbandoned() {
                return isAbandoned;
            }

            public void setIsAbandoned(boolean isAbandoned) {
                this.isAbandoned = isAbandoned;
            }
        }

        /**
         * Associates a diet id with its list of dish entries. The outer dietId and each entry's
         * own dietId are separate fields that this class never compares, so they can disagree.
         */
        public static class DietDetailListBean {

            private int dietId;
            /**
             * Null until set; the getter hands back this same list object.
             */
            private List<DetailListBean> detailList;

            public int getDietId() {
                return dietId;
            }

            public void setDietId(int dietId) {
                this.dietId = dietId;
            }

            public List<DetailListBean> getDetailList() {
                return detailList;
            }

            public void setDetailList(List<DetailListBean> detailList) {
                this.detailList = detailList;
            }

            /**
             * One dish entry with naming, energy, picture, category, recommendation and price
             * data. It has the same fields as RecommendedDetailListBean, except that content here
             * is a String, not an Object.
             */
            public static class DetailListBean {

                private int id;
                private int dietId;
                private String dietName;
                private String dietDetailName;
                /**
                 * Energy is kept as text, not a number, so summing or comparing values needs
                 * parsing first; this class accepts any string, including null.
                 */
                private String energy;
                private String photoUrl;
                private boolean isAbandoned;
                /**
                 * Creation time kept as an unparsed string; its format is not checked here.
                 */
                private String createTime;
                /**
                 * Paired in meaning with dicDietCategoryName, but the two are set independently
                 * and nothing keeps them consistent.
                 */
                private int dicDietCategoryId;
                private String dicDietCategoryName;
                private boolean isRecommended;
                /**
                 * Prices are whole int values with no unit or scale stated in code, so a
                 * fractional amount cannot be held. Because 0 is both the default and a possible
                 * real price, an unset price cannot be told apart from a zero one.
                 */
                private int commonPrice;
                private int memberPrice;
                private String content;
                /**
                 * Free-form text stored as is; no structure is parsed out of it here.
                 */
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

        /**
         * One diet category with a title, abandoned and recommended flags and a creation time
         * string; both flags read false when never set.
         */
        public static class DietCategoryListBean {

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
         * Recommended dish entry with the same fields as DetailListBean, except that content is
         * typed Object. It accepts any value, and readers must check its runtime type before
         * treating it as text.
         */
        public static class RecommendedDetailListBean {

            private int id;
            private int dietId;
            private String dietName;
            private String dietDetailName;
            private String energy;
            private String photoUrl;
            private boolean isAbandoned;
            private String createTime;
            private int dicDietCategoryId;
            private String dicDietCategoryName;
            private boolean isRecommended;
            private int commonPrice;
            private int memberPrice;
            /**
             * Declared Object, unlike the String content in DetailListBean; getContent returns
             * whatever was last set, possibly null.
             */
            private Object content;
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

            public Object getContent() {
                return content;
            }

            public void setContent(Object content) {
                this.content = content;
            }


            public void setProperties(String properties) {
                this.properties = properties;
            }

            public String getProperties() {
                return properties;
            }
        }
    }
}
