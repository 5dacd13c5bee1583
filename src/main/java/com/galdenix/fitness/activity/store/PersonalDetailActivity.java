/*
 * Shows a personal-trainer course by posting store and course ids to the course detail endpoint
 * with type 2, then fills the shared layout with the coach photo, store data, coach name, price,
 * coach and course HTML, and an optional video. The video player goes full screen when the device
 * is tilted: the accelerometer listener is registered in onResume and removed in onPause, where
 * all videos are also released. Back first goes to the player, and the map and buy links act only
 * after a successful answer.
 */
package com.galdenix.fitness.activity.store;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.entity.store.PersonalDetailBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.ToastUtil;
import com.zzhoujay.richtext.RichText;

public class PersonalDetailActivity extends BaseMVPActivity<IBasePresenter>{
    private int storeId;
    private ImageView up_photo;
    private TextView name;
    private TextView address;
    private TextView location;
    private TextView richtv;
    private int courseId;
    private PersonalDetailBean personalDetailBean;
    private ImageView photo;
    private TextView item_name;
    private TextView money;
    private TextView buy;
    /**
     * Reacts to accelerometer events by switching the video player to full screen.
     */
    private JZVideoPlayer.JZAutoFullscreenListener sensorEventListener;
    private SensorManager sensorManager;
    private JZVideoPlayerStandard video;
    private TextView videotv;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_personal_detail;
    }

    @Override
    protected void initView() {
        storeId = getIntent().getIntExtra("storeId",-1);
        courseId = getIntent().getIntExtra("courseId",-1);
        // The sensor manager and listener are created here so onResume can register them.
        sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        sensorEventListener = new JZVideoPlayer.JZAutoFullscreenListener();
        up_photo = findViewById(R.id.up_photo);
        name = findViewById(R.id.name);
        address = findViewById(R.id.address);
        location = findViewById(R.id.location);
        richtv = findViewById(R.id.richtv);
        photo = findViewById(R.id.photo);
        item_name = findViewById(R.id.item_name);
        money = findViewById(R.id.money);
        buy = findViewById(R.id.buy);
        buy.setVisibility(View.VISIBLE);
        video = findViewById(R.id.video);
        videotv = findViewById(R.id.videotv);
    }

    @Override
    protected void createPresenter() {
        // Type 2 selects the personal-trainer detail.
        OkGo.<String>post("https://fitness-api.example/appCurriculum/getCurriculumDetailCoach").tag(this)
                .params("storeId",storeId)
                .params("curriculumId",courseId)
                .params("type",2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.addLogAdapter(new AndroidLogAdapter());
                        Logger.e(response.body());
                        personalDetailBean = GsonUtil.jsonStringToClassWithGson(response.body(),PersonalDetailBean.class);
                        if ("success".equals(personalDetailBean.getResult())){
                            // The header shows the coach photo rather than a store photo, and
                            // falls back to the default image on error.
                            Glide.with(PersonalDetailActivity.this).load(personalDetailBean.getMap().getCoach().getPhotoUrl()).error(R.mipmap.default_big_bg).into(up_photo);
                            name.setText(personalDetailBean.getMap().getStore().getStoreName());
                            address.setText(personalDetailBean.getMap().getStore().getAddress());

                            item_name.setText(personalDetailBean.getMap().getCoach().getCoachName());
                            money.setText("￥"+personalDetailBean.getMap().getCurriculum().getPrice());
                            // The coach introduction and the course detail are joined with a
                            // newline and rendered as one HTML text.
                            RichText.fromHtml(personalDetailBean.getMap().getCoach().getContent()+"\n"+personalDetailBean.getMap().getCurriculumDetail().getContent()).into(richtv);
                            // Without a video object the video title and player are hidden;
                            // otherwise the player gets the video address and title and shows the
                            // video's photo as its thumbnail.
                            if (personalDetailBean.getMap().getVedio() == null){
                                videotv.setVisibility(View.GONE);
                                video.setVisibility(View.GONE);
                            }else {
                                // SCREEN_WINDOW_LIST starts the player in its small in-page mode.
                                video.setUp(personalDetailBean.getMap().getVedio().getVideoUrl(), JZVideoPlayer.SCREEN_WINDOW_LIST, personalDetailBean.getMap().getVedio().getVideoTitle());
                                Glide.with(PersonalDetailActivity.this).load(personalDetailBean.getMap().getVedio().getPhotoUrl()).error(R.mipmap.default_big_bg).into(video.thumbImageView);
                            }
                        }else {
                            ToastUtil.show(personalDetailBean.getMsg());
                        }

                    }
                });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        location.setOnClickListener(this);
        buy.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {
        // Both links wait for a loaded detail; a failed answer carries no map.
        if (personalDetailBean == null || personalDetailBean.getMap() == null) {
            return;
        }
        switch (view.getId()){
            case R.id.location:
                Intent intent = new Intent(PersonalDetailActivity.this, MapActivity.class);
                intent.putExtra("flag", "personal");
                intent.putExtra("storeData", personalDetailBean.getMap().getStore());
                startActivity(intent);
                break;
            case R.id.buy:
                Intent mIntent = new Intent(PersonalDetailActivity.this, SureOrderActivity.class);
                mIntent.putExtra("flag", "personal");
                // The order screen gets both the curriculum and the coach, under "personal" and
                // "personal_coach".
                mIntent.putExtra("personal", personalDetailBean.getMap().getCurriculum());
                mIntent.putExtra("personal_coach", personalDetailBean.getMap().getCoach());
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, such as by leaving full screen, the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume at normal rate, so tilt to full screen only works while the
        // screen is visible.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering before release stops sensor events from reaching a player that is being
        // torn down.
        sensorManager.unregisterListener(sensorEventListener);
        JZVideoPlayer.releaseAllVideos();
    }
}
