package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Billing stand-in for the WeChat OpenSDK's WXAPIFactory (not served by any registry here): it
 * answers unpaid. The API it makes plays WeChat's part: a pay request is answered at once by
 * starting the app's {@code wxapi.WXPayEntryActivity} with error code -2 (cancelled by the user),
 * unless a test sets another answer with {@link #setTestErrCode}.
 */
public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "wxapi_err_code";
    private static int testErrCode = -2;

    /** For tests only: the error code that pay requests are answered with from now on (0 = paid). */
    public static void setTestErrCode(int errCode) {
        testErrCode = errCode;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                String packageName = context.getPackageName();
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_ERR_CODE, testErrCode);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
