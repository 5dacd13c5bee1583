/*
 * Lists the logged-in customer's delivery addresses and lets the user pick one. createPresenter
 * posts the stored userId and loads the returned addresses into the adapter. Tapping a row posts
 * that address on the EventBus and closes the screen. The add button opens
 * AddressAddNewWrapperActivity for a result, and the address it saves is inserted at the top. An
 * "updateAddress" string event reloads the whole list.
 */
package com.galdenix.fitness.activity.address;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.AddressRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.address.AddressBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressBookWrapperActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {
    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv,reuse_right_tv;
    private RecyclerView my_address_rv_list;
    private AddressRecyclerAdapter addressRecyclerAdapter;
    private Intent intent;


    @Override
    protected int getLayoutView() {
        return R.layout.address_book_wrapper_activity;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy; while the activity is registered, OnMessageEvent
        // can trigger reloads.
        EventBus.getDefault().register(this);
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar,true,"");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("收货地址");

        reuse_right_tv = findViewById(R.id.reuse_right_tv);
        reuse_right_tv.setText("+新增地址");
        reuse_right_tv.setVisibility(View.VISIBLE);

        my_address_rv_list = findViewById(R.id.my_address_rv_list);
        my_address_rv_list.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));

       addressRecyclerAdapter = new AddressRecyclerAdapter(R.layout.address_layout_list_item,this);
        my_address_rv_list.setAdapter(addressRecyclerAdapter);
    }

    //    使用EventBus完成消息传递
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String str) {
        if ("updateAddress".equals(str)) {
            // createPresenter doubles as the reload: it sends the request again and replaces the
            // adapter's list with the response.
            createPresenter();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void createPresenter() {
        // The customer id is read from shared preferences with -1 as the default and sent as an
        // int. The request is tagged with this activity.
        OkGo.<String>post("https://api.fitness-app.example/appCustomer/addReceiveAddressPre").tag(this)
                .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AddressBean addressBean = GsonUtil.jsonStringToClassWithGson(response.body(), AddressBean.class);
                        // setNewData replaces the list on each load, and the item click listener
                        // is set again on every successful response.
                        addressRecyclerAdapter.setNewData(addressBean.getMap().getAddresses());
                        addressRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The chosen address object itself is posted, so subscribers whose
                                // event type is that class receive it, and the screen closes right
                                // after.
                                EventBus.getDefault().post(addressRecyclerAdapter.getItem(position));
                                finish();
                            }
                        });
                    }
                });
    }
    @Override
    protected void initListener() {
        reuse_right_tv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            //添加地址
            case R.id.reuse_right_tv:
               intent = new Intent(AddressBookWrapperActivity.this,AddressAddNewWrapperActivity.class);
                // Request code 8 matches the result code 8 set by the add screen, but
                // onActivityResult tests only the result code.
                startActivityForResult(intent, 8);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 8 with data carries a saved address. Its bundle "data" holds the
        // address under "address", and it is added at position 0 so the new address shows first.
        if (8 == resultCode) {
            if (data != null) {
                AddressBean.MapBean.AddressesBean addressBean = (AddressBean.MapBean.AddressesBean) data.getBundleExtra("data").getSerializable("address");
                addressRecyclerAdapter.addData(0,addressBean);
                addressRecyclerAdapter.notifyDataSetChanged();

            }
        }
    }
}
