package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Billing stand-in for the WeChat OpenSDK's IWXAPIEventHandler (not served by any registry here;
 * answers unpaid): receives WeChat's answer to a request.
 */
public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
