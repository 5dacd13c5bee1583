/*
 * Shows one shop item's detail page and lets the user pick its options and then buy it or add it
 * to the cart. createPresenter posts the item id taken from the launching intent, parses the reply
 * into the shared bean field, and fills the banner, name, sales count, comments, similar-items
 * strip, prices and HTML detail. Each tap on add-to-cart or buy-now builds a fresh bottom dialog
 * from that same bean, with one row per property and a grid of that property's distinct values.
 * Confirming turns the chosen values into a JSON array and either opens the purchase order screen
 * or posts to the cart and then opens the cart.
 */
package com.galdenix.fitness.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.shop.cart.CartActivity;
import com.galdenix.fitness.activity.shop.purchase.PurchaseOrderActivity;
import com.galdenix.fitness.adpter.shop.detail.ShopDetialUserDiscussRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.ShopDetailBean;
import com.galdenix.fitness.entity.ShopDetailMcipBean;
import com.galdenix.fitness.entity.ShopDetailMcipChildBean;
import com.galdenix.fitness.presenter.GlideImageLoader;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;
import com.galdenix.fitness.widget.ParentRecyclerView;
import com.galdenix.fitness.widget.XGridView;
import com.galdenix.fitness.widget.XListView;
import com.youth.banner.Banner;
import com.zzhoujay.richtext.RichText;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {
    /**
     * Set only when the detail response arrives; the buy dialog reads it, so the dialog depends on
     * a successful load.
     */
    private ShopDetailBean bean;
    /**
     * Read from an int extra and widened to Long, so a missing extra gives id 0.
     */
    private Long id;
    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;
    private Banner commDetailVp;
    private TextView shopCommodityNameTv;
    private TextView vipPriceTv,oldPriceTv;
    private TextView commoditySaleTvNum;
    private TextView shopInfomationWb,commenttv;
    private TextView add_shop_cart_tv,NowBuyTv;
    private ParentRecyclerView shop_comment_rv_list;
    private XGridView similarGridview;
    private ShopDetialUserDiscussRecyclerAdapter discussRecyclerAdapter;
    private QuickAdapter<ShopDetailBean.MapBean.SimilarListBean> quickAdapter;
    private ImageView buySubtractIv,buyAddIv;
    private EditText buyNumEt;
    private Button buyOkBtn;
    private Intent intent;
    private int position=-1,index=-1;
    private QuickAdapter<ShopDetailBean.MapBean.PropertySetBean> mcipadapter;
    private XListView mciplistview;

    @Override
    protected int getLayoutView() {
        return R.layout.shop_detail_activity;
    }

    @Override
    protected void initView() {
        // getIntExtra defaults to 0, which is then sent as the item id in the detail request.
        id=(long)getIntent().getIntExtra("id",0);
        reuse_toolbar=findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar,true,"");
        reuse_top_tv=findViewById(R.id.reuse_top_tv);
        commDetailVp=findViewById(R.id.commDetailVp);
        shopCommodityNameTv=findViewById(R.id.shopCommodityNameTv);
        vipPriceTv=findViewById(R.id.vipPriceTv);
        oldPriceTv=findViewById(R.id.oldPriceTv);
        commoditySaleTvNum=findViewById(R.id.commoditySaleTvNum);
        shopInfomationWb=findViewById(R.id.shopInfomationWb);
        commenttv=findViewById(R.id.commenttv);

        shop_comment_rv_list=findViewById(R.id.shop_comment_rv_list);
        shop_comment_rv_list.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        // Nested scrolling is turned off so the comment list moves with the page instead of
        // scrolling on its own.
        shop_comment_rv_list.setNestedScrollingEnabled(false);
        discussRecyclerAdapter = new ShopDetialUserDiscussRecyclerAdapter(R.layout.shop_detail_discuss_list_item,this);
        shop_comment_rv_list.setAdapter(discussRecyclerAdapter);

        quickAdapter = new QuickAdapter<ShopDetailBean.MapBean.SimilarListBean>(this, R.layout.item_food_diet_category_list) {
            @Override
            protected void convert(BaseAdapterHelper helper, ShopDetailBean.MapBean.SimilarListBean item) {
                // Similar items show only a picture; the label view is hidden but still takes its
                // space because it is INVISIBLE rather than GONE.
                helper.getView(R.id.text).setVisibility(View.INVISIBLE);
                final ImageView imageView = helper.getView(R.id.image);
                // photoUrls is a comma-separated list and only its first entry is loaded; for
                // example "a.jpg,b.jpg" shows "a.jpg", and a value with no comma is used whole.
                Glide.with(context).load(Arrays.asList(item.getPhotoUrls().split(",")).get(0))
                        .placeholder(R.mipmap.default_big_bg).centerCrop().into(imageView);

            }
        };
        similarGridview=findViewById(R.id.similarGridview);
        similarGridview.setAdapter(quickAdapter);
        add_shop_cart_tv=findViewById(R.id.add_shop_cart_tv);
        NowBuyTv=findViewById(R.id.NowBuyTv);
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        commDetailVp.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        commDetailVp.stopAutoPlay();
    }

    @Override
    protected void createPresenter() {
        // The request is tagged with this activity; the detail views are filled only from its
        // callback.
        OkGo.<String>post("http://www.fitness-shop.example/appMerchandise/findById")     // 请求方式和请求url
                .tag(this)
                .params("id",id.longValue())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        bean=GsonUtil.jsonStringToClassWithGson(response.body(),ShopDetailBean.class);
                        // Only a "success" result fills the views; any other result shows the
                        // server message as a toast and leaves the page empty.
                        if (bean.getResult().equals("success")){
                            // mcipList arrives as a JSON string and is parsed here; each entry's
                            // propertyValue is itself JSON and is parsed into its list of
                            // per-property values in the loop below.
                            bean.getMap().setMcipBeanList(GsonUtil.jsonToList(bean.getMap().getMcipList(), ShopDetailMcipBean.class));
                            for (int i=0;i<bean.getMap().getMcipBeanList().size();i++){
                                bean.getMap().getMcipBeanList().get(i).setProperty(GsonUtil.jsonToList(bean.getMap().getMcipBeanList().get(i).getPropertyValue(),ShopDetailMcipChildBean.class));
                            }
                            // Reverses the property set in place, so this reversed order is what
                            // the dialog rows and the confirm loop see.
                            Collections.reverse(bean.getMap().getPropertySet());
                            reuse_top_tv.setText(bean.getMap().getMerchandise().getMerchandiseName());
                            // The banner images come from splitting the same comma-separated
                            // photoUrls string.
                            commDetailVp.setImages(Arrays.asList(bean.getMap().getMerchandise().getPhotoUrls().split(","))).setImageLoader(new GlideImageLoader()).start();
                            shopCommodityNameTv.setText(bean.getMap().getMerchandise().getMerchandiseName());
                            commoditySaleTvNum.setText("销量："+bean.getMap().getMerchandise().getSalesAmount());
                            // The header shows how many comments came back, for example three
                            // comments give "精品评价（3）".
                            commenttv.setText("精品评价（"+bean.getMap().getCommentsList().size()+"）");
                            discussRecyclerAdapter.setNewData(bean.getMap().getCommentsList());

                            int count = bean.getMap().getSimilarList().size();
                            int columnWidth = 119; // 图片宽度
                            DisplayMetrics dm = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(dm);
                            float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
                            // Each column is 119 dp plus 4 dp of room for spacing, converted to
                            // pixels; with 3 items and a density of 2.0 the grid is
                            // (int)(3*123*2.0)=738 px wide and each column is 238 px.
                            int gridviewWidth = (int) (count * (columnWidth + 4) * density);
                            int itemWidth = (int) (columnWidth * density);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                            similarGridview.setLayoutParams(params); // 重点
                            similarGridview.setColumnWidth(itemWidth); // 重点
                            similarGridview.setHorizontalSpacing(4); // 间距
                            similarGridview.setStretchMode(GridView.NO_STRETCH);
                            // Setting the width and the column count from count puts every similar
                            // item in a single row.
                            similarGridview.setNumColumns(count); // 重点
                            // The old items are cleared first so a reload replaces the list
                            // instead of adding to it.
                            quickAdapter.clear();
                            quickAdapter.addAll(bean.getMap().getSimilarList());
                            quickAdapter.notifyDataSetChanged();

                            // Both prices are taken from the first mcip entry, not from the
                            // options the user picks.
                            vipPriceTv.setText("￥"+bean.getMap().getMcipBeanList().get(0).getMemberPrice());
                            oldPriceTv.setText("价格：￥"+bean.getMap().getMcipBeanList().get(0).getCommonPrice());

                            // RichText renders the detail HTML into a plain TextView.
                            RichText.fromHtml(bean.getMap().getMerchandiseDetail().getDetailInfo()).into(shopInfomationWb);
                        }else {
                            ToastUtil.show(""+bean.getMsg());
                        }
                    }

                });
    }

    @Override
    protected void initListener() {
        // This activity is the click listener for both buttons; widgetClick below tells them apart
        // by view id.
        add_shop_cart_tv.setOnClickListener(this);
        NowBuyTv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Both buttons open the same dialog; only the flag differs, and it decides what the
        // confirm button does.
        switch (v.getId()){
            case R.id.add_shop_cart_tv:
                showBuyDialog("cart");
                break;
            case R.id.NowBuyTv:
                showBuyDialog("buy");
                break;
            default:
        }
    }

    private Dialog dialog;
    /**
     * Each call inflates a new dialog and reassigns the dialog, widget and adapter fields, so they
     * always refer to the dialog opened most recently.
     */
    private void showBuyDialog(final String flag) {
        final View view = View.inflate(this, R.layout.bottom_buy_layout, null);

        dialog = new Dialog(this, R.style.ShopDialogStyle);
        dialog.setContentView(view);
        buySubtractIv=view.findViewById(R.id.buySubtractIv);
        buyAddIv=view.findViewById(R.id.buyAddIv);
        buyNumEt=view.findViewById(R.id.buyNumEt);
        buyOkBtn=view.findViewById(R.id.buyOkBtn);
        mciplistview=view.findViewById(R.id.mciplistview);
        // One row for each PropertySetBean; each row has its own child grid of the values that
        // property can take.
        mcipadapter=new QuickAdapter<ShopDetailBean.MapBean.PropertySetBean>(this, R.layout.item_shop_mciplist_parent) {
            @Override
            protected void convert(BaseAdapterHelper helper, final ShopDetailBean.MapBean.PropertySetBean item) {
                helper.setText(R.id.title,item.getPropertyName()+":");
                final XGridView gridView= helper.getView(R.id.gridview);
                final QuickAdapter<String> childAdapter=new QuickAdapter<String>(context, R.layout.item_shop_mciplist) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, String item_child) {
                        TextView property= helper.getView(R.id.property);
                        helper.setText(R.id.property,item_child);
                        // The item's position is the chosen value's index; binding enables only
                        // that cell and copies its text into item.propertyValue, which the confirm
                        // button reads back later.
                        if (item.getPosition() == helper.getPosition()) {
                            property.setEnabled(true);
                            item.setPropertyValue(item_child);
                        }else {
                            property.setEnabled(false);
                        }
                    }
                };
                gridView.setAdapter(childAdapter);
                childAdapter.clear();
                // Row p collects the p-th property value of every mcip entry and skips duplicates;
                // for entries [red,S], [red,M] and [blue,S], row 0 gets red and blue and row 1
                // gets S and M.
                for (int i=0;i<bean.getMap().getMcipBeanList().size();i++){
                    if (!childAdapter.contains(bean.getMap().getMcipBeanList().get(i).getProperty().get(helper.getPosition()).getPropertyValue())){
                        childAdapter.add(bean.getMap().getMcipBeanList().get(i).getProperty().get(helper.getPosition()).getPropertyValue());
                    }
                }
                childAdapter.notifyDataSetChanged();
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Stores the tapped index and rebinds the grid, so the new cell becomes
                        // enabled and its value is written into the item.
                        item.setPosition(position);
                        childAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mciplistview.setAdapter(mcipadapter);
        mcipadapter.clear();
        mcipadapter.addAll(bean.getMap().getPropertySet());
        mcipadapter.notifyDataSetChanged();
        buySubtractIv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Decrements only when the result stays at least 1; an empty field is left as it
                // is.
                if (buyNumEt.getText().length() > 0 && Integer.parseInt(buyNumEt.getText().toString()) - 1 >= 1) {
                    buyNumEt.setText(""+(Integer.parseInt(buyNumEt.getText().toString()) - 1));
                }
            }
        });
        buyAddIv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Increments the count, and an empty field becomes 1.
                buyNumEt.setText(""+(buyNumEt.getText().length() > 0 ? Integer.parseInt(buyNumEt.getText().toString()) + 1 : 1));
            }
        });
        buyNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 购买数量最少为1
                String text = buyNumEt.getText().toString();
                // Any number below 1, such as "0", is reset to "1"; that setText fires this
                // watcher again, and "1" then passes.
                if (text.length() > 0 && Integer.parseInt(text) < 1) {
                    buyNumEt.setText("1");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        buyOkBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Both branches build the same array, one object per property set, pairing its id
                // with the value held by the dialog row at the same index.
                if (flag.equals("buy")){
                    JSONArray jsonArray=new JSONArray();
                    for (int i=0;i<bean.getMap().getPropertySet().size();i++){
                        JSONObject jsonObject=new JSONObject();
                        try {
                            jsonObject.put("propertyId",bean.getMap().getPropertySet().get(i).getId());
                            jsonObject.put("propertyValue",mcipadapter.getItem(i).getPropertyValue());
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    Intent intent=new Intent(ShopDetailActivity.this, PurchaseOrderActivity.class);
                    intent.putExtra("source",1);
                    intent.putExtra("merchandiseId",id);
                    intent.putExtra("merchandiseJson",jsonArray.toString());
                    // An empty quantity field is sent as 1.
                    intent.putExtra("purchaseAmount",buyNumEt.getText().length() > 0 ? Integer.parseInt(buyNumEt.getText().toString()) : 1);
                    startActivity(intent);
                    dialog.dismiss();
                }else if (flag.equals("cart")){
                    JSONArray jsonArray=new JSONArray();
                    for (int i=0;i<bean.getMap().getPropertySet().size();i++){
                        JSONObject jsonObject=new JSONObject();
                        try {
                            jsonObject.put("propertyId",bean.getMap().getPropertySet().get(i).getId());
                            jsonObject.put("propertyValue",mcipadapter.getItem(i).getPropertyValue());
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // customerId comes from the stored userId, with -1 when none is stored.
                    OkGo.<String>post("http://www.fitness-shop.example/shoppingCart/addToShoppingCart")     // 请求方式和请求url
                            .tag(this)
                            .params("customerId",Integer.parseInt(SharedPreferencesHelp.get("userId",-1).toString()))
                            .params("merchandiseId",id.longValue())
                            .params("mcipJson",jsonArray.toString())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    Logger.addLogAdapter(new AndroidLogAdapter());
                                    // Logs the raw cart response body before it is parsed.
                                    Logger.e(response.body());
                                    BaseResponse baseResponse=GsonUtil.jsonStringToClassWithGson(response.body(),BaseResponse.class);
                                    // On success the dialog is closed and the cart opens;
                                    // otherwise the server message is shown and the dialog stays
                                    // open.
                                    if (baseResponse.getResult().equals("success")) {
                                        dialog.dismiss();
                                        Intent intent=new Intent(ShopDetailActivity.this, CartActivity.class);
                                        startActivity(intent);
                                    }else {
                                        ToastUtil.show(baseResponse.getMsg());
                                    }
                                }
                            });
                }
            }
        });
        //获得dialog的window窗口
        Window dialogWindow = dialog.getWindow();

        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); //获取并获取宽高
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Anchored to the bottom, full screen width and half the screen height; on a 1080x1920
        // display that is 1080x960.
        lp.height = d.getHeight() / 2; // 高度可自己设置
        lp.width = d.getWidth(); // 宽度设置为屏幕宽度
        // Applies the edited layout params to the dialog window.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true); //设置点击Dialog外部任意区域关闭Dialog
        dialog.show();
    }


}
