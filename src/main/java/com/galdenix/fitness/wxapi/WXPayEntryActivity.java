package com.galdenix.fitness.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdenix.fitness.activity.OrderListActivity;
import com.galdenix.fitness.activity.course.CourseDetailClassActivity;
import com.galdenix.fitness.activity.shop.purchase.PurchaseOrderActivity;
import com.galdenix.fitness.activity.store.SureOrderActivity;
import com.galdenix.fitness.activity.vip_card.Buy_VipCardActivity;
import com.galdenix.fitness.fragment.course.StoreDetailFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The activity WeChat starts with the result of a WeChat payment. It hands the error code to the
 * pay screens (and the gym page's class list) that keep a live static {@code instances}, then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** WeChat's error code: 0 paid, -1 failed, -2 cancelled by the user. */
    public interface codeClickInterface {
        void code(int code);
    }

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is only needed to send requests; this activity only reads WeChat's answer.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        deliver(SureOrderActivity.instances, resp.errCode);
        deliver(Buy_VipCardActivity.instances, resp.errCode);
        deliver(PurchaseOrderActivity.instances, resp.errCode);
        deliver(OrderListActivity.instances, resp.errCode);
        deliver(CourseDetailClassActivity.instances, resp.errCode);
        if (StoreDetailFragment.instances != null && StoreDetailFragment.instances.isAdded()) {
            StoreDetailFragment.instances.code(resp.errCode);
        }
        finish();
    }

    private static void deliver(Activity screen, int errCode) {
        if (screen != null && !screen.isDestroyed()) {
            ((codeClickInterface) screen).code(errCode);
        }
    }
}
