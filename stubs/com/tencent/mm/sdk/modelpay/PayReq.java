/*
 * Stand-in for the WeChat open SDK's PayReq: the prepaid order handed to the WeChat app.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    /** True when every field of the order is filled. */
    public boolean checkArgs() {
        String[] fields = {appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign};
        for (String field : fields) {
            if (field == null || field.length() == 0) {
                return false;
            }
        }
        return true;
    }
}
