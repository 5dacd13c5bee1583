/*
 * A form for creating a new delivery address, or for editing one passed in through the
 * "edit_address" extra. initView fills the fields from that bean when it is present. widgetClick
 * checks that name, phone, region and detail are non-empty, then posts either an update carrying
 * the address id or a new address for the user id stored in shared preferences. On a success
 * result it posts EventBus events and closes the screen, and otherwise it shows the server
 * message. The region text comes from a province/city/county picker, and the switch button's two
 * listeners set the default flag.
 */
package com.galdenix.fitness.activity.address;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.entity.address.AddAddressBean;
import com.galdenix.fitness.entity.address.AddressBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.widget.AddressPickTask;
import com.galdenix.fitness.widget.XSwitchButton;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends BaseMVPActivity {

    private TextView address,save_address;
    private EditText username,phone,introduction;
    /**
     * Non-null only in edit mode. Its presence makes widgetClick send the update request instead
     * of the add request.
     */
    private AddressBean.MapBean.AddressesBean addressesBean;
    private XSwitchButton switchButton;
    /**
     * Sent as the status parameter: softFloor sets it to 0 and hydropower sets it to 1.
     */
    private int flag=0;//默认为0是否默认地址
    @Override
    protected int getLayoutView() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        addressesBean= (AddressBean.MapBean.AddressesBean) getIntent().getSerializableExtra("edit_address");
        address= findViewById(R.id.address);
        save_address= findViewById(R.id.save_address);
        username= findViewById(R.id.username);
        phone= findViewById(R.id.phone);
        introduction= findViewById(R.id.introduction);
        switchButton= findViewById(R.id.autoButton);
        // The two switch callbacks write the 0 or 1 that is later sent as status.
        switchButton.setSoftFloorListener(new XSwitchButton.SoftFloorListener() {
            @Override
            public void softFloor() {
                flag=0;
            }
        });
        switchButton.setHydropowerListener(new XSwitchButton.HydropowerListener() {
            @Override
            public void hydropower() {
                 flag=1;
            }
        });
        if (addressesBean!=null){
            username.setText(addressesBean.getReceiverName());
            phone.setText(addressesBean.getReceiverPhoneNo());
            // region and detail are stored separated by the first space
            String[] addressParts=addressesBean.getAddress().split(" ",2);
            // The limit of 2 keeps any spaces inside the detail part. For example, "RegionA Road
            // 5" gives "RegionA" and "Road 5", while a value with no space leaves the detail field
            // empty.
            address.setText(addressParts[0]);
            introduction.setText(addressParts.length>1?addressParts[1]:"");
            // A stored status of "0" shows the switch open, and any other value shows it closed.
            if ("0".equals(addressesBean.getStatus())){
                switchButton.setIsOpen(true);
            }
            else {
                switchButton.setIsOpen(false);
            }
        }
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initListener() {
        // address and save_address register the activity itself as their click listener, and
        // widgetClick switches on these two ids.
        address.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        save_address.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {

        switch (view.getId()){
            case R.id.save_address:
                // The checks run in order: name, then phone, then region and detail together, all
                // on trimmed text. The first empty one shows its toast and nothing is sent.
                if (!TextUtils.isEmpty(username.getText().toString().trim())){
                    if (!TextUtils.isEmpty(phone.getText().toString().trim())){
                        if (!TextUtils.isEmpty(address.getText().toString().trim())&&!TextUtils.isEmpty(introduction.getText().toString().trim())){
                            if (addressesBean!=null){
                                // Edit mode sends the existing address id. customerId is parsed
                                // from the stored "userId" value, which is -1 when none is stored.
                                // The address parameter is region, a space, then detail, which is
                                // the format initView splits.
                                OkGo.<String>post("https://www.fitness-app.example/appCustomer/updateAddress")
                                        .tag(this)
                                        .params("id",addressesBean.getId())
                                        .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                                        .params("address",address.getText().toString().trim()+" "+introduction.getText().toString().trim())
                                        .params("receiverName",username.getText().toString().trim())
                                        .params("receiverPhoneNo",phone.getText().toString().trim())
                                        .params("status",flag)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                Logger.addLogAdapter(new AndroidLogAdapter());
                                                Logger.e(response.body());
                                                AddAddressBean addAddressBean=GsonUtil.jsonStringToClassWithGson(response.body(),AddAddressBean.class);
                                                // Only a "success" result posts the refresh event
                                                // and closes the screen. Otherwise the form stays
                                                // open and shows the server message.
                                                if ("success".equals(addAddressBean.getResult())){
                                                    //数据更新之后获取全部地址数据刷新
                                                    EventBus.getDefault().post("updateAddress");
                                                    finish();
                                                }
                                                else {
                                                    ToastUtil.show(addAddressBean.getMsg());
                                                }
                                            }
                                        });
                            }
                            else {
                                // Add mode sends the same parameters as the update, but without an
                                // id.
                                OkGo.<String>post("https://www.fitness-app.example/appCustomer/addReceiveAddress")
                                        .tag(this)
                                        .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                                        .params("address",address.getText().toString().trim()+" "+introduction.getText().toString().trim())
                                        .params("receiverName",username.getText().toString().trim())
                                        .params("receiverPhoneNo",phone.getText().toString().trim())
                                        .params("status",flag)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                Logger.addLogAdapter(new AndroidLogAdapter());
                                                Logger.e(response.body());
                                                AddAddressBean addAddressBean=GsonUtil.jsonStringToClassWithGson(response.body(),AddAddressBean.class);
                                                if ("success".equals(addAddressBean.getResult())){
                                                    //数据更新之后获取全部地址数据刷新
                                                    EventBus.getDefault().post(addAddressBean.getMap().getAddresses());
                                                    // This is posted after the address list from the
                                                    // response map, so subscribers get the list event
                                                    // first and then the "updateAddress" string.
                                                    EventBus.getDefault().post("updateAddress");
                                                    finish();
                                                }
                                                else {
                                                    ToastUtil.show(addAddressBean.getMsg());
                                                }
                                            }
                                        });
                            }
                        }
                        else {
                            ToastUtil.show("地址不能为空");
                        }
                    }
                    else {
                        ToastUtil.show("电话号码不能为空");
                    }
                }
                else {
                    ToastUtil.show("用户名不能为空");
                }
                break;
            case R.id.address:
                address_picker();
                break;
            default:
                    break;
        }
    }
    /**
     * Opens the region picker with the province and county levels shown, passing three preset
     * names to execute. The chosen names are joined without separators into the address view.
     */
    private void address_picker() {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtil.show("数据初始化失败");
            }


            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // When no county is picked, the text holds only the province and city names.
                if ( county == null) {
                    address.setText(province.getAreaName() + city.getAreaName());
                } else {
                    address.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                }
            }
        });
        task.execute("山西", "太原", "小店");
    }
}
