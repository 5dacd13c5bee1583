/*
 * Shows the user's shopping cart and keeps a running selection in three fields: price (the sum of
 * price × quantity over checked rows), flag (the count of checked rows) and shoppingCartIds (the
 * ids of checked rows, as strings). createPresenter loads the cart for the stored userId into a
 * QuickAdapter. Each row's convert wires a checkbox plus plus, minus and delete controls; these
 * post changes and, on a "success" result, update the item, the three fields and the total label.
 * The select-all box is wired only after the load and sets or clears all three fields at once.
 * Settlement joins the ids with commas and opens PurchaseOrderActivity.
 */
package com.galdenix.fitness.activity.shop.cart;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.shop.purchase.PurchaseOrderActivity;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.CartBean;
import com.galdenix.fitness.entity.ShopDetailMcipChildBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 购物车
 */
public class CartActivity extends BaseMVPActivity {
    private TextView reuse_top_tv;
    private ListView listView;
    private QuickAdapter<CartBean.MapBean.ShoppingCartListBean> quickAdapter;
    private CheckBox shop_cart_select_add_cb;
    private CartBean cartBean;
    private TextView shop_cart_amount_price, shop_cart_amount_immediate_settlement;
    /**
     * Counts the checked rows. When it equals the adapter count, the select-all box is shown
     * checked.
     */
    private int flag;
    /**
     * Removal uses the same string form of the id as adding does, so remove matches the entry that
     * was added.
     */
    private List<String> shoppingCartIds;
    /**
     * Shown as "￥" followed by the double, so 60.0 displays as "￥60.0".
     */
    private double price;

    @Override
    protected int getLayoutView() {
        return R.layout.cart_activity;
    }

