/*
 * Shows the signed-in customer's shop orders for one status tab, picked by the "title" extra, in a
 * pull-to-refresh list with paging. It also lets the customer cancel an order, confirm receipt,
 * call support, pay by Alipay or WeChat Pay, or open the review screen for items not yet reviewed.
 * initView maps the title to a status code and builds two adapters. The order adapter renders a
 * different child layout per order status, while the comment adapter lists single unreviewed
 * items; only the one that matches the status is attached to the list. requestData fills the
 * attached adapter page by page, driven by onRefresh and onLoadMore. The pay dialog stores the
 * chosen order in shared fields so that the payment result callbacks can report it to the server
 * afterwards.
 */
package com.galdenix.fitness.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.galdenix.fitness.activity.pay.domain.ChongZhiDingDanEntiy;
import com.galdenix.fitness.activity.pay.domain.ZfbChongZhiEntity;
import com.galdenix.fitness.activity.pay.util.PayUtil;
import com.galdenix.fitness.activity.shop.publish.PublishShowActivity;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.OrderCommentBean;
import com.galdenix.fitness.entity.OrderListBean;
import com.galdenix.fitness.entity.ShopDetailMcipChildBean;
import com.galdenix.fitness.util.ContextUtil;
import com.galdenix.fitness.util.DensityUtils;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.widget.XGridView;
import com.galdenix.fitness.widget.XListView;
import com.galdenix.fitness.widget.pulltorefresh.PullToRefreshLayout;
import com.galdenix.fitness.widget.pulltorefresh.PullableListView;
import com.galdenix.fitness.wxapi.WXPayEntryActivity;

import java.util.List;

public class OrderListActivity extends BaseMVPActivity implements PullToRefreshLayout.OnRefreshListener, PayUtil.codeResultClickInterface, WXPayEntryActivity.codeClickInterface {

    /**
     * Static handle to the live instance, assigned each time the pay dialog opens rather than at
     * creation, so it is null until the first payment attempt in the process.
     */
    public static OrderListActivity instances = null;

    private LayoutInflater layoutInflater;
    /**
     * Tab title taken from the launching intent; it is both shown in the header and used as the
     * key that decides status.
     */
    private String title;
    /**
     * Server status filter derived from title: "0", "1" or "2" for one status, "4,5" for two, ""
     * for all, or "-1", which this class uses only to switch to the unreviewed-items query and
     * adapter.
     */
    private String status;
    /**
     * Adapter for every tab except the review tab; each row is one order holding its own nested
     * list of purchased items.
     */
    private QuickAdapter<OrderListBean.MapBean.PageInfoBean.ListBean> mAdapter;
    /**
     * Adapter for the review tab only; each row is one purchased item rather than a whole order.
     */
    private QuickAdapter<OrderCommentBean.MapBean.PageInfoBean.ListBean> commentAdapter;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView listView;
    /**
     * Next page to request; requestData sends the current value and then advances it, so between a
     * request and its callback it is one ahead of the page in flight.
     */
    private int pageNum = 1;
    /**
     * Fixed page size sent with every list request; it only affects how many rows each page adds.
     */
    private int pageSize = 10;
    /**
     * Payment method sheet built by ChoicePayDialog; the payment result callbacks dismiss it, so
     * they rely on it having been created first.
     */
    private Dialog dialog;

