/*
 * Shows one posted theme with its image banner, publisher info, rich-text body and a paged list of
 * comments, and lets the user follow the publisher, like comments, and post comments or replies.
 * initView reads the theme id from the launching intent, and createPresenter builds the two
 * presenters and starts the first load. That result arrives in
 * sendSuccessData(DynamicBeanDetail.MapBean), which fills the views and wires the listeners that
 * use it. The flag field, set by comment taps and by clicks on the input box, decides whether the
 * keyboard's send action posts a new comment or a reply to the comment at index. More comment
 * pages flow through onLoadMoreRequested and sendSuccessData(DynamicCommentMoreBean.MapBean),
 * which share pageNum, and initData resets it.
 */
package com.galdenix.fitness.activity.dynamic;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.dynamic.DynamicCommentParentRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.dynamic.DynamicBean;
import com.galdenix.fitness.entity.dynamic.DynamicBeanDetail;
import com.galdenix.fitness.entity.dynamic.DynamicCommentMoreBean;
import com.galdenix.fitness.entity.dynamic.DynamicHotAndCityBean;
import com.galdenix.fitness.imp.dynamic.IDynamicView;
import com.galdenix.fitness.imp.topic.ITopicView;
import com.galdenix.fitness.presenter.GlideImageLoader;
import com.galdenix.fitness.presenter.dynamic.DynamicIMP;
import com.galdenix.fitness.presenter.topic.RunRideTopicIMP;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;
import com.galdenix.fitness.widget.RecyclerViewDivider;
import com.youth.banner.Banner;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述： 动态详情
 */

public class DynamicDetailActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView, BaseQuickAdapter.OnItemChildClickListener, ITopicView, BaseQuickAdapter.RequestLoadMoreListener, IDynamicView {


    private Intent intent;
    private EditText content;
    private TextView comment_sum;
    private TextView followtv;
    //banner
    private Banner banner;
    private List<String> bannerUrlList = new ArrayList<>();
    private RecyclerView dynamic_detail_comment_rv_list;
    private ImageView dynamic_detail_user_head_iv;
    private TextView dynamic_detail_user_head_name;
    private TextView dynamic_detail_user_location;
    private TextView dynamic_detail_user_edit_date;
    private TextView dynamic_detail_user_brief_content;
    private TextView dynamic_detail_title;
    private Toolbar dynamic_detail_toolbar;
    private TextView dynamic_detail_comment_like_count;
    /**
     * Theme id taken from the intent extra "id". Both the detail query and the load-more query use
     * it.
     */
    private int id;
    private RunRideTopicIMP topicIMP;
    private DynamicIMP dynamicIMP;
    private DynamicCommentParentRecyclerAdapter mAdapter;
    /**
     * Either "comment" or "reply". It is read only in the editor action listener to choose which
     * request to send.
     */
    private String flag = "comment";
    /**
     * Adapter position of the comment being replied to. It is set by a reply tap and read when the
     * reply is sent.
     */
    private int index;
    private List<DynamicBean> mList = new ArrayList<>();
    /**
     * Page number passed to the next load-more request. It is post-incremented there and reset to
     * 1 by initData.
     */
    private int pageNum = 1;
    /**
     * Number of comments requested per load-more page.
     */
    private int pageSize = 5;

    @Override
    protected int getLayoutView() {
        return R.layout.dynamic_detail_activity;
    }

