/*
 * Mirrors a page of dishes as result, map, detailListWithPage and list. Readers go
 * getMap().getDetailListWithPage().getList(), null-checking each level because nothing in the file
 * assigns the fields.
 */
package com.galdenix.fitness.entity.food;

import java.util.List;

/**
 * Reply of appDietDetail/findDetailsByTimeCategoryIdWithPage: one page of dishes of a meal-time
 * category.
 */
public class DieCollocationBean {

    private String result;
    private MapData map;

    public String getResult() {
        return result;
    }

    public MapData getMap() {
        return map;
    }

    public static class MapData {
        private DetailListWithPageData detailListWithPage;

        public DetailListWithPageData getDetailListWithPage() {
            return detailListWithPage;
        }

        public static class DetailListWithPageData {
            /**
             * total is kept apart from list and need not equal list.size().
             */
            private int total;
            private List<ListData> list;

            public int getTotal() {
                return total;
            }

            public List<ListData> getList() {
                return list;
            }

            /**
             * One dish. energy is text; properties is a comma-separated list of tags.
             */
            public static class ListData {
                private int id;
                private String photoUrl;
                private String dietDetailName;
                /**
                 * Because energy is not a number, sums or comparisons must parse it first and cope
                 * with a null or non-numeric value.
                 */
                private String energy;
                /**
                 * Splitting properties on commas yields the tags, for example "low fat,high
                 * protein" gives two; an empty string still yields one empty tag with
                 * String.split.
                 */
                private String properties;

                public int getId() {
                    return id;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }

                public String getDietDetailName() {
                    return dietDetailName;
                }

                public String getEnergy() {
                    return energy;
                }

                public String getProperties() {
                    return properties;
                }
            }
        }
    }
}
