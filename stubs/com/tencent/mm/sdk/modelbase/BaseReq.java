/*
 * Stand-in for the WeChat open SDK's BaseReq (a request handed to the WeChat app, a billing
 * service that can't be had here).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