    @Override
    protected void initView() {
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("购物车");
        shop_cart_select_add_cb = findViewById(R.id.shop_cart_select_add_cb);
        shop_cart_amount_price = findViewById(R.id.shop_cart_amount_price);
        shop_cart_amount_immediate_settlement = findViewById(R.id.shop_cart_amount_immediate_settlement);
        shoppingCartIds = new ArrayList<>();
        // convert binds one row view to one cart item and replaces that view's listeners each
        // time, so every click acts on the item currently bound to the row.
        quickAdapter = new QuickAdapter<CartBean.MapBean.ShoppingCartListBean>(CartActivity.this, R.layout.item_shop_cart) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final CartBean.MapBean.ShoppingCartListBean item) {
                final CheckBox checkBox = helper.getView(R.id.checkbox);
                helper.setText(R.id.title, item.getMerchandiseName());
                helper.setText(R.id.price, "￥" + item.getPrice());
                final TextView count = helper.getView(R.id.cart_shop_add_or_subtract_tv_num);
                helper.setText(R.id.cart_shop_add_or_subtract_tv_num, item.getQuantity() + "");
                ImageView imageView = helper.getView(R.id.imageview);
                // The checkbox follows the item's own checked flag, so a reused row view shows the
                // state of the item now bound to it.
                if (item.isChecked()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // photoUrl can hold several comma-separated URLs; only the first is loaded, with a
                // placeholder shown until it arrives.
                Glide.with(context).load(Arrays.asList(item.getPhotoUrl().split(",")).get(0)).placeholder(R.mipmap.default_big_bg).into(imageView);
                // The JSON in propertyValue is parsed into the property list on every bind. The
                // values are then joined with commas and no trailing comma, so values A and B give
                // "A,B".
                item.setPropertyList(GsonUtil.jsonToList(item.getPropertyValue(), ShopDetailMcipChildBean.class));
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < item.getPropertyList().size(); i++) {
                    if (i == item.getPropertyList().size() - 1) {
                        stringBuilder.append(item.getPropertyList().get(i).getPropertyValue());
                    } else {
                        stringBuilder.append(item.getPropertyList().get(i).getPropertyValue() + ",");
                    }
                }
                helper.setText(R.id.mcip, stringBuilder.toString());
                ImageView cart_shop_add_top_iv = helper.getView(R.id.cart_shop_add_top_iv);
                cart_shop_add_top_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new amount is the number shown in the row plus one. The item's
                        // quantity changes locally only after the server answers "success".
                        OkGo.<String>post("http://www.shop-api.example/shoppingCart/changeMerchandiseAmount")
                                .tag(this)
                                .params("id", item.getId())
                                .params("merchandiseAmount", Integer.parseInt(count.getText().toString()) + 1)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(response.body(), BaseResponse.class);
                                        if (baseResponse.getResult().equals("success")) {
                                            item.setQuantity(item.getQuantity() + 1);
                                            if (checkBox.isChecked()) {
                                                // Only one unit price is added because quantity grew
                                                // by one; at price 20.0, a checked total of 60.0
                                                // becomes 80.0.
                                                price += item.getPrice();
                                                shop_cart_amount_price.setText("￥" + price);
                                            }
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                    }
                });
                ImageView cart_shop_subtract_bottom_iv = helper.getView(R.id.cart_shop_subtract_bottom_iv);
                cart_shop_subtract_bottom_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Quantity is never requested below 1. At 1 the computed 0 fails this
                        // check and nothing is sent, so removing the row is left to the delete
                        // control.
                        if (Integer.parseInt(count.getText().toString()) - 1 >= 1) {
                            OkGo.<String>post("http://www.shop-api.example/shoppingCart/changeMerchandiseAmount")
                                    .tag(this)
                                    .params("id", item.getId())
                                    .params("merchandiseAmount", Integer.parseInt(count.getText().toString()) - 1)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(response.body(), BaseResponse.class);
                                            if (baseResponse.getResult().equals("success")) {
                                                item.setQuantity(item.getQuantity() - 1);
                                                if (item.isChecked()) {
                                                    // Takes one unit price off the total, mirroring the
                                                    // plus button.
                                                    price -= item.getPrice();
                                                    shop_cart_amount_price.setText("￥" + price);
                                                }
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                        }
                    }
                });

                TextView delete = helper.getView(R.id.delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OkGo.<String>post("http://www.shop-api.example/shoppingCart/remove")
                                .tag(this)
                                .params("id", item.getId())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(response.body(), BaseResponse.class);
                                        if (baseResponse.getResult().equals("success")) {
                                            // A checked row's whole line total leaves the
                                            // selection before the row is removed, so flag, price
                                            // and ids stay in step with the remaining checked
                                            // rows. For example, price 20.0 with quantity 3 takes
                                            // 60.0 off.
                                            if (item.isChecked()) {
                                                flag--;
                                                price -= item.getPrice() * item.getQuantity();
                                                shoppingCartIds.remove(item.getId() + "");
                                                shop_cart_amount_price.setText("￥" + price);
                                            }
                                            // Removes the row at the position the helper reports
                                            // for this bound view.
                                            quickAdapter.remove(helper.getPosition());
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                    }
                });
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the item's flag and moves its full line total (price × quantity)
                        // and its id into or out of the selection.
                        if (item.isChecked()) {
                            flag--;
                            item.setChecked(false);
                            price -= item.getPrice() * item.getQuantity();
                            shoppingCartIds.remove(item.getId() + "");
                        } else {
                            flag++;
                            item.setChecked(true);
                            price += item.getPrice() * item.getQuantity();
                            shoppingCartIds.add(item.getId() + "");
                        }
                        shop_cart_amount_price.setText("￥" + price);
                        notifyDataSetChanged();
                        // Select-all follows the count. In a three-row cart, checking the last
                        // unchecked row takes flag from 2 to 3 and ticks the box; unchecking any
                        // row clears it.
                        if (flag == quickAdapter.getCount()) {
                            shop_cart_select_add_cb.setChecked(true);
                        } else {
                            shop_cart_select_add_cb.setChecked(false);
                        }
                    }
                });
            }
        };
        listView = findViewById(R.id.listview);
        listView.setAdapter(quickAdapter);
        shop_cart_amount_immediate_settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, a toast asks the user to choose goods first and no screen
                // opens.
                if (shoppingCartIds != null && shoppingCartIds.size() != 0) {
                    String ids = "";
                    // Joins the ids with commas and no trailing comma: ["5","8","9"] becomes
                    // "5,8,9", and a single id stays as it is.
                    for (int i = 0; i < shoppingCartIds.size(); i++) {
                        if (i == shoppingCartIds.size() - 1) {
                            ids += shoppingCartIds.get(i);
                        } else {
                            if (i == 0) {
                                ids += shoppingCartIds.get(i) + ",";
                            } else {
                                ids = ids + shoppingCartIds.get(i) + ",";
                            }
                        }
                    }
                    //跳转
                    Intent intent = new Intent(CartActivity.this, PurchaseOrderActivity.class);
                    // Source 2 and the joined id string are the extras this cart path sends to
                    // PurchaseOrderActivity.
                    intent.putExtra("source", 2);
                    intent.putExtra("shoppingCartIds", ids);
                    startActivity(intent);
                } else
                    ToastUtil.show("请先选择要购买的商品");
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void createPresenter() {
        OkGo.<String>post("http://www.shop-api.example/shoppingCart/FindByCustomerId")
                .tag(this)
                .params("customerId", Integer.parseInt(SharedPreferencesHelp.get("userId", -1).toString()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cartBean = GsonUtil.jsonStringToClassWithGson(response.body(), CartBean.class);
                        // The adapter is cleared before the loaded list is added, so a reload does
                        // not duplicate rows. The total label and select-all box are then reset to
                        // show nothing selected.
                        quickAdapter.clear();
                        quickAdapter.addAll(cartBean.getMap().getShoppingCartList());
                        quickAdapter.notifyDataSetChanged();
                        shop_cart_amount_price.setText("￥0.0");
                        shop_cart_select_add_cb.setChecked(false);
                        // This listener is set only after the rows exist. A CheckBox has already
                        // toggled when onClick runs, so isChecked gives the new state.
                        shop_cart_select_add_cb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (shop_cart_select_add_cb.isChecked()) {
                                    shop_cart_select_add_cb.setChecked(true);
                                    // Both branches rebuild the selection from scratch. Checking
                                    // marks every row, sets price to the sum of all line totals
                                    // and collects every id. Unchecking clears each row and sets
                                    // price to 0.0, flag to 0 and the id list to empty.
                                    price = 0.0;
                                    flag = quickAdapter.getCount();
                                    shoppingCartIds.clear();
                                    for (int i = 0; i < quickAdapter.getCount(); i++) {
                                        quickAdapter.getItem(i).setChecked(true);
                                        price += quickAdapter.getItem(i).getPrice() * quickAdapter.getItem(i).getQuantity();
                                        shoppingCartIds.add(quickAdapter.getItem(i).getId() + "");
                                    }
                                } else {
                                    shop_cart_select_add_cb.setChecked(false);
                                    price = 0.0;
                                    flag = 0;
                                    shoppingCartIds.clear();
                                    for (int i = 0; i < quickAdapter.getCount(); i++) {
                                        quickAdapter.getItem(i).setChecked(false);
                                    }
                                }
                                shop_cart_amount_price.setText("￥" + price);
                                quickAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
    }
}
