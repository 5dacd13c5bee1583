/*
 * Shows the signed-in customer's name, avatar and membership state, then fills a card list that
 * depends on that state. initView binds the views, registers with EventBus and builds the list
 * adapter. createPresenter starts requestData, which posts the stored user id and keeps the parsed
 * profile in infomationBean. For a member it draws a QR code from a small JSON payload and shows
 * one fixed row; otherwise it hides the QR and fetches every card from a second endpoint. The row
 * binding and the item click handler both read infomationBean, so they rely on the profile request
 * having finished, and a "success" EventBus string runs the whole load again.
 */
package com.galdenix.fitness.activity.vip_card;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.course.CourseActivity;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.InfomationBean;
import com.galdenix.fitness.entity.vip_card.NotVipListBean;
import com.galdenix.fitness.util.DateFormatUtil;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.widget.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VipCardActivity extends BaseMVPActivity<IBasePresenter> {


    private TextView userName;
    private CircleImageView userPhoto;
    private ImageView qr_code;
    private TextView remaining_time;
    /**
     * Built only in the member branch of requestData; the QR image click hands its text to
     * QR_Activity.
     */
    private JSONObject jsonObject;
    /**
     * Profile parsed from the detail response; its isIsMemeber flag decides how rows render and
     * where a row click leads.
     */
    private InfomationBean infomationBean;
    private QuickAdapter<NotVipListBean.MapData.VipCardListData> quickAdapter;
    private XListView listView;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_vip_card;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onMessageEvent can trigger a reload
        // while the screen exists.
        EventBus.getDefault().register(this);
        userName = findViewById(R.id.user_name);
        userPhoto = findViewById(R.id.user_photo);
        qr_code = findViewById(R.id.qr_code);
        remaining_time = findViewById(R.id.remaining_time);
        listView = findViewById(R.id.listview);

        // Each row shows a cover image and the card name; the limit and price texts are filled
        // only for non-members.
        quickAdapter = new QuickAdapter<NotVipListBean.MapData.VipCardListData> (this,R.layout.vip_card_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, NotVipListBean.MapData.VipCardListData item) {
                // Example of the cover choice: for "x.jpg,y.jpg" indexOf gives 5 and substring(0,
                // 5) loads "x.jpg", while a value without a comma is loaded whole.
                ImageView photo = helper.getView(R.id.vip_card_cover_iv);
                // card_photo holds comma-separated urls, the first one is the cover
                Glide.with(context).load(
                        item.getCard_photo().equals("")
                                ? ""
                                : item.getCard_photo().indexOf(",") < 0
                                ? item.getCard_photo()
                                : item.getCard_photo().substring(0, item.getCard_photo().indexOf(","))
                )
                        .error(R.mipmap.vip_card_pic)
                        .into(photo);
                helper.setText(R.id.vip_card_course_class_type, item.getCard_name());
                TextView vipCardCurseLimitTv = helper.getView(R.id.vip_card_course_limit_tv);
                TextView vipCardCoursePrice = helper.getView(R.id.vip_card_course_price);
                // Members get INVISIBLE rather than GONE, so the two texts still take their space
                // and the row height stays the same.
                if (infomationBean.getMap().getCustomerInfo().isIsMemeber()) {
                    vipCardCurseLimitTv.setVisibility(View.INVISIBLE);
                    vipCardCoursePrice.setVisibility(View.INVISIBLE);
                } else {
                    vipCardCurseLimitTv.setVisibility(View.VISIBLE);
                    vipCardCoursePrice.setVisibility(View.VISIBLE);
                    vipCardCurseLimitTv.setText(item.getCard_info());
                    // The price is joined after a yuan sign as the bean returns it, with no
                    // formatting.
                    vipCardCoursePrice.setText("￥" + item.getCard_price());
                }
            }
        };
        listView.setAdapter(quickAdapter);
    }

    @Override
    protected void createPresenter() {
        // Starts the first load here; no presenter object is built.
        requestData();
    }

    private void requestData() {


        // customerId comes from SharedPreferences with -1 passed as the default, turned to text
        // and parsed back to an int, so a stored 42 is sent as 42. The request is tagged with the
        // activity.
        OkGo.<String>post("http://api.fitness.example/appCustomer/findDetailInfo")
                .tag(this)
                .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.e("aaa", response.body());

                        // Kept in a field because row binding and row clicks read it after this
                        // callback.
                        infomationBean = GsonUtil.jsonStringToClassWithGson(response.body(), InfomationBean.class);

                        // Appending "" makes a null nickname show as the text "null" instead of
                        // passing null to setText.
                        userName.setText(infomationBean.getMap().getCustomerInfo().getNickName()+"");
                        Glide.with(VipCardActivity.this).load(infomationBean.getMap().getCustomerInfo().getPhotoUrl())
                                .error(R.mipmap.icon_user_default)
                                .centerCrop()
                                .into(userPhoto);



                        // Member branch: show the QR code and a single fixed row instead of the
                        // card list.
                        if(infomationBean.getMap().getCustomerInfo().isIsMemeber()){
                            //是会员,展示二维码
                            qr_code.setVisibility(View.VISIBLE);
                            remaining_time.setVisibility(View.VISIBLE);
                            // Payload holds the customer id, today's date from DateFormatUtil and
                            // activeTime 10; for user 42 the text reads
                            // {"customerId":42,"createTime":<today>,"activeTime":10}.
                            jsonObject = new JSONObject();
                            try {
                                jsonObject.put("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()));
                                jsonObject.put("createTime", DateFormatUtil.getTodaydate());
                                jsonObject.put("activeTime",10);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Encodes the JSON text into a 99 by 99 QR bitmap with the launcher
                            // icon as its logo.
                            qr_code.setImageBitmap(CodeUtils.createImage(jsonObject.toString(), 99, 99, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)));

                            // Builds one local row with a fixed name and an empty photo, so
                            // convert takes its empty-string branch and a click on it opens
                            // CourseActivity.
                            NotVipListBean notVipListBean = new NotVipListBean();
                            notVipListBean.setMap(new NotVipListBean.MapData());
                            notVipListBean.getMap().setVipCardList(new ArrayList<NotVipListBean.MapData.VipCardListData>());
                            notVipListBean.getMap().getVipCardList().add(new NotVipListBean.MapData.VipCardListData());
                            notVipListBean.getMap().getVipCardList().get(0).setCard_name("私教课/团课");
                            notVipListBean.getMap().getVipCardList().get(0).setCard_photo("");

                            // Clearing before addAll makes each rerun of requestData replace the
                            // rows instead of stacking them.
                            quickAdapter.clear();
                            quickAdapter.addAll(notVipListBean.getMap().getVipCardList());
                            quickAdapter.notifyDataSetChanged();
                        } else {
                            // Non-members see no QR and no remaining time; the list is filled by
                            // the second request instead.
                            qr_code.setVisibility(View.GONE);
                            remaining_time.setVisibility(View.GONE);
                            //不是会员,展示卡片信息
                            OkGo.<String>get("http://api.fitness.example/appCustomer/getVipCardAll")
                                    .tag(this)
                                    .execute(new StringCallback(){
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            Log.e("aaa", response.body());
                                            // Rows are replaced only when result equals "success";
                                            // any other result shows msg as a toast and leaves the
                                            // current rows in place.
                                            NotVipListBean notVipListBean = GsonUtil.jsonStringToClassWithGson(response.body(), NotVipListBean.class);
                                            if ("success".equals(notVipListBean.getResult())) {
                                                quickAdapter.clear();
                                                quickAdapter.addAll(notVipListBean.getMap().getVipCardList());
                                                quickAdapter.notifyDataSetChanged();
                                            } else {
                                                ToastUtil.show(notVipListBean.getMsg());
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VipCardActivity.this.finish();
            }
        });
        // The activity itself is passed as the click listener for the QR image.
        qr_code.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Members always open the course screen whatever row is tapped; non-members pass
                // the tapped card's id to the purchase screen.
                if (infomationBean.getMap().getCustomerInfo().isIsMemeber()) {
                    Intent intent = new Intent(VipCardActivity.this, CourseActivity.class);
                    VipCardActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(VipCardActivity.this, Buy_VipCardActivity.class);
                    intent.putExtra("vipCardId", quickAdapter.getItem(position).getId());
                    VipCardActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.qr_code:
                Intent intent = new Intent(this, QR_Activity.class);
                // Sends the same JSON text that was drawn into the small QR image.
                intent.putExtra("qr_data", jsonObject.toString());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so the bus no longer delivers to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted String arrives here on the main thread; only the exact text "success" reloads the
     * profile and list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if ("success".equals(msg)) {
            requestData();
        }
    }
}
