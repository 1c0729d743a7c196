/* Stand-in for the SMWL (x7) channel SDK: the signed-in account, known to the game by its token key. */
package com.smwl.smsdk.bean;

public class SMUserInfo {
    private final String tokenkey;

    public SMUserInfo(String tokenkey) {
        this.tokenkey = tokenkey;
    }

    public String getTokenkey() {
        return tokenkey;
    }

    @Override
    public String toString() {
        return "SMUserInfo{tokenkey=" + tokenkey + "}";
    }
}
