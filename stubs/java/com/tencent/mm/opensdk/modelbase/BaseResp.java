package com.tencent.mm.opensdk.modelbase;

/**
 * Billing stand-in for the WeChat OpenSDK's BaseResp (not served by any registry here; answers
 * unpaid): the answer WeChat hands back to the app, with its error code (0 = paid, -2 =
 * cancelled by the user).
 */
public class BaseResp {

    public int errCode;
}
