/* Stand-in for the BTGame (zqhy) channel SDK: one payment as the game hands it to BTGameTWSDKApi.pay. */
package com.zqhy.sdk.model;

public class PayParams {
    public String extendsinfo;
    public String username;
    public String token;
    public String serverid;
    public float amount;
    public String role_id;
    public String role_name;
    public String product_name;
    public String servername;
}