    private CheckBox mWeChatPayCb;
    private CheckBox mALiPayCb;
    private ImageView mOutImg;
    private Button goPayBtn;
    /**
     * Selected payment method: "alipay", "weChatPay" or "" when neither checkbox is ticked; the
     * pay button branches on this value.
     */
    private String tag = "";
    private TextView payPriceTv;
    /**
     * Order being paid, captured when the pay dialog opens so the asynchronous payment result
     * callbacks know which order to report.
     */
    private int orderId;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_dynamic_list;
    }

    @Override
    protected void initView() {
        layoutInflater = LayoutInflater.from(this);
        // The switch below has no default branch, so a title outside the six listed leaves status
        // null.
        title = getIntent().getStringExtra("title");
        // Maps the Chinese tab labels to status codes: awaiting payment, awaiting shipment,
        // awaiting receipt, awaiting review, refund/after-sale and all orders.
        switch (title) {
            case "待付款":
                status = "0";
                break;
            case "待发货":
                status = "1";
                break;
            case "待收货":
                status = "2";
                break;
            case "待评价":
                // "-1" is never sent to the order endpoint; requestData and the adapter choice
                // below test for it to use the unreviewed-items query instead.
                status = "-1";
                break;
            case "退款/售后":
                // Two statuses joined with a comma are sent as one parameter value, and the row
                // renderer handles "4" and "5" in a shared branch.
                status = "4,5";
                break;
            case "全部订单":
                // Empty status selects all orders; rows then pass through whichever status branch
                // in convert matches each order.
                status = "";
                break;
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTv = findViewById(R.id.title);
        titleTv.setText(title);

        pullToRefreshLayout = findViewById(R.id.pull_refresh);
        listView = findViewById(R.id.listview);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Enables both pull-down refresh and pull-up load more at start; requestData later turns
        // pull-up off once every row has been loaded.
        listView.setDown(true);
        listView.setUp(true);
        // Renders one order per row by swapping in a child layout chosen by the order's own
        // status, so an all-orders tab mixes the layouts.
        mAdapter = new QuickAdapter<OrderListBean.MapBean.PageInfoBean.ListBean>(this, R.layout.item_order) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final OrderListBean.MapBean.PageInfoBean.ListBean item) {
                LinearLayout item_view = helper.getView(R.id.item_view);
                // Awaiting-payment orders get cancel and pay actions plus a nested list of their
                // items.
                if (item.getStatus().equals("0")) {//待付款
                    // Rows are recycled, so the container is emptied before inflating; otherwise
                    // child layouts from earlier bindings would stack up in the same row.
                    item_view.removeAllViews();
                    View view = layoutInflater.inflate(R.layout.item_order_child_waitpay, null);
                    item_view.addView(view);
                    TextView count = view.findViewById(R.id.count);
                    // Item count is the number of detail lines, not the sum of quantities; an
                    // order with two lines of three units each reads as 2.
                    count.setText("共" + item.getDetailList().size() + "件商品 总计：");
                    TextView price = view.findViewById(R.id.price);
                    price.setText("￥" + item.getTotalMerchandisePrice());
                    TextView freight = view.findViewById(R.id.freight);
                    freight.setText("(含运费 ￥" + item.getTotalPostPrice() + ")");
                    TextView cancle = view.findViewById(R.id.cancle);
                    // Cancel asks for confirmation first; only the positive button sends the
                    // request.
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OrderListActivity.this);
                            builder.setTitle("温馨提示");
                            builder.setMessage("你确定要取消订单吗？?");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Sends the order id to the cancel endpoint; the row is
                                    // changed only after the response arrives.
                                    OkGo.<String>post("http://api.shop.example/appMerchandiseOrder/cancelOrder").tag(this)//
                                            .params("id", item.getOrderId())//
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(Response<String> response) {
                                                    BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(response.body(), BaseResponse.class);
                                                    // Only a result of "success" removes the row; any
                                                    // other result, or no callback because the request
                                                    // failed, leaves the list unchanged.
                                                    if (baseResponse.getResult().equals("success")) {
                                                        // Uses the row position captured by this binding's
                                                        // helper, so the order drops out of the current tab
                                                        // without a reload.
                                                        mAdapter.remove(helper.getPosition());
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            });
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    });
                    TextView pay = view.findViewById(R.id.pay);
                    // Pay opens the bottom payment sheet for this order; the payment itself starts
                    // from the sheet's button.
                    pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //弹出支付方式选择
                            ChoicePayDialog(item);
                        }
                    });
                    XListView child_listview = view.findViewById(R.id.child_listview);
                    // Nested adapter that lists each purchased line of the order with image, name,
                    // unit price and quantity.
                    QuickAdapter<OrderListBean.MapBean.PageInfoBean.ListBean.DetailListBean> child_adapter = new QuickAdapter<OrderListBean.MapBean.PageInfoBean.ListBean.DetailListBean>(context, R.layout.item_order_child_waitpay_item) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, OrderListBean.MapBean.PageInfoBean.ListBean.DetailListBean item) {
                            ImageView imageView = helper.getView(R.id.imageview);
                            Glide.with(context).load(item.getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(imageView);
                            helper.setText(R.id.title, item.getMerchandiseName());
                            helper.setText(R.id.price, "￥" + item.getSinglePrice());
                            helper.setText(R.id.count, "x" + item.getPurchaseAmount());

                            // The item's attribute field holds a JSON array that is parsed into
                            // property beans, one grid cell each.
                            List<ShopDetailMcipChildBean> mcipList = GsonUtil.jsonToList(item.getMcipValue(), ShopDetailMcipChildBean.class);
                            XGridView child_gridview = helper.getView(R.id.child_gridview);
                            QuickAdapter<ShopDetailMcipChildBean> grid_adapter = new QuickAdapter<ShopDetailMcipChildBean>(context, R.layout.item_order_property) {
                                @Override
                                protected void convert(BaseAdapterHelper helper, ShopDetailMcipChildBean item) {
                                    // Property ids 8, 9 and 10 get the size, colour and season
                                    // prefixes; a cell with any other id keeps whatever text its
                                    // recycled view already had.
                                    if (item.getPropertyId() == 8) {
                                        helper.setText(R.id.property_tv, "尺寸：" + item.getPropertyValue());
                                    } else if (item.getPropertyId() == 9) {
                                        helper.setText(R.id.property_tv, "颜色：" + item.getPropertyValue());
                                    } else if (item.getPropertyId() == 10) {
                                        helper.setText(R.id.property_tv, "季节：" + item.getPropertyValue());
                                    }
                                }
                            };
                            child_gridview.setAdapter(grid_adapter);
                            // Clearing before adding keeps a reused grid view from showing the
                            // properties of the item it showed before.
                            grid_adapter.clear();
                            grid_adapter.addAll(mcipList);
                            grid_adapter.notifyDataSetChanged();
                        }
                    };
                    child_listview.setAdapter(child_adapter);
                    // The same clear-then-add order applies to the item list, because the row view
                    // may have held another order.
                    child_adapter.clear();
                    child_adapter.addAll(item.getDetailList());
                    child_adapter.notifyDataSetChanged();
                } else if (item.getStatus().equals("1")) {//待发货
                    item_view.removeAllViews();
                    View view = layoutInflater.inflate(R.layout.item_order_child_waitsend, null);
                    item_view.addView(view);
                    TextView count = view.findViewById(R.id.count);
                    count.setText("共" + item.getDetailList().size() + "件商品 总计：");
                    TextView price = view.findViewById(R.id.price);
                    price.setText("￥" + item.getTotalMerchandisePrice());
                    TextView freight = view.findViewById(R.id.freight);
                    freight.setText("(含运费 ￥" + item.getTotalPostPrice() + ")");
                    TextView cancle = view.findViewById(R.id.cancle);
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OrderListActivity.this);
                            builder.setTitle("温馨提示");
                            builder.setMessage("你确定要取消订单吗？?");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    OkGo.<String>post("http://api.shop.example/appMerchandiseOrder/cancelOrder").tag(this)//
                                            .params("id", item.getOrderId())//
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(Response<String> response) {
                                                    BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(response.body(), BaseResponse.class);
                                                    if (baseResponse.getResult().equals("success")) {
                                                        mAdapter.remove(helper.getPosition());
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            });
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    });
                    // The support button shows the hotline in a dialog and dials only after the
                    // user confirms.
                    TextView call = view.findViewById(R.id.call);
                    call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OrderListActivity.this);
                            builder.setTitle("温馨提示");
                            builder.setMessage("客服热线：5550123");
                            builder.setPositiveButton("立即拨打", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // leaves the user to place the call, so no call permission is
                                    // needed.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550123"));
                                    // NEW_TASK starts the dialer in its own task instead of on
                                    // this activity's back stack.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                            builder.create().show();
                        }
                    });
                    XListView child_listview = view.findViewById(R.id.child_listview);
                    QuickAdapter<OrderListBean.MapBean.PageInfoBean.ListBean.DetailListBean> child_adapter = new QuickAdapter<OrderListBean.MapBean.PageInfoBean.ListBean.DetailListBean>(context, R.layout.item_order_child_waitpay_item) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, OrderListBean.MapBean.PageInfoBean.ListBean.DetailListBean item) {
                            // This item layout is shared with the awaiting-payment branch, which
                            // leaves the checkbox as the layout sets it; here it is hidden.
                            CheckBox checkBox = helper.getView(R.id.checkbox);
                            checkBox.setVisibility(View.GONE);

                            ImageView imageView = helper.getView(R.id.imageview);
                            Glide.with(context).load(item.getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(imageView);
                            helper.setText(R.id.title, item.getMerchandiseName());
                            helper.setText(R.id.price, "￥" + item.getSinglePrice());
                            helper.setText(R.id.count, "x" + item.getPurchaseAmount());

                            List<ShopDetailMcipChildBean> mcipList = GsonUtil.jsonToList(item.getMcipValue(), ShopDetailMcipChildBean.class);
                            XGridView child_gridview = helper.getView(R.id.child_gridview);
                            QuickAdapter<ShopDetailMcipChildBean> grid_adapter = new QuickAdapter<ShopDetailMcipChildBean>(context, R.layout.item_order_property) {
                                @Override
                                protected void convert(BaseAdapterHelper helper, ShopDetailMcipChildBean item) {
                                    if (item.getPropertyId() == 8) {
                                        helper.setText(R.id.property_tv, "尺寸：" + item.getPropertyValue());
                                    } else if (item.getPropertyId() == 9) {
                                        helper.setText(R.id.property_tv, "颜色：" + item.getPropertyValue());
                                    } else if (item.getPropertyId() == 10) {
                                        helper.setText(R.id.property_tv, "季节：" + item.getPropertyValue());
                                    }
                                }
                            };
                            child_gridview.setAdapter(grid_adapter);
                            grid_adapter.clear();
                            grid_adapter.addAll(mcipList);
                            grid_adapter.notifyDataSetChanged();
                        }
                    };
                    child_listview.setAdapter(child_adapter);
                    child_adapter.clear();
                    child_adapter.addAll(item.getDetailList());
                    child_adapter.notifyDataSetChanged();
                } else if (item.getStatus().equals("2")) {//收货
                    item_view.removeAllViews();
                    View view = layoutInflater.inflate(R.layout.item_order_child_waitpay, null);
                    item_view.addView(view);
                    TextView count = view.findViewById(R.id.count);
                    count.setText("共" + item.getDetailList().size() + "件商品 总计：");
                    TextView price = view.findViewById(R.id.price);
                    price.setText("￥" + item.getTotalMerchandisePrice());
                    TextView freight = view.findViewById(R.id.freight);
                    freight.setText("(含运费 ￥" + item.getTotalPostPrice() + ")");
                    TextView cancle = view.findViewById(R.id.cancle);
                    // Cancel is hidden because this status offers no cancel action.
                    cancle.setVisibility(View.GONE);
                    TextView pay = view.findViewById(R.id.pay);
                    // Relabels the button to "confirm receipt"; the click listener below replaces
                    // the pay behaviour of the shared layout.
                    pay.setText("确认收货");
                    // Confirming receipt has no confirmation dialog; a single tap posts the order
                    // id straight away.
                    pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //确认收货
                            OkGo.<String>post("http://api.shop.example/appMerchandiseOrder/confirmReceipt").tag(this)//
                                    .params("id", item.getOrderId())//
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(response.body(), BaseResponse.class);
                                            // On success a dialog reports the deal as complete and
                                            // the order leaves this tab; any other result changes
                                            // nothing.
                                            if (baseResponse.getResult().equals("success")) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(OrderListActivity.this);
                                                builder.setMessage("此次订单交易成功");
                                                builder.create().show();
                                                // Removal uses this binding's row position, the same
                                                // way as cancelling.
                                                mAdapter.remove(helper.getPosition());
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                        }
                    });
                    XListView child_listview = view.findViewById(R.id.child_listview);
                    QuickAdapter<OrderListBean.MapBean.PageInfoBean.ListBean.DetailListBean> child_adapter = new QuickAdapter<OrderListBean.MapBean.PageInfoBean.ListBean.DetailListBean>(context, R.layout.item_order_child_waitpay_item) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, OrderListBean.MapBean.PageInfoBean.ListBean.DetailListBean item) {
                            CheckBox checkBox = helper.getView(R.id.checkbox);
                            checkBox.setVisibility(View.GONE);

                            ImageView imageView = helper.getView(R.id.imageview);
                            Glide.with(context).load(item.getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(imageView);
                            helper.setText(R.id.title, item.getMerchandiseName());
                            helper.setText(R.id.price, "￥" + item.getSinglePrice());
                            helper.setText(R.id.count, "x" + item.getPurchaseAmount());

                            List<ShopDetailMcipChildBean> mcipList = GsonUtil.jsonToList(item.getMcipValue(), ShopDetailMcipChildBean.class);
                            XGridView child_gridview = helper.getView(R.id.child_gridview);
                            QuickAdapter<ShopDetailMcipChildBean> grid_adapter = new QuickAdapter<ShopDetailMcipChildBean>(context, R.layout.item_order_property) {
                                @Override
                                protected void convert(BaseAdapterHelper helper, ShopDetailMcipChildBean item) {
                                    if (item.getPropertyId() == 8) {
                                        helper.setText(R.id.property_tv, "尺寸：" + item.getPropertyValue());
                                    } else if (item.getPropertyId() == 9) {
                                        helper.setText(R.id.property_tv, "颜色：" + item.getPropertyValue());
                                    } else if (item.getPropertyId() == 10) {
                                        helper.setText(R.id.property_tv, "季节：" + item.getPropertyValue());
                                    }
                                }
                            };
                            child_gridview.setAdapter(grid_adapter);
                            grid_adapter.clear();
                            grid_adapter.addAll(mcipList);
                            grid_adapter.notifyDataSetChanged();
                        }
                    };
                    child_listview.setAdapter(child_adapter);
                    child_adapter.clear();
                    child_adapter.addAll(item.getDetailList());
                    child_adapter.notifyDataSetChanged();
                } else if (item.getStatus().equals("4") || item.getStatus().equals("5")) {//退款售后
                    item_view.removeAllViews();
                    View view = layoutInflater.inflate(R.layout.item_order_child_refund_after_sale, null);
                    item_view.addView(view);
                    TextView count = view.findViewById(R.id.count);
                    count.setText("共" + item.getDetailList().size() + "件商品 总计：");
                    TextView price = view.findViewById(R.id.price);
                    price.setText("￥" + item.getTotalMerchandisePrice());
                    TextView freight = view.findViewById(R.id.freight);
                    freight.setText("(含运费 ￥" + item.getTotalPostPrice() + ")");
                    TextView cancle = view.findViewById(R.id.cancle);
                    TextView pay = view.findViewById(R.id.pay);
                    // Status "4" is labelled refund only and "5" exchange or refund; the layout's
                    // default texts stay for neither, though this branch is reached only for those
                    // two values.
                    if (item.getStatus().equals("4")) {
                        cancle.setText("注");
                        pay.setText("仅退款，退款成功");
                    } else if (item.getStatus().equals("5")) {
                        cancle.setText("换");
                        pay.setText("换货/退款成功");
                    }
                    XListView child_listview = view.findViewById(R.id.child_listview);
                    QuickAdapter<OrderListBean.MapBean.PageInfoBean.ListBean.DetailListBean> child_adapter = new QuickAdapter<OrderListBean.MapBean.PageInfoBean.ListBean.DetailListBean>(context, R.layout.item_order_child_waitpay_item) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, OrderListBean.MapBean.PageInfoBean.ListBean.DetailListBean item) {
                            CheckBox checkBox = helper.getView(R.id.checkbox);
                            checkBox.setVisibility(View.GONE);

                            ImageView imageView = helper.getView(R.id.imageview);
                            Glide.with(context).load(item.getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(imageView);
                            helper.setText(R.id.title, item.getMerchandiseName());
                            helper.setText(R.id.price, "￥" + item.getSinglePrice());
                            helper.setText(R.id.count, "x" + item.getPurchaseAmount());

                            List<ShopDetailMcipChildBean> mcipList = GsonUtil.jsonToList(item.getMcipValue(), ShopDetailMcipChildBean.class);
                            XGridView child_gridview = helper.getView(R.id.child_gridview);
                            QuickAdapter<ShopDetailMcipChildBean> grid_adapter = new QuickAdapter<ShopDetailMcipChildBean>(context, R.layout.item_order_property) {
                                @Override
                                protected void convert(BaseAdapterHelper helper, ShopDetailMcipChildBean item) {
                                    if (item.getPropertyId() == 8) {
                                        helper.setText(R.id.property_tv, "尺寸：" + item.getPropertyValue());
                                    } else if (item.getPropertyId() == 9) {
                                        helper.setText(R.id.property_tv, "颜色：" + item.getPropertyValue());
                                    } else if (item.getPropertyId() == 10) {
                                        helper.setText(R.id.property_tv, "季节：" + item.getPropertyValue());
                                    }
                                }
                            };
                            child_gridview.setAdapter(grid_adapter);
                            grid_adapter.clear();
                            grid_adapter.addAll(mcipList);
                            grid_adapter.notifyDataSetChanged();
                        }
                    };
                    child_listview.setAdapter(child_adapter);
                    child_adapter.clear();
                    child_adapter.addAll(item.getDetailList());
                    child_adapter.notifyDataSetChanged();
                }
            }
        };

        // Review tab adapter: each row is one unreviewed purchased item with its properties and a
        // button that opens the review screen.
        commentAdapter = new QuickAdapter<OrderCommentBean.MapBean.PageInfoBean.ListBean>(this, R.layout.item_order_child_waitcomment) {
            @Override
            protected void convert(BaseAdapterHelper helper, final OrderCommentBean.MapBean.PageInfoBean.ListBean item) {
                ImageView imageView = helper.getView(R.id.imageview);
                Glide.with(context).load(item.getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(imageView);
                helper.setText(R.id.title, item.getMerchandiseName());
                helper.setText(R.id.price, "￥" + item.getSinglePrice());
                helper.setText(R.id.count, "x" + item.getPurchaseAmount());

                // Parses the same attribute JSON as the order rows and fills the properties grid
                // in the same way.
                List<ShopDetailMcipChildBean> mcipList = GsonUtil.jsonToList(item.getMcipValue(), ShopDetailMcipChildBean.class);
                XGridView child_gridview = helper.getView(R.id.child_gridview);
                QuickAdapter<ShopDetailMcipChildBean> grid_adapter = new QuickAdapter<ShopDetailMcipChildBean>(context, R.layout.item_order_property) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, ShopDetailMcipChildBean item) {
                        if (item.getPropertyId() == 8) {
                            helper.setText(R.id.property_tv, "尺寸：" + item.getPropertyValue());
                        } else if (item.getPropertyId() == 9) {
                            helper.setText(R.id.property_tv, "颜色：" + item.getPropertyValue());
                        } else if (item.getPropertyId() == 10) {
                            helper.setText(R.id.property_tv, "季节：" + item.getPropertyValue());
                        }
                    }
                };
                child_gridview.setAdapter(grid_adapter);
                grid_adapter.clear();
                grid_adapter.addAll(mcipList);
                grid_adapter.notifyDataSetChanged();
                // The comment button passes the whole item bean to the review screen.
                TextView comment = helper.getView(R.id.comment);
                comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderListActivity.this, PublishShowActivity.class);
                        // putExtra with a bean compiles only if it is Serializable or Parcelable;
                        // the review screen reads it back under the "data" key.
                        intent.putExtra("data", item);
                        startActivity(intent);
                    }
                });
            }
        };
        // Only one adapter is attached, so requestData must fill the one that matches this same
        // test on status.
        if (status.equals("-1")) {
            listView.setAdapter(commentAdapter);

        } else {
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void createPresenter() {

        // The first load runs here with pageNum still 1; it depends on status and both adapters,
        // which initView sets.
        requestData();
    }

    /**
     * Loads one page into the attached adapter: page 1 replaces the rows and ends the refresh
     * animation, later pages append and end the load-more animation.
     */
    private void requestData() {
        if (status.equals("-1")) {
            // Review tab query: unreviewed items for the stored user id, with -1 as the fallback
            // passed to the preferences helper when none is stored.
            OkGo.<String>post("http://api.shop.example/appMerchandise/findUnCommentedMerchandisesWithPage").tag(this)//
                    .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))//
                    .params("pageNum", pageNum++)//
                    .params("pageSize", pageSize)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            OrderCommentBean orderCommentBean = GsonUtil.jsonStringToClassWithGson(response.body(), OrderCommentBean.class);
                            // pageNum was advanced when the request was built, so the page just
                            // fetched is pageNum - 1. For example, a refresh sends 1 and leaves 2,
                            // and 2 - 1 == 1 replaces the rows; a following load sends 2 and
                            // leaves 3, so the rows are appended.
                            if (pageNum - 1 == 1) {
                                commentAdapter.clear();
                                commentAdapter.addAll(orderCommentBean.getMap().getPageInfo().getList());
                                pullToRefreshLayout.refreshFinish(0);
                            } else {
                                commentAdapter.addAll(orderCommentBean.getMap().getPageInfo().getList());
                                pullToRefreshLayout.loadmoreFinish(0);
                            }
                            commentAdapter.notifyDataSetChanged();
                            // Pull-up is turned off once the loaded count reaches the server
                            // total. With a total of 23 and page size 10, pages give 10 and 20
                            // rows with pull-up kept on, and page 3 brings 23, which turns it off.
                            if (commentAdapter.getCount() >= orderCommentBean.getMap().getPageInfo().getTotal()) {
                                listView.setUp(false);
                            } else {
                                listView.setUp(true);
                            }
                        }
                    });
        } else {
            // Order query for all other tabs; status is sent as it is, so "" and "4,5" reach the
            // server unchanged.
            OkGo.<String>post("http://api.shop.example/appMerchandiseOrder/findOrderByStatusWithPage").tag(this)//
                    .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))//
                    .params("status", status)//
                    .params("pageNum", pageNum++)//
                    .params("pageSize", pageSize)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            OrderListBean orderListBean = GsonUtil.jsonStringToClassWithGson(response.body(), OrderListBean.class);
                            // Same first-page test as the review branch, applied to the order
                            // adapter.
                            if (pageNum - 1 == 1) {
                                mAdapter.clear();
                                mAdapter.addAll(orderListBean.getMap().getPageInfo().getList());
                                pullToRefreshLayout.refreshFinish(0);
                            } else {
                                mAdapter.addAll(orderListBean.getMap().getPageInfo().getList());
                                pullToRefreshLayout.loadmoreFinish(0);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Same end-of-data test; a refresh that returns fewer rows than before
                            // turns pull-up back on if more remain.
                            if (mAdapter.getCount() >= orderListBean.getMap().getPageInfo().getTotal()) {
                                listView.setUp(false);
                            } else {
                                listView.setUp(true);
                            }
                        }
                    });
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resetting to 1 makes requestData send page 1 and makes its callback replace the rows
        // instead of appending them.
        pageNum = 1;
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load more sends the already-advanced pageNum, which is the page after the last one
        // requested.
        requestData();
    }


    /**
     * Builds and shows the bottom payment sheet for one unpaid order; the sheet's button asks the
     * server to prepare the chosen payment and hands the result to PayUtil.
     */
    private void ChoicePayDialog(final OrderListBean.MapBean.PageInfoBean.ListBean item) {
        // Stored in fields because the payment results arrive later through the interface methods,
        // which have no access to the item.
        orderId = item.getOrderId();
        // The static handle is refreshed here, just before a payment can start.
        instances = this;
        View view = View.inflate(this, R.layout.bottom_pay_layout, null);
        dialog = new Dialog(this, R.style.popwindowDialog);
        // The content width is set to the full display width in pixels and the height wraps, so
        // the sheet spans the screen.
        dialog.setContentView(view, new LinearLayout.LayoutParams(DensityUtils.getDisplayMetrics(ContextUtil.getContext()).widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();

        mWeChatPayCb = dialog.findViewById(R.id.weChatPayCb);
        mALiPayCb = dialog.findViewById(R.id.aLiPayCb);
        mOutImg = dialog.findViewById(R.id.outImg);
        goPayBtn = dialog.findViewById(R.id.goPayBtn);
        payPriceTv = dialog.findViewById(R.id.payPriceTv);
        // The parentheses make the two totals combine before being joined to the "pay" label.
        payPriceTv.setText("支付 ￥" + (item.getTotalMerchandisePrice() + item.getTotalPostPrice()));
        goPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the method chosen with the checkboxes; with none chosen only a
                // prompt is shown and no request is sent.
                if (tag.equals("alipay")) {
                    // Alipay prepayment sends the order id and user id; the response carries the
                    // order string that PayUtil passes to the Alipay flow.
                    OkGo.<String>post("https://api.shop.example/appMerchandiseOrder/aliPayPre").tag(this)//
                            .params("id", item.getOrderId())
                            .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))//
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    ZfbChongZhiEntity zfbChongZhiEntity = GsonUtil.jsonStringToClassWithGson(response.body(), ZfbChongZhiEntity.class);
                                    // This activity is passed both as the context and as the
                                    // result listener, so the outcome comes back to ZFBSuccess,
                                    // ZFBFail or ZFBResultQueRen.
                                    PayUtil.zfbpay(OrderListActivity.this, OrderListActivity.this, zfbChongZhiEntity.getMap().getResponse());

                                }
                            });

                } else if (tag.equals("weChatPay")) {
                    // WeChat prepayment returns the signed fields that the WeChat request needs.
                    OkGo.<String>post("https://api.shop.example/appMerchandiseOrder/wxPayPre").tag(this)//
                            .params("id", item.getOrderId())
                            .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))//
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    Logger.addLogAdapter(new AndroidLogAdapter());
                                    ChongZhiDingDanEntiy chongZhiDingDanEntiy = GsonUtil.jsonStringToClassWithGson(response.body(), ChongZhiDingDanEntiy.class);
                                    // Passes appid, partner id, prepay id, nonce, timestamp and
                                    // signature from the response; the timestamp is turned into a
                                    // string by joining it with "".
                                    PayUtil.wxpay(getApplicationContext(), chongZhiDingDanEntiy.getMap().getResponse().getAppid()
                                            , chongZhiDingDanEntiy.getMap().getResponse().getPartnerid(), chongZhiDingDanEntiy.getMap().getResponse().getPrepayid()
                                            , chongZhiDingDanEntiy.getMap().getResponse().getNoncestr(), chongZhiDingDanEntiy.getMap().getResponse().getTimestamp() + "", chongZhiDingDanEntiy.getMap().getResponse().getSign());
                                }
                            });
                } else {
                    // Shown when tag is empty, meaning neither method is ticked; the message asks
                    // the user to choose a payment method.
                    ToastUtil.show("请选择支付方式");
                }
            }
        });
        mWeChatPayCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking WeChat clears the Alipay box so only one method is active; unticking
                // resets tag so the pay button refuses to proceed.
                if (mWeChatPayCb.isChecked()) {
                    tag="weChatPay";
                    mALiPayCb.setChecked(false);

                } else {
                    tag = "";
                }
            }
        });

        mALiPayCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the WeChat handler: ticking Alipay clears the other box, unticking
                // resets tag.
                if (mALiPayCb.isChecked()) {
                    tag="alipay";
                    mWeChatPayCb.setChecked(false);
                } else {
                    tag = "";
                }
            }
        });

        mOutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses the sheet; tag and orderId keep their values.
                dialog.dismiss();
            }
        });

        //Gravity决定Dialog的显示位置  --贴近底部居中
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Zero offsets keep the sheet flush with the bottom edge; onWindowAttributesChanged
        // applies the edited attributes to the dialog window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialog.onWindowAttributesChanged(lp);
        // Touching outside the sheet closes it, just like the close icon.
        dialog.setCanceledOnTouchOutside(true);//点击区域Dialog消失
        dialog.show();
    }

    @Override
    public void ZFBSuccess(String code) {
        // On an Alipay success the sheet is closed and the server is told that orderId was paid,
        // with payMode "1" for this path.
        dialog.dismiss();
        // The notify response is ignored, so the list is not refreshed after payment.
        OkGo.<String>post("https://api.shop.example/appMerchandiseOrder/receiveAppPayNotify").tag(this)//
                .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))//
                .params("orderId", orderId)//
                .params("payMode", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    /**
     * An Alipay failure result leaves the sheet open and sends nothing to the server.
     */
    @Override
    public void ZFBFail(String code) {

    }

    /**
     * The Alipay pending-confirmation result is also left without any action.
     */
    @Override
    public void ZFBResultQueRen(String code) {

    }

    /**
     * WeChat Pay result handler: 0 counts as success, any other code as failure.
     */
    @Override
    public void code(int code) {
        // The sheet is closed before branching, so it closes for both success and failure.
        dialog.dismiss();
        // Success notifies the server about orderId with payMode "2", the WeChat counterpart of
        // the Alipay notify.
        if (code == 0) {
            OkGo.<String>post("https://api.shop.example/appMerchandiseOrder/receiveAppPayNotify").tag(this)//
                    .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))//
                    .params("orderId", orderId)//
                    .params("payMode", "2")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                        }
                    });
        } else {
            // Every non-zero code, whether an error or a user cancel, shows the same "payment
            // failed" toast.
            ToastUtil.show("支付失败");
        }

    }
}
