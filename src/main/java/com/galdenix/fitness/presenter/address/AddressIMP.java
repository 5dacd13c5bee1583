package com.galdenix.fitness.presenter.address;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.galdenix.fitness.entity.address.AddAddressBean;
import com.galdenix.fitness.entity.address.ReceiveAddress;
import com.galdenix.fitness.imp.address.IAddressInfoPresenter;
import com.galdenix.fitness.imp.address.IAddressInfoView;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.ToastUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of the add/edit address screen: saves a receiving address, as a new one when it has
 * no id and as an update of the existing one when it has. On success the view gets the saved
 * address (the book that asked for a new one gets it as the view's result); after an update, which
 * the book's rows start without asking for a result, the book is told to reload ("updateAddress").
 */
public class AddressIMP implements IAddressInfoPresenter {

    private IAddressInfoView iAddressInfoView;
    private Activity activity;

    public AddressIMP(IAddressInfoView iAddressInfoView, Activity activity) {
        this.iAddressInfoView = iAddressInfoView;
        this.activity = activity;
    }

    public void AddAddressInfo(ReceiveAddress receiveAddress) {
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage("保存中...");
                return dialog;
            }
        };
        PostRequest request;
        // A ReceiveAddress made without an id keeps id 0: that is a new address.
        if (receiveAddress.getId() == 0) {
            request = EasyHttp.post("appCustomer/addReceiveAddress");
        } else {
            request = EasyHttp.post("appCustomer/updateAddress")
                    .params("id", String.valueOf(receiveAddress.getId()));
        }
        request.params("customerId", String.valueOf(receiveAddress.getCustomerId()))
                .params("address", receiveAddress.getAddress())
                .params("receiverName", receiveAddress.getReceiverName())
                .params("receiverPhoneNo", receiveAddress.getReceiverPhoneNo())
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtil.show("保存地址失败！" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        AddAddressBean bean = GsonUtil.jsonStringToClassWithGson(s, AddAddressBean.class);
                        if ("success".equals(bean.getResult())) {
                            // An update may answer without a map; the view then gets no address.
                            iAddressInfoView.sendSuccessInfo(bean.getMap() == null ? null : bean.getMap().getAddresses());
                            if (receiveAddress.getId() != 0) {
                                EventBus.getDefault().post("updateAddress");
                            }
                        } else {
                            ToastUtil.show(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
