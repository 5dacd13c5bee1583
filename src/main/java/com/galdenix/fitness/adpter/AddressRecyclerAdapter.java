/*
 * Binds saved addresses into rows showing receiver name, phone and address. The edit icon opens
 * AddressAddNewWrapperActivity with the row's bean under "edit_address". The delete icon posts the
 * bean's id to the server, and the row leaves the list only when the parsed response has result
 * "success"; any other result shows a toast and keeps the row.
 */
package com.galdenix.fitness.adpter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.address.AddressAddNewWrapperActivity;
import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.entity.address.AddressBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.ToastUtil;

public class AddressRecyclerAdapter extends BaseQuickAdapter<AddressBean.MapBean.AddressesBean, BaseViewHolder> {

    /**
     * Activity used to start the edit screen from a row's click.
     */
    private Activity activity;

    public AddressRecyclerAdapter(@LayoutRes int layoutResId, Activity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AddressBean.MapBean.AddressesBean item) {

        TextView personal_nick_name = helper.getView(R.id.personal_nick_name);
        personal_nick_name.setText(item.getReceiverName());
        TextView personal_phone_no = helper.getView(R.id.personal_phone_no);
        personal_phone_no.setText(item.getReceiverPhoneNo());
        TextView personal_detail_address_tv = helper.getView(R.id.personal_detail_address_tv);
        personal_detail_address_tv.setText(item.getAddress());

        ImageView personal_address_edit = helper.getView(R.id.personal_address_edit);
        personal_address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddressAddNewWrapperActivity.class);
                // Passing the bean as an Intent extra needs AddressesBean to be Serializable or
                // Parcelable.
                intent.putExtra("edit_address", item);
                activity.startActivity(intent);
            }
        });

        ImageView personal_address_delete = helper.getView(R.id.personal_address_delete);

        personal_address_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request tag is this click listener, not the adapter or activity.
                OkGo.<String>post("http://api.fitness.example/appCustomer/deleteAddress")
                        .tag(this)
                        .params("id",item.getId())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(response.body(), BaseResponse.class);
                                if ("success".equals(baseResponse.getResult())) {
                                    // getAdapterPosition is read when the response arrives, so a
                                    // row moved up by an earlier delete is still removed at its
                                    // current index.
                                    remove(helper.getAdapterPosition());
                                    notifyDataSetChanged();
                                } else {
                                    ToastUtil.show("删除失败");
                                }
                            }
                        });
            }
        });
    }
}
