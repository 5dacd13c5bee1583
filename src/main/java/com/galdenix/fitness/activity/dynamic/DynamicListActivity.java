/*
 * Shows one of three paged lists for the customer whose id arrives in the "id" extra, picked by
 * the "flag" extra: "follow" loads from findAllFollowersWithPage, "fans" from findAllFansWithPage,
 * and "dynamic" loads that customer's posts. initView reads the flag and finds the views, and
 * createPresenter needs that already done because it sets the title, builds the matching adapter
 * and sends the first request. Pull-to-refresh resets pageNum to 1 and load-more reissues the same
 * request. Each reply's callback fills the single adapter in use, clears it when the page sent was
 * 1, ends both pull gestures, and turns pull-up loading on or off with setUp.
 */
package com.galdenix.fitness.activity.dynamic;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.dynamic.DynamicListBean;
import com.galdenix.fitness.entity.dynamic.FansBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.pulltorefresh.PullToRefreshLayout;
import com.galdenix.fitness.widget.pulltorefresh.PullableListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicListActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView, PullToRefreshLayout.OnRefreshListener {

  private TextView title;
  /**
   * Only "follow", "fans" and "dynamic" are acted on; any other value, or no extra, leaves the
   * title unset, builds no adapter, and makes refresh and load-more do nothing.
   */
  private String flag;
  private PullableListView listview;
  /**
   * Shared by the follow and fans modes; the flag is fixed for the activity's life, so only one of
   * them builds it.
   */
  private QuickAdapter<FansBean.MapBean.CustomerListBean> fansAdapter;
  /**
   * Built only in "dynamic" mode.
   */
  private QuickAdapter<DynamicListBean.MapBean.PageInfoBean.ListBean> dynamicAdapter;

  /**
   * The page the next request will send. Each request reads it and then advances it, and a failed
   * request puts it back, so between calls it is one past the page last received.
   */
  private int pageNum = 1;
  /**
   * Sent with every request and never changed, so each page asks for 10 rows.
   */
  private int pageSize = 10;
  private PullToRefreshLayout pullToRefreshLayout;

  @Override
  protected int getLayoutView() {
    return R.layout.activity_dynamic_list;
  }

  @Override
  protected void initView() {
    flag = getIntent().getStringExtra("flag");
    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    title = findViewById(R.id.title);
    pullToRefreshLayout = findViewById(R.id.pull_refresh);
    listview = findViewById(R.id.listview);
    pullToRefreshLayout.setOnRefreshListener(this);
    // Both pull directions start enabled; the reply callbacks later switch pull-up off when a
    // reply has no map, or when the posts list already holds the reported total.
    listview.setUp(true);
    listview.setDown(true);
  }

  @Override
  protected void createPresenter() {
    if ("follow".equals(flag)) {
      title.setText("关注");
      // Follow-mode rows; this adapter is the same as the fans-mode one below, so a change to one
      // likely belongs in both.
      fansAdapter = new QuickAdapter<FansBean.MapBean.CustomerListBean>(DynamicListActivity.this, R.layout.my_fan_or_follow_list_item) {

        @Override
        protected void convert(BaseAdapterHelper helper, FansBean.MapBean.CustomerListBean item) {
          helper.setText(R.id.fan_or_follow_user_name, item.getNickName());

          CircleImageView imageView = helper.getView(R.id.fan_or_follow_user_head_iv);
          Glide.with(context)
              .load(item.getPhotoUrl())
              .placeholder(R.mipmap.default_big_bg)
              .centerCrop()
              .into(imageView);

          final TextView button = helper.getView(R.id.fan_or_follow_btn);

          // The button text is rewritten on every bind from the item's own flag, because a reused
          // row may still show the previous item's state.
          if (item.isFollowed()) {
            helper.setText(R.id.fan_or_follow_btn, "已关注");
          } else {
            helper.setText(R.id.fan_or_follow_btn, "关注");
          }

          button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              // The user id comes from preferences with -1 as the default. The request carries no
              // action, so the server decides whether this is a follow or an unfollow.
              EasyHttp.post("appCustomer/followOrUnfollow")
                  .params("myId", SharedPreferencesHelp.get("userId", -1).toString())
                  .params("otherId", "" + item.getId())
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
                      BaseResponse response = GsonUtil.jsonStringToClassWithGson(s, BaseResponse.class);
                      if ("success".equals(response.getResult())) {
                        // Only a "success" result flips the item's flag and the button text
                        // together, so a later rebind of the row shows the new state. onError is
                        // empty, so a failed tap changes nothing on screen.
                        if (item.isFollowed()) {
                          item.setFollowed(false);
                          button.setText("关注");
                        } else {
                          button.setText("已关注");
                          item.setFollowed(true);
                        }
                      }
                    }
                  });


            }
          });
        }

      };

      listview.setAdapter(fansAdapter);
      requestFollowData();
    } else if ("fans".equals(flag)) {
      title.setText("粉丝");

      // Fans-mode rows, built the same way as the follow-mode adapter above.
      fansAdapter = new QuickAdapter<FansBean.MapBean.CustomerListBean>(DynamicListActivity.this, R.layout.my_fan_or_follow_list_item) {

        @Override
        protected void convert(BaseAdapterHelper helper, FansBean.MapBean.CustomerListBean item) {
          helper.setText(R.id.fan_or_follow_user_name, item.getNickName());

          CircleImageView imageView = helper.getView(R.id.fan_or_follow_user_head_iv);
          Glide.with(context)
              .load(item.getPhotoUrl())
              .placeholder(R.mipmap.default_big_bg)
              .centerCrop()
              .into(imageView);

          final TextView button = helper.getView(R.id.fan_or_follow_btn);

          if (item.isFollowed()) {
            helper.setText(R.id.fan_or_follow_btn, "已关注");
          } else {
            helper.setText(R.id.fan_or_follow_btn, "关注");
          }

          button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              EasyHttp.post("appCustomer/followOrUnfollow")
                  .params("myId", SharedPreferencesHelp.get("userId", -1).toString())
                  .params("otherId", "" + item.getId())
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
                      BaseResponse response = GsonUtil.jsonStringToClassWithGson(s, BaseResponse.class);
                      if ("success".equals(response.getResult())) {
                        if (item.isFollowed()) {
                          item.setFollowed(false);
                          button.setText("关注");
                        } else {
                          button.setText("已关注");
                          item.setFollowed(true);
                        }
                      }
                    }
                  });


            }
          });
        }

      };

      listview.setAdapter(fansAdapter);
      requestFansData();
    } else if ("dynamic".equals(flag)) {
      title.setText("动态");
      dynamicAdapter = new QuickAdapter<DynamicListBean.MapBean.PageInfoBean.ListBean>(DynamicListActivity.this, R.layout.dynamic_followed_list_item) {

        @Override
        protected void convert(BaseAdapterHelper helper, DynamicListBean.MapBean.PageInfoBean.ListBean item) {
          helper.setText(R.id.dynamic_followed_user_name, item.getPublisherName());
          // Publish time and praise count are joined to an empty string so they are passed as
          // text.
          helper.setText(R.id.dynamic_follow_date_tv, "" + item.getPublishTime());
          helper.setText(R.id.follow_brief_tv_content, item.getThemeTitle());
          helper.setText(R.id.followed_user_location, item.getPublishCity());
          helper.setText(R.id.followed_user_collect_tv, "" + item.getPraiseNo());

          CircleImageView imageView = helper.getView(R.id.dynamic_followed_user_head_iv);
          // Unlike the fan rows, the post images load with no placeholder.
          Glide.with(context)
              .load(item.getPublisherPhotoUrl())
              .centerCrop()
              .into(imageView);

          ImageView view = helper.getView(R.id.follow_brief_iv_content);
          Glide.with(context)
              .load(item.getPhotoUrl())
              .into(view);

        }

      };
      listview.setAdapter(dynamicAdapter);
      // pageNum is still 1 here, so the first request asks for page 1 and the callback replaces
      // the list.
      requestData();
    }


  }

  /**
   * Sends pageNum and then increments it. After a refresh it sends 1 and leaves pageNum at 2. A
   * failed request takes the increment back; every answer ends the pull.
   */
  private void requestFansData() {
    EasyHttp.post("appCustomer/findAllFansWithPage")
        .params("myId", SharedPreferencesHelp.get("userId", -1).toString())
        .params("customerId", "" + getIntent().getIntExtra("id", 0))
        .params("pageNum", "" + pageNum++)
        .params("pageSize", "" + pageSize)
        .execute(new CallBack<String>() {
          @Override
          public void onStart() {
          }

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(ApiException e) {
            // Undoes the increment, so load-more retries the same page. Both finish calls pass 1
            // because the callback cannot tell whether a refresh or a load-more started the
            // request.
            pageNum--;
            pullToRefreshLayout.refreshFinish(1);
            pullToRefreshLayout.loadmoreFinish(1);
          }

          @Override
          public void onSuccess(String s) {
            Log.e("oooooo", s);
            FansBean fansBean = GsonUtil.jsonStringToClassWithGson(s, FansBean.class);
            if ("success".equals(fansBean.getResult())) {
              // A successful reply with no map turns off pull-up but keeps the increment, so
              // pageNum stays one past a page that returned nothing.
              if (fansBean.getMap() == null) {
                listview.setUp(false);
              } else {
                // pageNum was already incremented when the request was sent, so pageNum - 1 is the
                // page that came back. After a refresh, page 1 is sent and pageNum becomes 2, so 2
                // - 1 == 1 replaces the list; the next load-more sends 2, pageNum becomes 3, and
                // the rows are appended.
                if (pageNum - 1 == 1) {
                  fansAdapter.clear();
                  fansAdapter.addAll(fansBean.getMap().getCustomerList());

                } else {
                  fansAdapter.addAll(fansBean.getMap().getCustomerList());
                }
                fansAdapter.notifyDataSetChanged();
                listview.setUp(true);
              }


            } else {
              // A reply whose result is not "success" also undoes the increment, yet the pulls
              // below still end with 0.
              pageNum--;
            }
            // Both gestures are ended whichever one is active; the layout is expected to ignore
            // the one that is not running.
            pullToRefreshLayout.refreshFinish(0);
            pullToRefreshLayout.loadmoreFinish(0);

          }
        });
  }

  /**
   * Same paging and end-of-list handling as requestFansData, against the followers endpoint,
   * filling the same fansAdapter.
   */
  private void requestFollowData() {
    EasyHttp.post("appCustomer/findAllFollowersWithPage")
        .params("myId", SharedPreferencesHelp.get("userId", -1).toString())
        .params("customerId", "" + getIntent().getIntExtra("id", 0))
        .params("pageNum", "" + pageNum++)
        .params("pageSize", "" + pageSize)
        .execute(new CallBack<String>() {
          @Override
          public void onStart() {
          }

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(ApiException e) {
            pageNum--;
            pullToRefreshLayout.refreshFinish(1);
            pullToRefreshLayout.loadmoreFinish(1);
          }

          @Override
          public void onSuccess(String s) {
            Log.e("oooooo", s);
            FansBean fansBean = GsonUtil.jsonStringToClassWithGson(s, FansBean.class);
            // Same branch logic as requestFansData: no map turns off pull-up, page 1 replaces the
            // rows, and a non-success result undoes the increment.
            if ("success".equals(fansBean.getResult())) {
              if (fansBean.getMap() == null) {
                listview.setUp(false);
              } else {
                if (pageNum - 1 == 1) {
                  fansAdapter.clear();
                  fansAdapter.addAll(fansBean.getMap().getCustomerList());

                } else {
                  fansAdapter.addAll(fansBean.getMap().getCustomerList());
                }
                fansAdapter.notifyDataSetChanged();
                listview.setUp(true);
              }


            } else {
              pageNum--;
            }
            pullToRefreshLayout.refreshFinish(0);
            pullToRefreshLayout.loadmoreFinish(0);

          }
        });
  }


  /**
   * Unlike the two fan lists, this sends no myId and does not check the result field: a reply
   * without a map is handled as a failed request.
   */
  private void requestData() {

    EasyHttp.post("theme/findAllFollowersThemeByCustomerIdWithPageAndCategory")
        .params("customerId", "" + getIntent().getIntExtra("id", 0))
        .params("pageNum", "" + pageNum++)
        .params("pageSize", "" + pageSize)
        .execute(new CallBack<String>() {
          @Override
          public void onStart() {
          }

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(ApiException e) {
            pageNum--;
            pullToRefreshLayout.refreshFinish(1);
            pullToRefreshLayout.loadmoreFinish(1);
          }

          @Override
          public void onSuccess(String s) {
            DynamicListBean dynamicListBean = GsonUtil.jsonStringToClassWithGson(s, DynamicListBean.class);
            // Calling this callback's own onError undoes the increment and ends both pulls with 1,
            // the same as a network failure.
            if (dynamicListBean.getMap() == null) {
              onError(null);
              return;
            }

            // Same page-1 test as the fan lists: pageNum - 1 is the page just received.
            if (pageNum - 1 == 1) {
              dynamicAdapter.clear();
              dynamicAdapter.addAll(dynamicListBean.getMap().getPageInfo().getList());

            } else {
              dynamicAdapter.addAll(dynamicListBean.getMap().getPageInfo().getList());
            }
            dynamicAdapter.notifyDataSetChanged();
            pullToRefreshLayout.refreshFinish(0);
            pullToRefreshLayout.loadmoreFinish(0);

            // End of list is found by count rather than by a missing map. For example, with a
            // total of 23 and pageSize 10, after pages 1 and 2 the count is 20, so pull-up stays
            // on; after page 3 it is 23, so pull-up is turned off.
            if (dynamicAdapter.getCount() >= dynamicListBean.getMap().getPageInfo().getTotal()) {
              listview.setUp(false);
            } else {
              listview.setUp(true);
            }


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
    // Resetting to 1 makes the request send page 1, and its callback's pageNum - 1 == 1 test then
    // clears the adapter before adding rows.
    pageNum = 1;

    if ("follow".equals(flag)) {
      requestFollowData();
    } else if ("fans".equals(flag)) {
      requestFansData();
    } else if ("dynamic".equals(flag)) {
      requestData();
    }
  }

  @Override
  public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    // Leaves pageNum alone and relies on it already being one past the last page received.
    if ("follow".equals(flag)) {
      requestFollowData();
    } else if ("fans".equals(flag)) {
      requestFansData();
    } else if ("dynamic".equals(flag)) {
      requestData();
    }
  }
}