    @Override
    protected void initView() {
        // If the extra is absent the id is 0, and the theme query is still made with it.
        id = getIntent().getIntExtra("id", 0);
        dynamic_detail_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(dynamic_detail_toolbar, true, "");
        dynamic_detail_title = findViewById(R.id.reuse_top_tv);
        dynamic_detail_title.setText("动态详情");
        dynamic_detail_user_head_iv = findViewById(R.id.dynamic_detail_user_head_iv);
        followtv = findViewById(R.id.dynamic_detail_user_follow_btn);
        dynamic_detail_user_head_name = findViewById(R.id.dynamic_detail_user_head_name);
        banner = findViewById(R.id.dynamic_detail_user_upload_banner);
        comment_sum = findViewById(R.id.comment_sum);
        dynamic_detail_user_brief_content = findViewById(R.id.dynamic_detail_user_brief_content);
        dynamic_detail_user_location = findViewById(R.id.dynamic_detail_user_location);
        dynamic_detail_user_edit_date = findViewById(R.id.dynamic_detail_user_edit_date);
        dynamic_detail_comment_rv_list = findViewById(R.id.dynamic_detail_comment_rv_list);
        dynamic_detail_comment_rv_list.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        dynamic_detail_comment_rv_list.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL, 2, getApplicationContext().getResources().getColor(R.color.line_color_gray_dark)));
        mAdapter = new DynamicCommentParentRecyclerAdapter(R.layout.dynamic_comment_parent_list_item, this);
        dynamic_detail_comment_rv_list.setAdapter(mAdapter);
        dynamic_detail_comment_like_count = findViewById(R.id.dynamic_detail_comment_like_count);
        content = findViewById(R.id.content);

    }

    @Override
    protected void createPresenter() {
        // Both presenters must exist before initData runs, because it calls topicIMP. initData
        // also reads id, so it relies on initView having stored the extra.
        topicIMP = new RunRideTopicIMP(this);
        dynamicIMP = new DynamicIMP(this);
        initData();
    }

    private void initData() {
        // Any reload starts paging over, so the next load-more request asks for page 1 again.
        pageNum = 1;
        // The user id is stored in preferences with -1 as the default. It is turned into a string
        // and parsed, so the stored value must format as an integer or parseInt throws.
        topicIMP.findThemeAndCommentsById(id, Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner autoplay runs only while the screen is in the foreground. onStop stops it again.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    protected void initListener() {
        dynamic_detail_title.setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.dynamic_comment_parent_user_apply:
                // A reply tap only arms reply mode and remembers the row. The request itself is
                // sent later, from the keyboard send action.
                index = position;
                flag = "reply";
                break;
            case R.id.dynamic_comment_parent_user_like_count:
                // The like request is sent and the counter is raised locally at once, without
                // waiting for the result. For example, a shown count of 3 becomes 4 right away.
                dynamicIMP.getDynamicLikeData(mAdapter.getItem(position).getId());
                mAdapter.getItem(position).setPraiseNo(mAdapter.getItem(position).getPraiseNo() + 1);
                mAdapter.notifyItemChanged(position);
                break;
        }
    }


    @Override
    public void sendSuccessData(DynamicHotAndCityBean.MapData result) {

    }

    @Override
    public void sendSuccessData(DynamicBeanDetail.MapBean map) {
        // These listeners capture map. Each reload delivers a new map and registers new listeners,
        // which replace the earlier ones on the same views.
        dynamic_detail_user_head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DynamicDetailActivity.this, DynamicPersonalDetailActivity.class);
                intent.putExtra("id", map.getTheme().getPublisherId());
                startActivity(intent);
            }
        });
        followtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same request is sent whether the user is following or not. On success the
                // local followed state and the label are flipped to match.
                EasyHttp.post("appCustomer/followOrUnfollow")
                        .params("myId", SharedPreferencesHelp.get("userId", -1).toString())
                        .params("otherId", map.getTheme().getPublisherId() + "")
                        .execute(new CallBack<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(ApiException e) {

                            }

                            @Override
                            public void onSuccess(String s) {
                                Log.e("oooooo", s);
                                BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(s, BaseResponse.class);
                                // Only a "success" result changes state. Any other result, or an
                                // error, leaves the label and map unchanged.
                                if ("success".equals(baseResponse.getResult())) {
                                    if (map.isFollowed()) {
                                        map.setFollowed(false);
                                        followtv.setText("关注");
                                    } else {
                                        followtv.setText("已关注");
                                        map.setFollowed(true);
                                    }
                                }
                            }
                        });


            }
        });
        dynamic_detail_title.setText(map.getTheme().getThemeTitle());
        dynamic_detail_user_head_name.setText(map.getTheme().getPublisherName());
        // The initial label reflects the followed state reported by the server for this user and
        // publisher.
        if (map.isFollowed()) {
            followtv.setText("已关注");
        } else {
            followtv.setText("关注");
        }
        // photoUrls holds comma-separated URLs. For example, "a.jpg,b.jpg" yields two banner pages
        // loaded through GlideImageLoader.
        banner.setImages(Arrays.asList(map.getTheme().getPhotoUrls().split(",")))
                .setImageLoader(new GlideImageLoader())
                .start();
        // If pageInfo or its list can't be read, the exception is caught and the count shows 0.
        // The adapter then keeps whatever data it had before.
        try {
            comment_sum.setText(map.getPageInfo().getTotal() + " 全部评论");
            mAdapter.setNewData(map.getPageInfo().getList());

        } catch (Exception e) {
            comment_sum.setText("0 全部评论");
            e.printStackTrace();
        }
        dynamic_detail_user_location.setText(map.getTheme().getPublishLocale());
        dynamic_detail_user_edit_date.setText(map.getTheme().getPublishTime());
        // Only the first detail entry is rendered, and RichText parses it as HTML into the text
        // view.
        if (map.getThemeDetail() != null && map.getThemeDetail().size() != 0) {
            RichText.fromHtml(map.getThemeDetail().get(0).getDetailContent()).into(dynamic_detail_user_brief_content);
        }


        dynamic_detail_comment_like_count.setText(map.getTheme().getPraiseNo() + "");
        dynamic_detail_comment_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Tapping the input box switches back to plain comment mode after a reply tap.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "comment";
            }
        });
        // The listener returns true only when a request was sent, which consumes the action. Empty
        // or whitespace-only text shows a toast and falls through to return false.
        content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当actionId == IME_ACTION_SEND 时触发
                if ((actionId == EditorInfo.IME_ACTION_SEND) && "comment".equals(flag)) {
                    // The text is trimmed before both the emptiness check and sending, so
                    // surrounding spaces are never posted.
                    if (!TextUtils.isEmpty(content.getText().toString().trim())) {
                        //发表评论
                        OkGo.<String>post("http://www.app.example/appThemeComments/appSaveThemeComments")
                                .tag(this)
                                .params("themeId", map.getTheme().getId())
                                .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                                .params("content", content.getText().toString().trim())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        Log.e("comments", response.body());
                                        if ("success".equals(GsonUtil.jsonStringToClassWithGson(response.body(), BaseResponse.class).getResult())) {
                                            content.setText("");
                                            // On success the input is cleared and the whole detail
                                            // is reloaded. This resets pageNum and replaces the
                                            // comment list with the server's first page, which
                                            // shows the new comment.
                                            initData();
                                        }
                                    }
                                });
                        return true;
                    } else {
                        ToastUtil.show("内容不能为空");
                    }
                } else if ((actionId == EditorInfo.IME_ACTION_SEND) && "reply".equals(flag)) {
                    if (!TextUtils.isEmpty(content.getText().toString().trim())) {
                        //回复
                        OkGo.<String>post("http://www.app.example/appThemeComments/publisherReply")
                                .tag(this)
                                .params("id", mAdapter.getItem(index).getId())
                                .params("publisherReply", content.getText().toString().trim())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        Log.e("comments", response.body());
                                        if ("success".equals(GsonUtil.jsonStringToClassWithGson(response.body(), BaseResponse.class).getResult())) {
                                            content.setText("");
                                            // A successful reply triggers the same full reload as
                                            // a new comment.
                                            initData();
                                        }
                                    }
                                });
                        return true;
                    } else {
                        ToastUtil.show("内容不能为空");
                    }
                }
                return false;
            }
        });


    }

    @Override
    public void sendSuccessData(DynamicCommentMoreBean.MapBean map) {
        // onLoadMoreRequested post-increments pageNum, so pageNum minus 1 is the page just
        // requested. After a reset, the first load-more asks for page 1 and leaves pageNum at 2,
        // so the list is replaced. The next request asks for page 2 and leaves 3, so those rows
        // are appended.
        if (pageNum - 1 == 1) {
            mAdapter.setNewData(map.getPageInfo().getList());
        } else {
            mAdapter.addData(map.getPageInfo().getList());
        }
        mAdapter.notifyDataSetChanged();

        // Paging ends once the adapter holds at least the server's total. For example, with a
        // total of 12 and 5 per page, the third page brings the count to 12 and calls loadMoreEnd.
        if (mAdapter.getData().size() >= map.getPageInfo().getTotal()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The current page is requested and pageNum is then advanced for the next call.
        topicIMP.findThemeAndCommentsMore(id, pageNum++, pageSize);
    }
}
