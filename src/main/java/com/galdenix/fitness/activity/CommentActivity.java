/*
 * Shows a paged list of comments for one merchandise item, with pull-to-refresh and load-more.
 * initView reads the item id and builds the row adapter, and createPresenter posts one page
 * request and merges its result into that adapter. pageNum is shared state across these methods.
 * Each request sends its current value and then increments it, onRefresh resets it to 1 first, and
 * a failed request steps it back so the same page is asked for again.
 */
package com.galdenix.fitness.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.CommentListBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.widget.XGridView;
import com.galdenix.fitness.widget.pulltorefresh.PullToRefreshLayout;
import com.galdenix.fitness.widget.pulltorefresh.PullableListView;

import java.util.Arrays;
import java.util.List;

public class CommentActivity extends BaseMVPActivity implements PullToRefreshLayout.OnRefreshListener{

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView listView;
    private TextView title;
    /**
     * Set to -1 when the starting intent has no "merchandiseId" extra.
     */
    private int merchandiseId;
    private QuickAdapter<CommentListBean.MapBean.PageInfoBean.ListBean> mAdapter;
    /**
     * Next page to request, starting at 1. It is advanced in createPresenter and rolled back in
     * onError.
     */
    private int pageNum=1;
    private int pageSize=10;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_dynamic_list;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        merchandiseId=getIntent().getIntExtra("merchandiseId",-1);
        title= findViewById(R.id.title);
        title.setText("全部评论");
        pullToRefreshLayout= findViewById(R.id.pull_refresh);
        listView= findViewById(R.id.listview);
        pullToRefreshLayout.setOnRefreshListener(this);

        // setUp starts off. onSuccess turns it on only while fewer comments are loaded than the
        // total the server reports.
        listView.setUp(false);
        listView.setDown(true);

        mAdapter=new QuickAdapter<CommentListBean.MapBean.PageInfoBean.ListBean>(this,R.layout.item_comment_shop) {
            @Override
            protected void convert(BaseAdapterHelper helper, CommentListBean.MapBean.PageInfoBean.ListBean item) {
                ImageView head_photo=helper.getView(R.id.head_photo);
                Glide.with(context)
                        .load(item.getCustomerPhotoUrl())
                        .centerCrop()
                        .error(R.mipmap.icon_user_default)
                        .into(head_photo);
                helper.setText(R.id.name,item.getCustomerName());
                // Keeps only the part of createTime before its first space, followed by two spaces
                // and the mcipValue text.
                helper.setText(R.id.time_specs,item.getCreateTime().substring(0,item.getCreateTime().indexOf(" "))+"  "+item.getMcipValue());
                helper.setText(R.id.content,item.getComment());
                // With no photo URLs the grid's adapter is set to null, which clears any images
                // bound to this row view earlier.
                if (item.getPhotoUrls()!=null&&!"".equals(item.getPhotoUrls())){
                    XGridView gridView=helper.getView(R.id.gridview);
                    // photoUrls holds comma-separated image URLs. Each URL becomes one cell of a
                    // nested grid adapter built for this row.
                    List<String> list= Arrays.asList(item.getPhotoUrls().split(","));
                    QuickAdapter<String> quickAdapter=new QuickAdapter<String>(context,R.layout.item_comment_img,list) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, String item) {
                            ImageView imageView=helper.getView(R.id.imageview);
                            Glide.with(context)
                                    .load(item)
                                    .centerCrop()
                                    .placeholder(R.mipmap.default_small_bg)
                                    .into(imageView);
                        }
                    };
                    gridView.setAdapter(quickAdapter);
                }
                else {
                    ((XGridView) helper.getView(R.id.gridview)).setAdapter(null);
                }
            }
        };
        listView.setAdapter(mAdapter);


    }

    @Override
    protected void createPresenter() {
        // The post-increment on pageNum sends the current page and leaves pageNum one higher, so
        // pageNum-1 in onSuccess is the page just fetched.
        OkGo.<String>post("http://www.fitness-app.example/appMerchandiseComments/findMerchandiseComments")
                .tag(this)
                .params("merchandiseId",merchandiseId)
                .params("pageNum",pageNum++)
                .params("pageSize",pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommentListBean commentListBean=GsonUtil.jsonStringToClassWithGson(response.body(),CommentListBean.class);
                        if ("success".equals(commentListBean.getResult())){
                            title.setText("全部评论("+commentListBean.getMap().getPageInfo().getTotal()+")");
                            // Page 1 (a refresh or the first load) replaces the list, and later
                            // pages are appended. For example, after onRefresh sets pageNum to 1,
                            // the request sends 1 and pageNum becomes 2, so 2-1==1 takes this
                            // branch.
                            if (pageNum-1==1){
                                mAdapter.clear();
                                mAdapter.addAll(commentListBean.getMap().getPageInfo().getList());
                                pullToRefreshLayout.refreshFinish(0);
                            }
                            else {
                                mAdapter.addAll(commentListBean.getMap().getPageInfo().getList());
                                pullToRefreshLayout.loadmoreFinish(0);
                            }
                            mAdapter.notifyDataSetChanged();
                            // For example, a total of 25 with pageSize 10 gives 10, 20 and then 25
                            // loaded items, and only the third response switches setUp off.
                            if (mAdapter.getCount()>=commentListBean.getMap().getPageInfo().getTotal()){
                                listView.setUp(false);
                            }
                            else {
                                listView.setUp(true);
                            }
                        }
                        else {
                            // A non-success result also goes through onError, so pageNum is rolled
                            // back and both refresh indicators are closed with the failure code.
                            onError(response);
                            ToastUtil.show(commentListBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Undoes the increment from createPresenter, so the next load-more repeats
                        // the failed page.
                        pageNum--;
                        // Both finish calls run because this callback cannot tell whether a
                        // refresh or a load-more started the request.
                        pullToRefreshLayout.refreshFinish(1);
                        pullToRefreshLayout.loadmoreFinish(1);
                    }
                });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resetting pageNum before createPresenter makes the request fetch page 1, whose response
        // clears the list.
        pageNum=1;
        createPresenter();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        createPresenter();
    }
}
