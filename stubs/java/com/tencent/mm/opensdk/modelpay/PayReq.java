package com.tencent.mm.opensdk.modelpay;

/**
 * Billing stand-in for the WeChat OpenSDK's PayReq (not served by any registry here; answers
 * unpaid): the prepaid order fields the app sends to WeChat Pay.
 */
public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
