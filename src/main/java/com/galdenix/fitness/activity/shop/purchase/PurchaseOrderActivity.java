/*
 * Runs the checkout screen for buying merchandise, from a pre-order quote through order creation
 * to an Alipay or WeChat payment. createPresenter posts a pre-order request, and its response
 * fills readyOrderBean, the consignee fields, the item list and the delivery-mode and
 * delivery-time popups. onClick checks the chosen delivery ids and the address, then posts a
 * createOrder request whose success stores createOrderBean and opens the payment sheet. The
 * sheet's pay button reads tag to choose a prepay request, and the result reaches ZFBSuccess or
 * code, which post a payment notification carrying createOrderBean's id. EventBus delivers address
 * beans from another screen between registration in initListener and unregistration in onDestroy.
 */
package com.galdenix.fitness.activity.shop.purchase;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.address.AddressBookWrapperActivity;
import com.galdenix.fitness.activity.pay.domain.ChongZhiDingDanEntiy;
import com.galdenix.fitness.activity.pay.domain.ZfbChongZhiEntity;
import com.galdenix.fitness.activity.pay.util.PayUtil;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.CreateOrderBean;
import com.galdenix.fitness.entity.ReadyOrderBean;
import com.galdenix.fitness.entity.ShopDetailMcipChildBean;
import com.galdenix.fitness.entity.address.AddressBean;
import com.galdenix.fitness.util.ContextUtil;
import com.galdenix.fitness.util.DensityUtils;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.widget.SpinerPopWindow;
import com.galdenix.fitness.widget.XGridView;
import com.galdenix.fitness.widget.XListView;
import com.galdenix.fitness.widget.XSwitchButton;
import com.galdenix.fitness.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class PurchaseOrderActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView, PayUtil.codeResultClickInterface, WXPayEntryActivity.codeClickInterface {

    /**
     * Static handle to the current screen, assigned in initView, so each new instance overwrites
     * the previous one.
     */
    public static PurchaseOrderActivity instances = null;
    /**
     * Read from the intent with default 0; the value 1 selects the single-merchandise pre-order
     * request in createPresenter, and any other value selects the shopping-cart request.
     */
    private int source;
    private int merchandiseId;
    private String merchandiseJson;
    private int purchaseAmount;
    private String shoppingCartIds;
    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;
    private XSwitchButton mAutoButton;
    private TextView consigneeNameTv, consigneeAddressTv,other_address;
    private XListView mOrdingMsgLv;
    private TextView payPriceTv, freightTv;
    private TextView mDeliveryMethodTv;
    private TextView mDeliveryTimeTv;
    private Button mOrdingOkBtn;
    private Button goPayBtn;
    private Intent intent;
    private QuickAdapter<ReadyOrderBean.MapBean.ShoppingCartDTOListBean> quickAdapter;
    //订单信息
    private ReadyOrderBean readyOrderBean;
    private Dialog dialog;
    private CheckBox mWeChatPayCb, mALiPayCb;
    /**
     * Payment choice kept by the two checkboxes: "alipay", "weChatPay", or empty or null when
     * nothing is ticked, in which case the pay button only shows a toast.
     */
    private String tag;
    private ImageView mOutImg;
    //配送方式
    private SpinerPopWindow<String> mMethodSpinner;
    private List<String> methodList;
    /**
     * Stays 0 until a delivery mode is picked from the popup; onClick treats 0 as no choice made.
     */
    private int distributionModeId;//收货方式
    //配送时间
    private SpinerPopWindow<String> mTimeSpinner;
    private List<String> timeList;
    private TextView sumPriceTv;
    /**
     * Same rule as distributionModeId: 0 means no delivery time has been picked, and ordering is
     * refused.
     */
    private int distributionTimeId;
    /**
     * Filled by the createOrder response; the prepay requests and both payment notifications read
     * the order id from it, so it must be set before the payment sheet is used.
     */
    private CreateOrderBean createOrderBean;


    /**
     * Restores the down arrow on the delivery-mode label when its popup closes, undoing the up
     * arrow set when onClick opened it.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            setTextImage(R.mipmap.icon_area_drop);
        }
    };
    private PopupWindow.OnDismissListener timedismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            setTimeTextImage(R.mipmap.icon_area_drop);
        }
    };

    /**
     * Creates the list empty; the pre-order response clears it and refills it, and the popup keeps
     * a reference to that same list.
     */
    private void initMethodData() {
        methodList = new ArrayList<>();
    }

    /**
     * A position maps straight to an index in getDistributionModes because methodList was filled
     * from that list in the same order; picking position 1 stores the id of the second mode
     * returned by the server.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mMethodSpinner.dismiss();
            mDeliveryMethodTv.setText(methodList.get(position));
            distributionModeId = readyOrderBean.getMap().getDistributionModes().get(position).getId();
        }

    };
    /**
     * Same position-to-index mapping as the mode listener, here between timeList and
     * getDistributionTimes.
     */
    private AdapterView.OnItemClickListener timeitemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mTimeSpinner.dismiss();
            mDeliveryTimeTv.setText(timeList.get(position));
            distributionTimeId = readyOrderBean.getMap().getDistributionTimes().get(position).getId();

        }

    };

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
     * minimum size first; without them the icon would have no size and would not show. The icon
     * goes into the right-hand slot.
     */
    private void setTextImage(int id) {
        Drawable topDrawable = getResources().getDrawable(
                id);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                topDrawable.getMinimumHeight());
        mDeliveryMethodTv.setCompoundDrawables(null, null, topDrawable, null);
    }

    /**
     * Copy of setTextImage for the delivery-time label, used when the time popup opens and closes.
     */
    private void setTimeTextImage(int id) {
        Drawable topDrawable = getResources().getDrawable(
                id);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                topDrawable.getMinimumHeight());
        mDeliveryTimeTv.setCompoundDrawables(null, null, topDrawable, null);
    }

    //选择支付方式的底部弹窗
    private void ChoicePayDialog() {
        // Builds the payment bottom sheet; it is only opened after a successful createOrder
        // response, which is what guarantees createOrderBean is set when the pay button runs.
        View balanceView = View.inflate(this, R.layout.bottom_pay_layout, null);
        dialog = new Dialog(this, R.style.popwindowDialog);
        // The content is stretched to the full display width in pixels, with height wrapping the
        // layout.
        dialog.setContentView(balanceView, new LinearLayout.LayoutParams(DensityUtils.getDisplayMetrics(ContextUtil.getContext()).widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        mWeChatPayCb = dialog.findViewById(R.id.weChatPayCb);
        mALiPayCb = dialog.findViewById(R.id.aLiPayCb);
        mOutImg = dialog.findViewById(R.id.outImg);
        goPayBtn = dialog.findViewById(R.id.goPayBtn);
        payPriceTv = dialog.findViewById(R.id.payPriceTv);
        // The parentheses make the merchandise price and the postage combine before the label is
        // prepended; with numeric values 99 and 10 the label reads 支付 ￥109.
        payPriceTv.setText("支付 ￥" + (readyOrderBean.getMap().getMerchandisePrice() + readyOrderBean.getMap().getPostPrice()));
        goPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch on the checkbox choice: each branch posts the created order id and the
                // stored user id, where the user id falls back to -1 and is turned into an int via
                // its string form.
                if ("alipay".equals(tag)) {
                    OkGo.<String>post("https://www.shop-service.example/appMerchandiseOrder/aliPayPre").tag(this)
                            .params("id", createOrderBean.getMap().getId())
                            .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // The response is parsed and its payload handed to
                                    // PayUtil.zfbpay with this activity as the result listener, so
                                    // the outcome comes back through ZFBSuccess, ZFBFail or
                                    // ZFBResultQueRen.
                                    ZfbChongZhiEntity zfbChongZhiEntity = GsonUtil.jsonStringToClassWithGson(response.body(), ZfbChongZhiEntity.class);
                                    PayUtil.zfbpay(PurchaseOrderActivity.this, PurchaseOrderActivity.this, zfbChongZhiEntity.getMap().getResponse());
                                }
                            });
                } else if ("weChatPay".equals(tag)) {
                    OkGo.<String>post("https://www.shop-service.example/appMerchandiseOrder/wxPayPre").tag(this)
                            .params("id", createOrderBean.getMap().getId())
                            .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    Logger.addLogAdapter(new AndroidLogAdapter());
                                    Logger.e(response.body());
                                    // The WeChat prepay response supplies appid, partner id,
                                    // prepay id, nonce, timestamp and sign to PayUtil.wxpay; the
                                    // timestamp is turned into a string by appending an empty
                                    // string. The outcome arrives later through code(int).
                                    ChongZhiDingDanEntiy chongZhiDingDanEntiy = GsonUtil.jsonStringToClassWithGson(response.body(), ChongZhiDingDanEntiy.class);
                                    PayUtil.wxpay(getApplicationContext(), chongZhiDingDanEntiy.getMap().getResponse().getAppid(), chongZhiDingDanEntiy.getMap().getResponse().getPartnerid(),
                                            chongZhiDingDanEntiy.getMap().getResponse().getPrepayid(), chongZhiDingDanEntiy.getMap().getResponse().getNoncestr(), chongZhiDingDanEntiy.getMap().getResponse().getTimestamp() + "",
                                            chongZhiDingDanEntiy.getMap().getResponse().getSign());
                                }
                            });
                } else {
                    ToastUtil.show("请选择支付方式");
                }

            }
        });
        // Ticking one method unticks the other, so at most one payment method is selected and tag
        // names only the ticked box.
        mWeChatPayCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWeChatPayCb.isChecked()) {
                    tag = "weChatPay";
                    mALiPayCb.setChecked(false);
                } else {
                    // Unticking the current box clears the choice, so a later tap on the pay
                    // button falls through to the toast.
                    tag = "";
                }
            }
        });
        mALiPayCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mALiPayCb.isChecked()) {
                    tag = "alipay";
                    mWeChatPayCb.setChecked(false);
                } else {
                    tag = "";
                }
            }
        });
        mOutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Anchors the sheet to the bottom centre with no offset, and a touch outside cancels it.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        //获得窗体的属性
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;// 新位置X坐标.
        lp.y = 0;// 新位置Y坐标.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.purchase_order_activity;
    }

    @Override
    protected void initView() {
        // Reads the purchase parameters before any request is built; createPresenter depends on
        // source and the other fields being set here first.
        instances = this;
        source = getIntent().getIntExtra("source", 0);
        // The id arrives as a long extra and is narrowed to int, with 0 when the extra is missing.
        merchandiseId = (int) getIntent().getLongExtra("merchandiseId", 0);
        merchandiseJson = getIntent().getStringExtra("merchandiseJson");
        purchaseAmount = getIntent().getIntExtra("purchaseAmount", 0);
        // Only used by the shopping-cart branch of createPresenter; the single-merchandise branch
        // sends an empty string instead.
        shoppingCartIds = getIntent().getStringExtra("shoppingCartIds");

        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("确认订单");
        consigneeNameTv = findViewById(R.id.consigneeNameTv);
        consigneeAddressTv = findViewById(R.id.consigneeAddressTv);
        other_address= findViewById(R.id.other_address);
        mAutoButton = findViewById(R.id.autoButton);
        mOrdingMsgLv = findViewById(R.id.ordingMsgLv);
        sumPriceTv = findViewById(R.id.sumPriceTv);
        freightTv = findViewById(R.id.freightTv);
        mDeliveryMethodTv = findViewById(R.id.deliveryMethodTv);
        mDeliveryTimeTv = findViewById(R.id.deliveryTimeTv);
        mOrdingOkBtn = findViewById(R.id.ordingOkBtn);
        //配送方式
        initMethodData();
        //配送时间
        initTimeData();
        // The activity itself handles these clicks, and onClick dispatches on the view id.
        mDeliveryMethodTv.setOnClickListener(this);
        mDeliveryTimeTv.setOnClickListener(this);
        mOrdingOkBtn.setOnClickListener(this);

        mAutoButton.setSoftFloorListener(new XSwitchButton.SoftFloorListener() {
            @Override
            public void softFloor() {

            }
        });
        mAutoButton.setHydropowerListener(new XSwitchButton.HydropowerListener() {
            @Override
            public void hydropower() {

            }
        });
        // One row per cart line, showing name, photo, quantity and a nested grid of the chosen
        // properties.
        quickAdapter = new QuickAdapter<ReadyOrderBean.MapBean.ShoppingCartDTOListBean>(this, R.layout.item_ready_order) {
            @Override
            protected void convert(BaseAdapterHelper helper, ReadyOrderBean.MapBean.ShoppingCartDTOListBean item) {
                helper.setText(R.id.title, item.getMerchandiseName());
                ImageView photo = helper.getView(R.id.photo);
                Glide.with(context).load(item.getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(photo);
                helper.setText(R.id.count, "X" + item.getQuantity());
                XGridView gridView = helper.getView(R.id.gridview);
                // Each cart line carries its property values as a JSON string, parsed into one
                // bean per property for the nested grid.
                List<ShopDetailMcipChildBean> propertyList = GsonUtil.jsonToList(item.getPropertyValue(), ShopDetailMcipChildBean.class);
                QuickAdapter<ShopDetailMcipChildBean> property = new QuickAdapter<ShopDetailMcipChildBean>(context, R.layout.item_order_property) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, ShopDetailMcipChildBean item) {
                        // The property name is taken from the shared propertySet at the same grid
                        // position. propertySet was reversed before the rows were filled, so value
                        // 0 pairs with the last name the server sent; values and names must line
                        // up in that order.
                        helper.setText(R.id.property_tv, readyOrderBean.getMap().getPropertySet().get(helper.getPosition()).getPropertyName() + ":" + item.getPropertyValue());
                    }
                };
                gridView.setAdapter(property);
                // Clearing before adding keeps a recycled row from showing the property values of
                // an earlier item.
                property.clear();
                property.addAll(propertyList);
                property.notifyDataSetChanged();
            }
        };
        mOrdingMsgLv.setAdapter(quickAdapter);

        // Opens the address book screen; the displayed consignee only changes here when an
        // AddressesBean later arrives at OnMessageEvent.
        other_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(PurchaseOrderActivity.this,  AddressBookWrapperActivity.class);
                startActivity(intent);
            }
        });
        
    }

    @Override
    protected void createPresenter() {
        // Both branches post to the same pre-order endpoint and handle the response the same way;
        // they differ only in parameters: 1 sends merchandise id, JSON and amount, any other value
        // sends the cart ids.
        if (source == 1) {
            OkGo.<String>post("https://www.shop-service.example/merchandiseOrder/createOrderPre").tag(this)
                    .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                    .params("source", source)
                    .params("merchandiseId", merchandiseId)
                    .params("merchandiseJson", merchandiseJson)
                    .params("purchaseAmount", purchaseAmount)
                    .params("shoppingCartIds", "")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            readyOrderBean = GsonUtil.jsonStringToClassWithGson(response.body(), ReadyOrderBean.class);
                            // On any result other than "success" nothing is filled in, and both
                            // popups stay null, so the delivery labels do nothing when tapped.
                            if (readyOrderBean.getResult().equals("success")) {
                                // With no saved address the placeholder text is shown, and onClick
                                // later compares against that exact text to block ordering.
                                if (readyOrderBean.getMap().getAddresses()==null){
                                   consigneeNameTv.setText("");
                                   consigneeAddressTv.setText("您还没有添加地址");
                                }else {
                                    consigneeNameTv.setText(readyOrderBean.getMap().getAddresses().getReceiverName());
                                    consigneeAddressTv.setText(readyOrderBean.getMap().getAddresses().getAddress());
                                }

                                // Both lists are emptied before refilling, and new popups are
                                // built over them, so a repeated response does not duplicate
                                // entries.
                                methodList.clear();
                                timeList.clear();
                                for (int i = 0; i < readyOrderBean.getMap().getDistributionModes().size(); i++) {
                                    methodList.add(readyOrderBean.getMap().getDistributionModes().get(i).getDistributionMode());
                                }
                                mMethodSpinner = new SpinerPopWindow<>(PurchaseOrderActivity.this, methodList, itemClickListener);
                                for (int i = 0; i < readyOrderBean.getMap().getDistributionTimes().size(); i++) {
                                    timeList.add(readyOrderBean.getMap().getDistributionTimes().get(i).getDistributionTime());
                                }
                                mTimeSpinner = new SpinerPopWindow<>(PurchaseOrderActivity.this, timeList, timeitemClickListener);

                                mMethodSpinner.setOnDismissListener(dismissListener);
                                mTimeSpinner.setOnDismissListener(timedismissListener);
                                // Reversed in place before the adapter is filled, because the
                                // nested property grid reads names from this list by position.
                                Collections.reverse(readyOrderBean.getMap().getPropertySet());
                                quickAdapter.clear();
                                quickAdapter.addAll(readyOrderBean.getMap().getShoppingCartDTOList());
                                quickAdapter.notifyDataSetChanged();
                                // The summary shows the merchandise price alone; the postage is
                                // shown separately, and the two are combined only in the payment
                                // sheet.
                                sumPriceTv.setText("￥" + readyOrderBean.getMap().getMerchandisePrice());
                                freightTv.setText("运费" + readyOrderBean.getMap().getPostPrice() + "元");
                            }
                        }
                    });
        } else {
            // Shopping-cart path: same handling as the branch above, driven by shoppingCartIds.
            OkGo.<String>post("https://www.shop-service.example/merchandiseOrder/createOrderPre").tag(this)
                    .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                    .params("source", source)
                    .params("shoppingCartIds", shoppingCartIds)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            readyOrderBean = GsonUtil.jsonStringToClassWithGson(response.body(), ReadyOrderBean.class);
                            if (readyOrderBean.getResult().equals("success")) {
                                if (readyOrderBean.getMap().getAddresses()==null){
                                    consigneeNameTv.setText("");
                                    consigneeAddressTv.setText("您还没有添加地址");
                                }else {
                                    consigneeNameTv.setText(readyOrderBean.getMap().getAddresses().getReceiverName());
                                    consigneeAddressTv.setText(readyOrderBean.getMap().getAddresses().getAddress());
                                }

                                methodList.clear();
                                timeList.clear();
                                for (int i = 0; i < readyOrderBean.getMap().getDistributionModes().size(); i++) {
                                    methodList.add(readyOrderBean.getMap().getDistributionModes().get(i).getDistributionMode());
                                }
                                mMethodSpinner = new SpinerPopWindow<String>(PurchaseOrderActivity.this, methodList, itemClickListener);
                                for (int i = 0; i < readyOrderBean.getMap().getDistributionTimes().size(); i++) {
                                    timeList.add(readyOrderBean.getMap().getDistributionTimes().get(i).getDistributionTime());
                                }
                                mTimeSpinner = new SpinerPopWindow<String>(PurchaseOrderActivity.this, timeList, timeitemClickListener);

                                mMethodSpinner.setOnDismissListener(dismissListener);
                                mTimeSpinner.setOnDismissListener(timedismissListener);
                                Collections.reverse(readyOrderBean.getMap().getPropertySet());
                                quickAdapter.clear();
                                quickAdapter.addAll(readyOrderBean.getMap().getShoppingCartDTOList());
                                quickAdapter.notifyDataSetChanged();
                                sumPriceTv.setText("￥" + readyOrderBean.getMap().getMerchandisePrice());
                                freightTv.setText("运费" + readyOrderBean.getMap().getPostPrice() + "元");
                            }
                        }
                    });
        }

    }

    @Override
    protected void initListener() {
        // Subscribes this activity to the default bus so OnMessageEvent can receive addresses;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING mode runs this on the poster's thread, and it overwrites the consignee name and
     * address text, which is also the text sent as receiveAddress.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(AddressBean.MapBean.AddressesBean bean) {
        consigneeNameTv.setText(bean.getReceiverName());
        consigneeAddressTv.setText(bean.getAddress());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ordingOkBtn:
                // The checks run in order: delivery choices first, then the address placeholder,
                // and only then is the order request built.
                if (distributionModeId == 0 || distributionTimeId == 0) {
                    ToastUtil.show("请选择收货方式和时间");
                } else if ("您还没有添加地址".equals(consigneeAddressTv.getText().toString())) {
                    ToastUtil.show("您还没有添加地址");
                } else {
                    // Builds one object per cart line; two lines with quantities 2 and 1 give
                    // [{"mcipId":a,"purchaseAmount":2},{"mcipId":b,"purchaseAmount":1}]. A
                    // JSONException only prints its trace and skips that line.
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < readyOrderBean.getMap().getShoppingCartDTOList().size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("mcipId", readyOrderBean.getMap().getShoppingCartDTOList().get(i).getMcipId());
                            jsonObject.put("purchaseAmount", readyOrderBean.getMap().getShoppingCartDTOList().get(i).getQuantity());
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // On a "success" result the created order is kept in createOrderBean and the
                    // payment sheet opens; any other result leaves the screen as it is.
                    OkGo.<String>post("https://www.shop-service.example/merchandiseOrder/createOrder").tag(this)
                            .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                            .params("mcipIdAndAmountJson", jsonArray.toString())
                            .params("distributionModeId", distributionModeId)
                            .params("distributionTimeId", distributionTimeId)
                            .params("receiveAddress", consigneeAddressTv.getText().toString())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    createOrderBean = GsonUtil.jsonStringToClassWithGson(response.body(), CreateOrderBean.class);
                                    if (createOrderBean.getResult().equals("success")) {
                                        ChoicePayDialog();
                                    }

                                }
                            });
                }
                break;
            case R.id.deliveryMethodTv:
                // The popups exist only after a successful pre-order response, so a tap before
                // then does nothing.
                if (mMethodSpinner != null) {
                    mMethodSpinner.setWidth(mDeliveryMethodTv.getWidth());
                    mMethodSpinner.showAsDropDown(mDeliveryMethodTv);
                    setTextImage(R.mipmap.icon_area_up);
                }
                break;
            case R.id.deliveryTimeTv:
                if (mTimeSpinner != null) {
                    mTimeSpinner.setWidth(mDeliveryTimeTv.getWidth());
                    mTimeSpinner.showAsDropDown(mDeliveryTimeTv);
                    setTimeTextImage(R.mipmap.icon_area_up);
                }
                break;
        }
    }

    private void initTimeData() {
        timeList = new ArrayList<>();
    }

    @Override
    public void ZFBSuccess(String code) {
        // Alipay success path: closes the sheet and reports the payment for the created order with
        // payMode "1"; the response is not read.
        dialog.dismiss();
        OkGo.<String>post("https://www.shop-service.example/appMerchandiseOrder/receiveAppPayNotify").tag(this)
                .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                .params("orderId", createOrderBean.getMap().getId())
                .params("payMode", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    @Override
    public void ZFBFail(String code) {

    }

    @Override
    public void ZFBResultQueRen(String code) {

    }

    @Override
    public void code(int code) {
        dialog.dismiss();
        if (code == 0) {
            OkGo.<String>post("https://www.shop-service.example/appMerchandiseOrder/receiveAppPayNotify").tag(this)
                    .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                    .params("orderId", createOrderBean.getMap().getId())
                    .params("payMode", "2")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                        }
                    });
        } else {
            // Any non-zero code lands here, whatever its value.
            ToastUtil.show("支付失败");
        }
    }
}
