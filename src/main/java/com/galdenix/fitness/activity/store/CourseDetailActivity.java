/*
 * Shows one group course of a store by posting the store and course ids from the intent to the
 * course detail endpoint with type 1. The JSON answer is parsed into courseDetailBean and fills
 * the header photo, store name and address, course name, time range, price and HTML description.
 * The map and buy links open the map and order screens with parts of that bean, so they only act
 * once a successful answer has arrived.
 */
package com.galdenix.fitness.activity.store;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.entity.store.CourseDetailBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.ToastUtil;
import com.zzhoujay.richtext.RichText;

public class CourseDetailActivity extends BaseMVPActivity<IBasePresenter>{
    private int storeId;
    private CourseDetailBean courseDetailBean;
    private ImageView up_photo;
    private TextView name;
    private TextView address;
    private TextView location;
    private TextView richtv;
    private int courseId;
    private ImageView photo;
    private TextView item_name;
    private TextView money;
    private TextView buy;
    private TextView time;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_personal_detail;
    }

    @Override
    protected void initView() {
        // A missing extra falls back to -1, and that value is still sent in the request.
        storeId = getIntent().getIntExtra("storeId",-1);
        courseId = getIntent().getIntExtra("courseId",-1);

        up_photo = findViewById(R.id.up_photo);
        name = findViewById(R.id.name);
        address = findViewById(R.id.address);
        location = findViewById(R.id.location);
        richtv = findViewById(R.id.richtv);
        // The layout is shared with the personal-trainer detail, so the video section is hidden
        // and the time row shown for courses.
        findViewById(R.id.videotv).setVisibility(View.GONE);
        findViewById(R.id.video).setVisibility(View.GONE);
        photo = findViewById(R.id.photo);
        item_name = findViewById(R.id.item_name);
        money = findViewById(R.id.money);
        findViewById(R.id.timeLl).setVisibility(View.VISIBLE);
        time = findViewById(R.id.time);
        buy = findViewById(R.id.buy);
        buy.setVisibility(View.VISIBLE);
    }

    @Override
    protected void createPresenter() {
        // Type 1 selects group-course detail; the request is tagged with this activity.
        OkGo.<String>post("https://fitness-api.example/appCurriculum/getCurriculumDetailCoach").tag(this)
                .params("storeId",storeId)
                .params("curriculumId",courseId)
                .params("type",1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.addLogAdapter(new AndroidLogAdapter());
                        Logger.e(response.body());
                        courseDetailBean = GsonUtil.jsonStringToClassWithGson(response.body(),CourseDetailBean.class);
                        // Only a result of exactly "success" fills the views; any other answer
                        // shows its message as a toast.
                        if ("success".equals(courseDetailBean.getResult())){
                            // photoUrls is comma separated; show the first one
                            String photoUrls = courseDetailBean.getMap().getStore().getPhotoUrls();
                            int comma = photoUrls.indexOf(",");
                            // For "a.jpg,b.jpg" comma is 5, so "a.jpg" loads; without a comma the
                            // whole string loads, and a load failure shows the default image.
                            Glide.with(CourseDetailActivity.this).load(comma >= 0 ? photoUrls.substring(0, comma) : photoUrls).error(R.mipmap.default_big_bg).into(up_photo);
                            name.setText(courseDetailBean.getMap().getStore().getStoreName());
                            address.setText(courseDetailBean.getMap().getStore().getAddress());

                            item_name.setText(courseDetailBean.getMap().getCurriculum().getName());
                            // The start time loses its first five characters, so "YYYY-MM-DD
                            // hh:mm" becomes "MM-DD hh:mm", and the end time keeps only the part
                            // after its first space, "hh:mm", giving "MM-DD hh:mm~hh:mm".
                            time.setText(courseDetailBean.getMap().getCurriculum().getStartTime().substring(5)
                            +"~"+courseDetailBean.getMap().getCurriculum().getEndTime().substring(courseDetailBean.getMap().getCurriculum().getEndTime().indexOf(" ")+1));
                            // The price is prefixed with the yuan sign.
                            money.setText("￥"+courseDetailBean.getMap().getCurriculum().getPrice());
                            // The description is HTML and is rendered into the text view.
                            RichText.fromHtml(courseDetailBean.getMap().getCurriculumDetail().getContent()).into(richtv);
                        }else {
                            ToastUtil.show(courseDetailBean.getMsg());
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
        // Both links wait for a loaded detail: courseDetailBean is only assigned in onSuccess, and
        // a failed answer carries no map.
        if (courseDetailBean == null || courseDetailBean.getMap() == null) {
            return;
        }
        switch (view.getId()){
            case R.id.location:
                Intent intent = new Intent(CourseDetailActivity.this, MapActivity.class);
                intent.putExtra("flag", "course");
                // The store object goes under "storeData", with "course" as the flag.
                intent.putExtra("storeData", courseDetailBean.getMap().getStore());
                startActivity(intent);
                break;
            case R.id.buy:
                Intent mIntent = new Intent(CourseDetailActivity.this, SureOrderActivity.class);
                mIntent.putExtra("flag", "course");
                // The order screen receives the curriculum object under "course".
                mIntent.putExtra("course", courseDetailBean.getMap().getCurriculum());
                startActivity(mIntent);
                break;
        }
    }
}
