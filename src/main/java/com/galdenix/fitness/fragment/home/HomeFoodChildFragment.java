/*
 * Builds a home food page with a banner of recommended item photos, a one-row grid of diet-time
 * categories, and a list where each row holds its own one-row grid of dishes. On first visibility
 * it creates the presenter and requests data for the stored user id. The presenter answers through
 * sendSuccessData(HomeFoodFragmentDataBean.MapBean), which replaces the banner images and both
 * adapters' contents. Pull-to-refresh repeats that request and resets paging. Load-more asks for
 * page pageNum of size pageSize, and sendSuccessMoreData converts those beans to the list row type
 * and appends them.
 */
package com.galdenix.fitness.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.food.DieCollocationDetailActivity;
import com.galdenix.fitness.activity.food.DietCollocationActivity;
import com.galdenix.fitness.base.BaseMVPFragment;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.food.DieCollocationBean;
import com.galdenix.fitness.entity.food.HomeFoodFragmentDataBean;
import com.galdenix.fitness.entity.food.HomeFoodMoreBean;
import com.galdenix.fitness.entity.food.MaterialBean;
import com.galdenix.fitness.imp.home_child.IHomeFoodPresenter;
import com.galdenix.fitness.imp.home_child.IHomeFoodView;
import com.galdenix.fitness.presenter.GlideImageLoader;
import com.galdenix.fitness.presenter.home.HomeFoodIMP;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.XGridView;
import com.galdenix.fitness.widget.XListView;
import com.galdenix.fitness.widget.pulltorefresh.PullToRefreshLayout;
import com.galdenix.fitness.widget.pulltorefresh.PullableScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFoodChildFragment extends BaseMVPFragment<IHomeFoodPresenter> implements IHomeFoodView, OnBannerListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Argument key, equal to the class's simple name; getInstance stores the title under it.
     */
    private static final String KEY = HomeFoodChildFragment.class.getSimpleName();
    private View view;
    private Banner home_food_banner;
    private XListView home_food_parent_rv_list;
    private XGridView gridView;
    private PullableScrollView scrollView;
    private Intent intent;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Next page number for load-more. It starts at 2 and onRefresh sets it back to 2. Each
     * onLoadMore sends the current value and then increments it, so successive load-mores request
     * 2, 3, 4 and so on.
     */
    private int pageNum = 2;
    /**
     * Page size sent with every load-more request.
     */
    private int pageSize = 4;
    private String flag = "";
    /**
     * Replaced by the diet detail list on each full load. Rows appended by load-more go only into
     * quickAdapter, not into this list.
     */
    private List<HomeFoodFragmentDataBean.MapBean.DietDetailListBean> mList = new ArrayList<>();
    private HomeFoodIMP homeFoodIMP;
    /**
     * Recommended items from the last full load. Only their photo URLs are used, to fill
     * bannerList.
     */
    private List<HomeFoodFragmentDataBean.MapBean.RecommendedDetailListBean> upList;
    /**
     * Reused across loads and cleared before each refill, so the banner shows only the latest
     * photos.
     */
    private List<String> bannerList = new ArrayList<>();
    /**
     * Backs the category grid; its items supply the id and title passed to
     * DietCollocationActivity.
     */
    private QuickAdapter<HomeFoodFragmentDataBean.MapBean.DietTimeCategoryListBean> gQuickadapter;
    /**
     * Backs the parent list; one row per diet, each with a nested grid of its dishes.
     */
    private QuickAdapter<HomeFoodFragmentDataBean.MapBean.DietDetailListBean> quickAdapter;

    /**
     * Factory that stores the title in the arguments Bundle under KEY.
     */
    public static HomeFoodChildFragment getInstance(String title) {
        HomeFoodChildFragment mHomeFoodFragment = new HomeFoodChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        mHomeFoodFragment.setArguments(bundle);
        return mHomeFoodFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_child_food_fragment;
    }

    @Override
    protected void initView(View view) {
        pullToRefreshLayout = view.findViewById(R.id.pull_refresh);
        scrollView = view.findViewById(R.id.scrollview);
        // The refresh layout reports both pull-to-refresh and load-more to this fragment, through
        // onRefresh and onLoadMore.
        pullToRefreshLayout.setOnRefreshListener(this);
        // Both scroll flags start true. onRefresh restores them to true, and sendFailedMoreData
        // turns setUp off.
        scrollView.setDown(true);
        scrollView.setUp(true);

        home_food_banner = view.findViewById(R.id.home_food_banner);
        home_food_banner.setIndicatorGravity(6);
        home_food_parent_rv_list = view.findViewById(R.id.home_food_parent_rv_list);
        gridView = view.findViewById(R.id.gridview);

        // Each category cell only loads its photo, center-cropped, into the image view.
        gQuickadapter = new QuickAdapter<HomeFoodFragmentDataBean.MapBean.DietTimeCategoryListBean>(getActivity(), R.layout.item_food_diet_category_list) {
            @Override
            protected void convert(BaseAdapterHelper helper, HomeFoodFragmentDataBean.MapBean.DietTimeCategoryListBean item) {
                ImageView imageView = helper.getView(R.id.image);
                Glide.with(context)
                        .load(item.getPhotoUrl())
                        .centerCrop()

                        .into(imageView);
            }
        };
        gridView.setAdapter(gQuickadapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the tapped category's id and its category name, as "title", to
                // DietCollocationActivity.
                intent = new Intent(getHoldingActivity(), DietCollocationActivity.class);
                intent.putExtra("id", gQuickadapter.getItem(position).getId());
                intent.putExtra("title", gQuickadapter.getItem(position).getDietCategoryName());
                startActivity(intent);
            }
        });

        // Binds one diet row: a heading plus a horizontal grid sized to hold all of that diet's
        // dishes.
        quickAdapter = new QuickAdapter<HomeFoodFragmentDataBean.MapBean.DietDetailListBean>(getActivity(), R.layout.home_food_list_child_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, HomeFoodFragmentDataBean.MapBean.DietDetailListBean item) {
                // The heading is read from the first dish's diet name, so each row needs a
                // non-empty detail list.
                helper.setText(R.id.home_food_item_tv, item.getDetailList().get(0).getDietName());
                XGridView xGridView = helper.getView(R.id.gridview);
                // A new child adapter is built on every bind, over the row's own detail list.
                final QuickAdapter<HomeFoodFragmentDataBean.MapBean.DietDetailListBean.DetailListBean> quickAdapter_child = new QuickAdapter<HomeFoodFragmentDataBean.MapBean.DietDetailListBean.DetailListBean>(context, R.layout.home_food_list_child_item2, item.getDetailList()) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, HomeFoodFragmentDataBean.MapBean.DietDetailListBean.DetailListBean item) {
                        helper.setText(R.id.home_food_child_name, item.getDietDetailName());
                        helper.setText(R.id.home_food_child_kca, item.getEnergy());
                        ImageView imageView = helper.getView(R.id.home_food_child_iv);
                        Glide.with(context)
                                .load(item.getPhotoUrl())
                                .centerCrop()

                                .into(imageView);
                    }
                };
                int size = item.getDetailList().size();

                // Column width in dp, converted to pixels with the screen density below.
                int GRID_WIDTH = 119;
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                float density = dm.density;

                // Reserves 119 dp plus 4 of spacing per dish. With 3 dishes at density 2.0, the
                // grid is (int)(3*123*2) = 738 px wide and each column is 238 px. Together with
                // NO_STRETCH and setNumColumns(size), this keeps every dish in a single row.
                int gridviewWidth = (int) (size * (GRID_WIDTH + 4) * density);
                int itemWidth = (int) (GRID_WIDTH * density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, FrameLayout.LayoutParams.MATCH_PARENT);
                xGridView.setLayoutParams(params);
                xGridView.setColumnWidth(itemWidth);
                xGridView.setHorizontalSpacing(4);
                xGridView.setStretchMode(GridView.NO_STRETCH);
                xGridView.setNumColumns(size);

                xGridView.setAdapter(quickAdapter_child);
                xGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the tapped dish's detail screen, passing only its id.
                        Intent intent = new Intent(context, DieCollocationDetailActivity.class);
                        intent.putExtra("id", quickAdapter_child.getItem(position).getId());
                        startActivity(intent);
                    }
                });
            }
        };
        home_food_parent_rv_list.setAdapter(quickAdapter);
    }

    @Override
    protected void onFirstUserInVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // The presenter exists only from here on; onRefresh and onLoadMore call it, so they depend
        // on this having run first.
        homeFoodIMP = new HomeFoodIMP(this);
        // The user id is read from preferences with a default of 0 and parsed through toString. A
        // stored value that is not an integer string would make parseInt throw. The second
        // argument is fixed at 4.
        homeFoodIMP.getHomeFoodData(Integer.parseInt(SharedPreferencesHelp.get("userId", 0).toString()), 4);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInVisible() {
    }

    @Override
    public void onResume() {
        // Autoplay runs only between onResume and onStop.
        super.onResume();
        //开始轮播
        home_food_banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        home_food_banner.stopAutoPlay();
    }

    @Override
    protected void initListener() {
        // Routes banner taps to OnBannerClick, which does nothing.
        home_food_banner.setOnBannerListener(this);
    }


    @Override
    public void widgetClick(View v) {
    }


    @Override
    public void OnBannerClick(int position) {
    }


    @Override
    public void sendSuccessMoreData(HomeFoodMoreBean.MapBean map) {
        // Each dietAndDetailList group becomes one list row, with every random detail copied field
        // by field into a DetailListBean.
        List<HomeFoodFragmentDataBean.MapBean.DietDetailListBean> list = new ArrayList<>();
        for (int i = 0; i < map.getDietAndDetailList().size(); i++) {
            List<HomeFoodFragmentDataBean.MapBean.DietDetailListBean.DetailListBean> list1 = new ArrayList<>();
            HomeFoodFragmentDataBean.MapBean.DietDetailListBean dietDetailListBean = new HomeFoodFragmentDataBean.MapBean.DietDetailListBean();
            // Groups with a null or empty random list are skipped entirely. The appended list can
            // therefore be shorter than dietAndDetailList, and no row lacks dishes for the heading
            // lookup in convert.
            if (map.getDietAndDetailList().get(i).getRandomDetailList() == null || map.getDietAndDetailList().get(i).getRandomDetailList().size() == 0) {

            } else {
                for (int j = 0; j < map.getDietAndDetailList().get(i).getRandomDetailList().size(); j++) {
                    HomeFoodFragmentDataBean.MapBean.DietDetailListBean.DetailListBean detailListBean = new HomeFoodFragmentDataBean.MapBean.DietDetailListBean.DetailListBean();
                    detailListBean.setId(map.getDietAndDetailList().get(i).getRandomDetailList().get(j).getId());
                    detailListBean.setCommonPrice(map.getDietAndDetailList().get(i).getRandomDetailList().get(j).getCommonPrice());
                    detailListBean.setContent(map.getDietAndDetailList().get(i).getRandomDetailList().get(j).getContent());
                    detailListBean.setCreateTime(map.getDietAndDetailList().get(i).getRandomDetailList().get(j).getCreateTime());
                    detailListBean.setDicDietCategoryId(map.getDietAndDetailList().get(i).getRandomDetailList().get(j).getDicDietCategoryId());
                    detailListBean.setDicDietCategoryName(map.getDietAndDetailList().get(i).getRandomDetailList().get(j).getDicDietCategoryName());
                    detailListBean.setDietDetailName(map.getDietAndDetailList().get(i).getRandomDetailList().get(j).getDietDetailName());
                    detailListBean.setDietId(map.getDietAndDetailList().get(i).getRandomDetailList().get(j).getDietId());
                    detailListBean.setDietName(map.getDietAndDetailList().get(i).getRandomDetailList().get(j).getDietName());
                    detailListBean.setEnergy(map.getDietAndDetailList().get(i).getRandomDetailList().get(j).getEnergy());
                    detailListBean.setIsAbandoned(map.getDietAndDetailList().get(i).getRandomDetailList().get(j).isIsAbandoned());
                    detailListBean.setIsRecommended(map.getDietAndDetailList().get(i).getRandomDetailList().get(j).isIsRecommended());
                    detailListBean.setMemberPrice(map.getDietAndDetailList().get(i).getRandomDetailList().get(j).getMemberPrice());
                    detailListBean.setPhotoUrl(map.getDietAndDetailList().get(i).getRandomDetailList().get(j).getPhotoUrl());
                    detailListBean.setProperties(map.getDietAndDetailList().get(i).getRandomDetailList().get(j).getProperties());
                    list1.add(detailListBean);
                    // Runs on every pass of the inner loop but always sets the same list1, so the
                    // row ends up holding all of the copied dishes.
                    dietDetailListBean.setDetailList(list1);
                }
                // Added only after the inner loop, which is why every row added here has at least
                // one dish.
                list.add(dietDetailListBean);
            }
        }

        // Appends to the existing rows instead of replacing them, then closes the load-more state.
        quickAdapter.addAll(list);
        quickAdapter.notifyDataSetChanged();
        pullToRefreshLayout.loadmoreFinish(0);
    }

    @Override
    public void sendFailedMoreData() {
        // After a failed load-more, setUp is turned off and setDown stays on. pageNum has already
        // been incremented by onLoadMore.
        scrollView.setUp(false);
        scrollView.setDown(true);
        pullToRefreshLayout.loadmoreFinish(0);
    }

    /**
     * Required by IHomeFoodView; this page ignores this result.
     */
    @Override
    public void sendSuccessData(DieCollocationBean.MapData map) {

    }

    /**
     * Required by IHomeFoodView; this page ignores this result.
     */
    @Override
    public void sendSuccessData(MaterialBean.MapData map) {

    }

    @Override
    public void sendSuccessData(HomeFoodFragmentDataBean.MapBean map) {
        // The recommended list must be non-null, because its size is read right away.
        upList = map.getRecommendedDetailList();
        bannerList.clear();
        for (int i = 0; i < upList.size(); i++) {
            bannerList.add(upList.get(i).getPhotoUrl());
        }
        // The banner gets a fresh GlideImageLoader and restarts on every full load.
        home_food_banner.setImages(bannerList).setImageLoader(new GlideImageLoader()).start();
        mList = map.getDietDetailList();

        // The category grid is sized with the same formula as the dish grids. For example, 4
        // categories at density 3.0 give (int)(4*123*3) = 1476 px total and 357 px columns.
        int size = map.getDietTimeCategoryList().size();

        int GRID_WIDTH = 119;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        int gridviewWidth = (int) (size * (GRID_WIDTH + 4) * density);
        int itemWidth = (int) (GRID_WIDTH * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(4);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);

        // Clearing before addAll makes a full load replace the categories rather than add to them.
        gQuickadapter.clear();
        gQuickadapter.addAll(map.getDietTimeCategoryList());
        gQuickadapter.notifyDataSetChanged();
        // Rows from earlier load-mores are dropped here too, matching pageNum being reset to 2 in
        // onRefresh.
        quickAdapter.clear();
        quickAdapter.addAll(mList);
        quickAdapter.notifyDataSetChanged();
        // Also called after the first load, when no refresh gesture took place.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Re-enables both scroll flags, in case a failed load-more had turned setUp off.
        scrollView.setUp(true);
        scrollView.setDown(true);
        // Resets paging so the next load-more starts again at page 2.
        pageNum = 2;
        // Same request as the first load, so the answer comes back through sendSuccessData and
        // replaces everything.
        homeFoodIMP.getHomeFoodData(Integer.parseInt(SharedPreferencesHelp.get("userId", 0).toString()), 4);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Post-increment: sends the current page, then advances it. A failed request still moves
        // pageNum forward.
        homeFoodIMP.getHomeFoodPullDownData(pageNum++, pageSize);
    }

}
