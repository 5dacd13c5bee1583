/*
 * Wraps one page of goods as result, then map.pageInfo with a total and the list of items; unlike
 * the other replies it has no msg field. Each item pairs a name and a photo string with two double
 * prices.
 */
package com.galdenix.fitness.entity.shop.detail.buy_lottery;

import java.util.List;

/**
 * One page of goods (shopping-with-prizes, daily new, same-award and similar lists).
 */
public class BuyLotteryBean {

    private String result;
    private MapBean map;

    public String getResult() {
        return result;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private PageInfoBean pageInfo;

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class PageInfoBean {
            /**
             * total and the list size are separate values, so the list alone does not tell how
             * many items exist beyond this page.
             */
            private int total;
            private List<ListBean> list;

            public int getTotal() {
                return total;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One goods item with its normal and member prices.
             */
            public static class ListBean {
                private int id;
                private String photoUrls;
                private String merchandiseName;
                /**
                 * Prices are doubles, so adding several can show binary rounding, e.g. 0.1 + 0.2
                 * gives 0.30000000000000004.
                 */
                private double commonPrice;
                private double memberPrice;

                public int getId() {
                    return id;
                }

                public String getPhotoUrls() {
                    return photoUrls;
                }

                public String getMerchandiseName() {
                    return merchandiseName;
                }

                public double getCommonPrice() {
                    return commonPrice;
                }

                public double getMemberPrice() {
                    return memberPrice;
                }
            }
        }
    }
}
