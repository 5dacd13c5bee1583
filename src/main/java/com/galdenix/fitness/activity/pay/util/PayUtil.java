package com.galdenix.fitness.activity.pay.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Starts Alipay and WeChat payments for orders the server has prepared. The Alipay result comes
 * back through {@link codeResultClickInterface} on the main thread; the WeChat result comes back
 * through {@link com.galdenix.fitness.wxapi.WXPayEntryActivity}.
 */
public class PayUtil {

    /** Alipay's answer: 9000 paid, 8000 still being confirmed, anything else not paid. */
    public interface codeResultClickInterface {
        void ZFBSuccess(String code);

        void ZFBFail(String code);

        void ZFBResultQueRen(String code);
    }

    /** Pays the signed Alipay order string off the main thread and reports the resultStatus. */
    public static void zfbpay(final codeResultClickInterface listener, final Activity activity, final String orderInfo) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String resultStatus = result.get("resultStatus");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(resultStatus)) {
                            listener.ZFBSuccess(resultStatus);
                        } else if ("8000".equals(resultStatus)) {
                            listener.ZFBResultQueRen(resultStatus);
                        } else {
                            listener.ZFBFail(resultStatus);
                        }
                    }
                });
            }
        }).start();
    }

    /** Sends the prepaid WeChat order to WeChat Pay; timeStamp is in seconds. */
    public static void wxpay(Context context, String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        api.sendReq(req);
    }
}
