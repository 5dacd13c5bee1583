/*
 * Form for creating or editing a delivery address. An AddressesBean passed under "edit_address"
 * changes the title and pre-fills the fields. The area picker draws its three levels from three
 * JSON string resources, parsed once in initView into cities1 to cities3, and builds the chosen
 * area text in a shared StringBuilder across itemClick and onTabSelected. Saving validates the
 * fields into a ReceiveAddress and sends it through the AddressIMP presenter. The presenter's
 * success callback returns the saved address to the caller with result code 8, and the string
 * event "updateAddress" also closes the screen.
 */
package com.galdenix.fitness.activity.address;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norlavo.adressselectorlib.AddressSelector;
import com.norlavo.adressselectorlib.CityInterface;
import com.norlavo.adressselectorlib.OnItemClickListener;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.LoginActivity;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.entity.City;
import com.galdenix.fitness.entity.address.AddressBean;
import com.galdenix.fitness.entity.address.ReceiveAddress;
import com.galdenix.fitness.imp.address.IAddressInfoPresenter;
import com.galdenix.fitness.imp.address.IAddressInfoView;
import com.galdenix.fitness.presenter.address.AddressIMP;
import com.galdenix.fitness.util.ContextUtil;
import com.galdenix.fitness.util.DensityUtils;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class AddressAddNewWrapperActivity extends BaseMVPActivity<IAddressInfoPresenter> implements IAddressInfoView, OnItemClickListener, AddressSelector.OnTabSelectedListener {
    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv,reuse_right_tv,address_area_select_tv;
    private EditText consigneeNameEv,consigneeTelEt,addressDetailEt;
    private ReceiveAddress receiveAddress;
    private Intent intent;
    private AddressBean.MapBean.AddressesBean addressesBean;
    private AddressIMP addressIMP;
    private Dialog addressDialog;
    private AddressSelector addressSelector;
    private ArrayList<City> cities1 = new ArrayList<>();
    private ArrayList<City> cities2 = new ArrayList<>();
    private ArrayList<City> cities3 = new ArrayList<>();
    /**
     * Collects the picked city names, each followed by one space, while the picker dialog is open.
     * It is cleared when the dialog opens and again after its text is copied to the area field.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    @Override
    protected int getLayoutView() {
        return R.layout.address_add_new_wrapper_activity;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy; OnMessageEvent receives posted strings only
        // while the activity is registered.
        EventBus.getDefault().register(this);
        addressesBean = (AddressBean.MapBean.AddressesBean) getIntent().getSerializableExtra("edit_address");
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar,true,"");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("添加收货地址");

        reuse_right_tv = findViewById(R.id.reuse_right_tv);
        reuse_right_tv.setText("保存");
        reuse_right_tv.setVisibility(View.VISIBLE);



        consigneeNameEv = findViewById(R.id.consigneeNameEv);
        consigneeTelEt = findViewById(R.id.consigneeTelEt);
        address_area_select_tv = findViewById(R.id.address_area_select_tv);
        addressDetailEt = findViewById(R.id.addressDetailEt);

        //如果是编辑地址
        if (addressesBean != null) {
            reuse_top_tv.setText("修改收货地址");
            consigneeNameEv.setText(addressesBean.getReceiverName());
            consigneeTelEt.setText(addressesBean.getReceiverPhoneNo());
            // The stored address is split at its last space: everything before it is the area and
            // the final word is the detail. For "A B C D" the area is "A B C" and the detail is
            // "D", which matches how checkInfoComplete joins the two parts with one space.
            address_area_select_tv.setText(addressesBean.getAddress().substring(0,addressesBean.getAddress().lastIndexOf(" ")));
            addressDetailEt.setText(addressesBean.getAddress().split(" ")[addressesBean.getAddress().split(" ").length-1]);
        }

        // Each array element is turned back into a string and parsed by Gson into a City. If an
        // array is malformed, the exception is only printed and the lists keep whatever was added
        // before it.
        try {
            JSONArray jsonArray1 = new JSONArray(getString(R.string.cities1));
            for (int i = 0; i < jsonArray1.length(); i++) {
                Gson gson=new Gson();
                cities1.add(gson.fromJson(jsonArray1.get(i).toString(),City.class));
            }
            JSONArray jsonArray2 = new JSONArray(getString(R.string.cities2));
            for (int i = 0; i < jsonArray2.length(); i++) {
                Gson gson=new Gson();
                cities2.add(gson.fromJson(jsonArray2.get(i).toString(),City.class));
            }
            JSONArray jsonArray3 = new JSONArray(getString(R.string.cities3));
            for (int i = 0; i < jsonArray3.length(); i++) {
                Gson gson=new Gson();
                cities3.add(gson.fromJson(jsonArray3.get(i).toString(),City.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void createPresenter() {
        addressIMP = new AddressIMP(this,this);
    }

    @Override
    protected void initListener() {
        address_area_select_tv.setOnClickListener(this);
        reuse_right_tv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            //选择地址
            case R.id.address_area_select_tv:
                setAddressAreaData();
                break;
            //保存地址
            case R.id.reuse_right_tv:
                // The request is sent only when validation succeeds, because checkInfoComplete is
                // also what builds receiveAddress.
                if (checkInfoComplete()) {
                    addressIMP.AddAddressInfo(receiveAddress);
                }
                break;
                default:
                    break;
        }
    }


    //    使用EventBus完成消息传递
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String str) {
        // Any other string posted on the bus is ignored here.
        if ("updateAddress".equals(str)) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks the fields in order and stops with a toast at the first problem: name, then phone
     * present and exactly 11 characters after trimming, then area, then detail, then a stored
     * userId other than -1. On success it builds receiveAddress, adding the edited address's id
     * when editing, and returns true. When no user is logged in it also opens LoginActivity.
     */
    private boolean checkInfoComplete() {
        if (!TextUtils.isEmpty(consigneeNameEv.getText().toString().trim())) {
            if (!TextUtils.isEmpty(consigneeTelEt.getText().toString().trim())) {
                if (consigneeTelEt.getText().toString().trim().length() != 11) {
                    ToastUtil.show("请输入正确的手机号");
                } else {
                    if (!TextUtils.isEmpty(address_area_select_tv.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(addressDetailEt.getText().toString().trim())) {
                            if (Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()) != -1) {
                                if (addressesBean != null) {
                                    // The saved address is the trimmed area text, one space, and
                                    // the untrimmed detail text, so area "A B C" and detail "D"
                                    // give "A B C D".
                                    receiveAddress = new ReceiveAddress(addressesBean.getId(), Integer.parseInt(SharedPreferencesHelp.get("userId", 0).toString()), address_area_select_tv.getText().toString().trim() + " " + addressDetailEt.getText().toString(), consigneeNameEv.getText().toString().trim(), consigneeTelEt.getText().toString().trim());
                                } else {
                                    receiveAddress = new ReceiveAddress(Integer.parseInt(SharedPreferencesHelp.get("userId", 0).toString()), address_area_select_tv.getText().toString().trim() + " " + addressDetailEt.getText().toString(), consigneeNameEv.getText().toString().trim(), consigneeTelEt.getText().toString().trim());
                                }
                                return true;
                            } else {
                                ToastUtil.show("请先登录");
                                intent = new Intent(AddressAddNewWrapperActivity.this,LoginActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.show("收货地址不能为空");
                        }
                    }  else {
                        ToastUtil.show("收货地址不能为空");
                    }
                }

            } else {
                ToastUtil.show("手机号不能为空");
            }
        } else {
            ToastUtil.show("收货人姓名不能为空");
        }

        return false;
    }

    public void setAddressAreaData(){
        // Clearing first drops names left over from a picker that was closed before its last level
        // was chosen.
        stringBuilder.setLength(0);
        View view = View.inflate(this, R.layout.address_area_view, null);
        addressDialog = new Dialog(this, R.style.popwindowDialog);
        addressDialog.setContentView(view, new LinearLayout.LayoutParams(
                DensityUtils.getDisplayMetrics(ContextUtil.getContext()).widthPixels, DensityUtils.getDisplayMetrics(ContextUtil.getContext()).heightPixels / 2));
        addressSelector = view.findViewById(R.id.address);
        //控制列表数量
        addressSelector.setTabAmount(3);
        addressSelector.setCities(cities1);
        addressSelector.setOnItemClickListener(this);
        addressSelector.setOnTabSelectedListener(this);
        final Window dialogWindow = addressDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.dimAmount = 0.3f;
        addressDialog.onWindowAttributesChanged(lp);
        addressDialog.setCanceledOnTouchOutside(true);
        addressDialog.show();
    }
    /**
     * Moves the picker one level deeper after each pick and closes the dialog after the third. The
     * picked name is appended before the isShowing check, so once the dialog has just been
     * dismissed the full three-name text goes to the area field and the builder is emptied. For
     * picks P, C and D the field reads "P C D ", and checkInfoComplete trims the trailing space.
     */
    @Override
    public void itemClick(AddressSelector addressSelector, CityInterface city, int tabPosition) {
        switch (tabPosition) {
            case 0:
                addressSelector.setCities(cities2);
                break;
            case 1:
                addressSelector.setCities(cities3);
                break;
            case 2:
                addressDialog.dismiss();
                break;
            default:
                break;
        }
        stringBuilder.append(city.getCityName() + " ");

        if (!addressDialog.isShowing()) {
            address_area_select_tv.setText(stringBuilder.toString());
            stringBuilder.delete(0,stringBuilder.toString().length());
        }
    }
    @Override
    public void onTabSelected(AddressSelector addressSelector, AddressSelector.Tab tab) {
        // keep only the names picked on the tabs before this one
        int end = 0;
        // Each pass moves end just past the next space, one pass per earlier tab. With "P C " and
        // tab index 1, end becomes 2 and the builder shrinks to "P "; index 0 leaves end at 0 and
        // empties it.
        for (int i = 0; i < tab.getIndex(); i++) {
            end = stringBuilder.indexOf(" ", end) + 1;
        }
        stringBuilder.setLength(end);

        // The list for the reopened level is shown again so that a new name can be picked there.
        switch (tab.getIndex()) {
            case 0:
                addressSelector.setCities(cities1);
                break;
            case 1:
                addressSelector.setCities(cities2);
                break;
            case 2:
                addressSelector.setCities(cities3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabReselected(AddressSelector addressSelector, AddressSelector.Tab tab) {

    }

    /**
     * Sends the saved address back in a bundle under "data", key "address", with result code 8.
     * AddressBookWrapperActivity's onActivityResult checks that code before inserting the address
     * at the top of its list.
     */
    @Override
    public void sendSuccessInfo(AddressBean.MapBean.AddressesBean map) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("address",map);
        intent.putExtra("data",bundle);
        setResult(8,intent);
        finish();
    }
}
