/*
 * Shows the profile of the customer given by the "id" extra. One request loads the follow state,
 * the photo, the nickname and the post, follow and fan counts. The click handlers for the three
 * count rows and the follow button are set only inside that request's success branch, so until a
 * "success" reply arrives none of them react. The rows open DynamicListActivity with the
 * "dynamic", "follow" or "fans" flag and the customer id from the reply. The follow button toggles
 * the state through followOrUnfollow and keeps the reply bean's followed flag in step with its
 * label. initView must run before createPresenter, because the callback writes into views found
 * there.
 */
package com.galdenix.fitness.activity.dynamic;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.CustomerInfoBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

public class DynamicPersonalDetailActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {


  private Toolbar dynamic_detail_toolbar;
  private TextView dynamic_detail_title;
  private TextView dynamic_personal_detail_user_name;
  private Button dynamic_personal_detail_user_follow;
  private ImageView imageView;
  /**
   * Read from the "id" extra with 0 as the default, and sent as customerId.
   */
  private int id;
  private ImageView headview;
  private TextView text1;
  private TextView text2;
  private TextView text3;

  private RelativeLayout textrl1;
  private RelativeLayout textrl2;
  private RelativeLayout textrl3;


  @Override
  protected int getLayoutView() {
    return R.layout.dynamic_personal_detail_activity;
  }

  @Override
  protected void initView() {
    id = getIntent().getIntExtra("id", 0);
    dynamic_detail_toolbar = findViewById(R.id.reuse_toolbar);
    // The toolbar starts with an empty title; the reply later writes the nickname into the
    // separate title view.
    initToolBar(dynamic_detail_toolbar, true, "");
    dynamic_detail_title = findViewById(R.id.reuse_top_tv);
    dynamic_personal_detail_user_follow = findViewById(R.id.dynamic_personal_detail_user_follow);

    imageView = findViewById(R.id.image);
    headview = findViewById(R.id.head_view);

    dynamic_personal_detail_user_name = findViewById(R.id.dynamic_personal_detail_user_name);
    text1 = findViewById(R.id.text1);
    text2 = findViewById(R.id.text2);
    text3 = findViewById(R.id.text3);

    textrl1 = findViewById(R.id.textrl1);
    textrl2 = findViewById(R.id.textrl2);
    textrl3 = findViewById(R.id.textrl3);


  }

  @Override
  protected void createPresenter() {
    // The user id comes from preferences with -1 as the default, the same as the list screen's
    // follow requests.
    EasyHttp.post("appCustomer/findCustomerInfoByCustomerId")
        .params("myId", SharedPreferencesHelp.get("userId", -1).toString())
        .params("customerId", "" + id)
    .execute(new CallBack<String>() {
      @Override
      public void onStart() {

      }

      @Override
      public void onCompleted() {

      }

      // Nothing happens on failure, so the screen keeps its layout defaults and every row stays
      // inert.
      @Override
      public void onError(ApiException e) {

      }

      @Override
      public void onSuccess(String s) {
        Log.e("oooooo", s);
        final CustomerInfoBean bean = GsonUtil.jsonStringToClassWithGson(s, CustomerInfoBean.class);
        // All text, images and click handlers below are set only for a "success" result.
        if ("success".equals(bean.getResult())) {
          if (bean.getMap().isFollowed()) {
            dynamic_personal_detail_user_follow.setText("已关注");
          } else {
            dynamic_personal_detail_user_follow.setText("关注");
          }

          // The same photo is loaded into both the large image and the round head view. Joining it
          // to an empty string makes the load argument a String.
          Glide.with(DynamicPersonalDetailActivity.this)
              .load("" + bean.getMap().getCustomer().getPhotoUrl())
              .placeholder(R.mipmap.default_big_bg)
              .into(imageView);
          Glide.with(DynamicPersonalDetailActivity.this)
              .load("" + bean.getMap().getCustomer().getPhotoUrl())
              .placeholder(R.mipmap.default_big_bg)
              .centerCrop()
              .into(headview);
          // The title is the nickname followed by the "个人详情" suffix.
          dynamic_detail_title.setText(bean.getMap().getCustomer().getNickName() + "个人详情");

          dynamic_personal_detail_user_name.setText(bean.getMap().getCustomer().getNickName());

          text1.setText(bean.getMap().getThemeCount() + "帖子");
          textrl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              Intent intent = new Intent(DynamicPersonalDetailActivity.this, DynamicListActivity.class);

              intent.putExtra("flag", "dynamic");
              // Passes the customer id from the reply, not the id field, as the "id" extra that
              // DynamicListActivity reads as customerId.
              intent.putExtra("id", bean.getMap().getCustomer().getId());
              startActivity(intent);

            }
          });

          text2.setText(bean.getMap().getFollowersCount() + "关注");
          textrl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              Intent intent = new Intent(DynamicPersonalDetailActivity.this, DynamicListActivity.class);

              intent.putExtra("flag", "follow");
              intent.putExtra("id", bean.getMap().getCustomer().getId());
              startActivity(intent);

            }
          });
          text3.setText(bean.getMap().getFansCount() + "粉丝");
          textrl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(DynamicPersonalDetailActivity.this, DynamicListActivity.class);

              intent.putExtra("flag", "fans");
              intent.putExtra("id", bean.getMap().getCustomer().getId());
              startActivity(intent);
            }
          });


          // The bean captured here is the one later taps read and update, so the toggle always
          // starts from the last state that succeeded.
          dynamic_personal_detail_user_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              EasyHttp.post("appCustomer/followOrUnfollow")
                  .params("myId", SharedPreferencesHelp.get("userId", -1).toString())
                  .params("otherId", "" + bean.getMap().getCustomer().getId())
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
                  if ("success".equals(GsonUtil.jsonStringToClassWithGson(s, BaseResponse.class).getResult())) {
                    // The flag flips together with the label, so the next tap sees the new state.
                    // A failure or a non-success result leaves both unchanged.
                    if (bean.getMap().isFollowed()) {
                      bean.getMap().setFollowed(false);
                      dynamic_personal_detail_user_follow.setText("关注");

                    } else {
                      dynamic_personal_detail_user_follow.setText("已关注");
                      bean.getMap().setFollowed(true);
                    }
                  }

                }
              });
            }
          });
        }


      }
    });
  }

  @Override
  protected void initListener() {
    dynamic_detail_title.setOnClickListener(this);
  }

  @Override
  public void widgetClick(View v) {
    v.getId();
  }
}
