/*
 * Shows one coach's profile. The id from the launching Intent is posted to the server, and the
 * JSON reply is parsed into a CoachBean. That bean's coach name, photo URL and HTML content then
 * fill the title, banner, round avatar, video thumbnail and brief text. createPresenter reads id
 * and the callback writes into views, so initView must run before createPresenter.
 */
package com.galdenix.fitness.activity.course;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.course.CourseDetailVideoRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.CoachBean;
import com.galdenix.fitness.entity.course.CourseDetailVideoBean;
import com.galdenix.fitness.util.GsonUtil;
import com.zzhoujay.richtext.RichText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CoachActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView, BaseQuickAdapter.OnItemChildClickListener {


    /**
     * The coach id read from the Intent extra "id". It is -1 when the extra is absent, and that
     * value is still posted unchanged.
     */
    private int id;
    private Intent intent;
    private TextView reuse_top_tv;
    private Toolbar reuse_toolbar;
    private List<String> bannerList = new ArrayList<>();
    private ImageView coach_head_banner;
    private CircleImageView coach_head_iv;
    private ImageView video_img;
    private TextView coach_brief_content;
    private TextView coach_base_class_content;
    private RecyclerView coach_class_video_rv_list;
    private List<CourseDetailVideoBean> courseVideoList = new ArrayList<>();
    private CourseDetailVideoRecyclerAdapter videoRecyclerAdapter;
    /**
     * Stays null until the request succeeds.
     */
    private CoachBean coachBean;

    @Override
    protected int getLayoutView() {
        return R.layout.coach_activity;
    }

    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id",-1);
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        coach_head_banner = findViewById(R.id.coach_head_banner);
        coach_head_iv = findViewById(R.id.coach_head_iv);
        coach_brief_content = findViewById(R.id.coach_brief_content);
        video_img = findViewById(R.id.video_img);
    }

    @Override
    protected void createPresenter() {
        // The request is tagged with this activity, so OkGo can find or cancel it by that tag.
        OkGo.<String>post("http://gym.example/appCoach/findById")
                .tag(this)
                .params("id",id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Every line below reads map.coach from the parsed bean. The same photo
                        // URL is loaded three times, into the banner, the avatar and the video
                        // thumbnail, and each shows the same placeholder until its image arrives.
                        coachBean = GsonUtil.jsonStringToClassWithGson(response.body(),CoachBean.class);
                        reuse_top_tv.setText(coachBean.getMap().getCoach().getCoachName());
                        Glide.with(CoachActivity.this).load(coachBean.getMap().getCoach().getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(coach_head_banner);
                        Glide.with(CoachActivity.this).load(coachBean.getMap().getCoach().getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(coach_head_iv);
                        // RichText renders the content as HTML, so its tags become formatting in
                        // the TextView rather than literal text.
                        RichText.fromHtml(coachBean.getMap().getCoach().getContent()).into(coach_brief_content);
                        Glide.with(CoachActivity.this).load(coachBean.getMap().getCoach().getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(video_img);
                    }
                });
    }

    @Override
    protected void initListener() {
        video_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
