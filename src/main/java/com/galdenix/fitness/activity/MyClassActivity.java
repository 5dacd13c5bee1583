/*
 * Shows the signed-in customer's bought courses as a paged list with pull-to-refresh and
 * load-more, and opens a course detail screen when a row is tapped. initView builds the list and
 * its adapter. createPresenter posts a request for one page using the stored userId; onRefresh
 * resets to page 1 before calling it, and onLoadMore calls it unchanged. pageNum is shared state:
 * it is advanced as each request is built, read back in the success callback to tell the first
 * page from later ones, and stepped back on error.
 */
package com.galdenix.fitness.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.course.CourseDetailClassActivity;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.MyClassBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.pulltorefresh.PullToRefreshLayout;
import com.galdenix.fitness.widget.pulltorefresh.PullableListView;

public class MyClassActivity extends BaseMVPActivity implements PullToRefreshLayout.OnRefreshListener {
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView listView;
    private QuickAdapter<MyClassBean.MapBean.PageInfoBean.ListBean> quickAdapter;
    /**
     * Next page to request; it starts at 1 and is incremented as each request is built, so while a
     * response is handled it is one past the page that was fetched.
     */
    private int pageNum = 1;
    private int pageSize = 10;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_dynamic_list;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("我的私教课/团课");
        pullToRefreshLayout = findViewById(R.id.pull_refresh);
        listView = findViewById(R.id.listview);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Enables both pull gestures; setUp is turned off in onSuccess once the list holds the
        // server's total, so it governs loading more.
        listView.setUp(true);
        listView.setDown(true);

        // Each row shows the photo through Glide with a placeholder, the name, and the price
        // wrapped as currency, e.g. totalPrice 199 becomes "￥199RMB".
        quickAdapter = new QuickAdapter<MyClassBean.MapBean.PageInfoBean.ListBean>(this, R.layout.item_class) {
            @Override
            protected void convert(BaseAdapterHelper helper, MyClassBean.MapBean.PageInfoBean.ListBean item) {
                ImageView photo = helper.getView(R.id.photo);
                Glide.with(context).load(item.getPhotoUrl()).centerCrop().placeholder(R.mipmap.default_big_bg).into(photo);
                helper.setText(R.id.title, item.getName());
                helper.setText(R.id.price, "￥" + item.getTotalPrice() + "RMB");
            }
        };
        listView.setAdapter(quickAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyClassActivity.this, CourseDetailClassActivity.class);
                // The tapped course's id is passed to the detail screen under the key "id".
                intent.putExtra("id", quickAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void createPresenter() {
        // customerId comes from the stored userId, read with a default of -1 and parsed from its
        // string form; pageNum++ sends the current page and then advances it; tag(this) ties the
        // request to this activity as its OkGo tag.
        OkGo.<String>post("http://api.fitness.example/findBoughtCurriculumsByCustomerIdWithPage")
                .tag(this)
                .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                .params("pageNum", pageNum++)
                .params("pageSize", pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        MyClassBean myClassBean = GsonUtil.jsonStringToClassWithGson(response.body(), MyClassBean.class);
                        // Because pageNum was already advanced, pageNum - 1 is the page just
                        // fetched; page 1 replaces the rows and later pages append. E.g. after
                        // onRefresh pageNum is 1, the request sends 1 and leaves 2, so 2 - 1 == 1
                        // clears the old rows.
                        if (pageNum - 1 == 1) {
                            quickAdapter.clear();
                            quickAdapter.addAll(myClassBean.getMap().getPageInfo().getList());
                        } else {
                            quickAdapter.addAll(myClassBean.getMap().getPageInfo().getList());
                        }
                        quickAdapter.notifyDataSetChanged();
                        // Both finish calls are made whichever gesture started the request; 0 is
                        // passed here and 1 in onError.
                        pullToRefreshLayout.refreshFinish(0);
                        pullToRefreshLayout.loadmoreFinish(0);
                        // Load-more stays on only while fewer rows are shown than the total, e.g.
                        // total 23 at 10 per page turns it off when the third page brings the
                        // count to 23.
                        if (quickAdapter.getCount() >= myClassBean.getMap().getPageInfo().getTotal()) {
                            listView.setUp(false);
                        } else {
                            listView.setUp(true);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The page is asked again on the next pull.
                        pageNum--;
                        pullToRefreshLayout.refreshFinish(1);
                        pullToRefreshLayout.loadmoreFinish(1);
                    }
                });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Going back to page 1 makes the success callback clear the old rows before adding.
        pageNum = 1;
        createPresenter();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // pageNum already points one past the last fetched page, so it is used as is.
        createPresenter();
    }
}
