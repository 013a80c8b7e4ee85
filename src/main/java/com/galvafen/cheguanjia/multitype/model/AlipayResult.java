package com.galvafen.cheguanjia.multitype.model;

/**
 * The result map of the Alipay SDK's payV2, read through Gson; resultStatus "9000" is a paid order.
 */
public class AlipayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public boolean isSuccess() {
        return "9000".equals(resultStatus);
    }
}
