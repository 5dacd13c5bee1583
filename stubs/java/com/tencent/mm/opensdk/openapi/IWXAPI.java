package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Billing stand-in for the WeChat OpenSDK's IWXAPI (not served by any registry here; answers
 * unpaid): sends a pay request to WeChat and reads WeChat's answer from the intent it starts the
 * app's entry activity with.
 */
public interface IWXAPI {

    /** Sends the pay request; WeChat answers by starting {@code <package>.wxapi.WXPayEntryActivity}. */
    boolean sendReq(PayReq req);

    /** Hands the answer carried by intent to handler; false when intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
