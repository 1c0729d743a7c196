/*
 * Stand-in for the WeChat open SDK's BaseResp: the WeChat app's answer to a request, 0 for done.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
