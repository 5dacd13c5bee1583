/*
 * Lists one store's private classes for one category in a pull-to-refresh list and opens a class's
 * detail on tap. createPresenter doubles as the page loader: the first load, onRefresh (after
 * resetting pageNum to 1) and onLoadMore all call it, and its callback either replaces or extends
 * the adapter's items. pageNum holds the next page to request, which the callback uses to tell a
 * first page from a later one.
 */
package com.galdenix.fitness.activity.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.store.StoreDetailLeagueBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.widget.pulltorefresh.PullToRefreshLayout;
import com.galdenix.fitness.widget.pulltorefresh.PullableListView;

/**
 * 选择私教: a store's private classes of one category (the 私教 row tapped in StoreDetailActivity),
 * paged 10 with pull-to-refresh; a row opens PersonalDetailActivity.
 */
public class PersonalSelectActivity extends BaseMVPActivity<IBasePresenter> implements PullToRefreshLayout.OnRefreshListener {
    private int storeId;
    private int dicCurriculumCategoryId;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView listView;
    private QuickAdapter<StoreDetailLeagueBean.MapData.PageInfoData.ListData> quickAdapter;
    /**
     * Next page to request, starting at 1; each request sends it and then increments it.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_personal_select;
    }

    @Override
    protected void initView() {
        // Missing extras fall back to -1 and are sent to the backend as they are.
        storeId = getIntent().getIntExtra("storeId", -1);
        dicCurriculumCategoryId = getIntent().getIntExtra("dicCurriculumCategoryId", -1);
        pullToRefreshLayout = findViewById(R.id.pull_refresh);
        listView = findViewById(R.id.listview);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Pull-up and pull-down both start enabled; after each page the callback turns pull-up off
        // once all rows are loaded.
        listView.setUp(true);
        listView.setDown(true);

        quickAdapter = new QuickAdapter<StoreDetailLeagueBean.MapData.PageInfoData.ListData>(this, R.layout.item_course_list) {
            @Override
            protected void convert(BaseAdapterHelper helper, StoreDetailLeagueBean.MapData.PageInfoData.ListData item) {
                ImageView photo = helper.getView(R.id.photo);
                // photo_urls is comma separated; show the first one
                String photoUrls = item.getPhoto_urls();
                int comma = photoUrls.indexOf(",");
                Glide.with(context).load(comma >= 0 ? photoUrls.substring(0, comma) : photoUrls).error(R.mipmap.default_big_bg).into(photo);
                helper.setText(R.id.title, item.getName());
                // The shared course row layout has a time/address line that these private-class
                // rows keep hidden; only the photo and name are shown.
                helper.getView(R.id.time_address).setVisibility(View.GONE);
            }
        };
        listView.setAdapter(quickAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PersonalSelectActivity.this, PersonalDetailActivity.class);
                intent.putExtra("storeId", storeId);
                intent.putExtra("courseId", quickAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void createPresenter() {
        // pageNum++ sends the current page and advances it: the first call sends 1 and leaves
        // pageNum at 2.
        OkGo.<String>post("http://www.gym-store.example/appCurriculum/findByCategoryId")
                .tag(this)
                .params("categoryId", dicCurriculumCategoryId)
                .params("storeId", storeId)
                .params("pageNum", pageNum++)
                .params("pageSize", pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        StoreDetailLeagueBean bean = GsonUtil.jsonStringToClassWithGson(response.body(), StoreDetailLeagueBean.class);
                        if ("success".equals(bean.getResult())) {
                            // pageNum - 1 is the page just requested, so only page 1 clears the
                            // old rows: on refresh pageNum was reset to 1, sent, and became 2, and
                            // 2 - 1 == 1 clears; a load-more of page 2 leaves pageNum at 3 and
                            // appends.
                            if (pageNum - 1 == 1) {
                                quickAdapter.clear();
                            }
                            quickAdapter.addAll(bean.getMap().getPageInfo().getList());
                            quickAdapter.notifyDataSetChanged();
                            // Pull-up stays on while fewer rows are shown than the total: with
                            // total 23, after pages of 10 and 10 the count 20 < 23 keeps it on,
                            // and after the last 3 rows 23 < 23 is false and turns it off.
                            listView.setUp(quickAdapter.getCount() < bean.getMap().getPageInfo().getTotal());
                        } else {
                            ToastUtil.show(bean.getMsg());
                        }
                        // Both finish calls run after any answer, successful or not, so whichever
                        // gesture started this load is ended.
                        pullToRefreshLayout.refreshFinish(0);
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pageNum = 1;
        createPresenter();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        createPresenter();
    }
}
