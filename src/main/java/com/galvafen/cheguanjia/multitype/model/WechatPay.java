package com.galvafen.cheguanjia.multitype.model;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat Pay request parameters a payment endpoint returns, copied into a PayReq.
 */
public class WechatPay {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    public String timestamp;
    public String sign;
}
