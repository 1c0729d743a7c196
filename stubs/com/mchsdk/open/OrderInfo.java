/* Stand-in for the MCH channel SDK: one payment as the game hands it to pay. */
package com.mchsdk.open;

public class OrderInfo {
    public String productName;
    public String productDesc;
    public long amount;
    public String extendInfo;
    public String serverName;
    public String roleName;
    public String gameServerId;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }
}
