package com.galdenix.fitness.entity.dynamic;

import java.util.List;

/**
 * Reply of appThemeComments/findThemeCommentsByPage: one page of a post's comments, in the same
 * comment type as DynamicBeanDetail so both feed one adapter.
 */
public class DynamicCommentMoreBean {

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
            private int total;
            private List<DynamicBeanDetail.MapBean.PageInfoBean.ListBean> list;

            public int getTotal() {
                return total;
            }

            public List<DynamicBeanDetail.MapBean.PageInfoBean.ListBean> getList() {
                return list;
            }
        }
    }
}
