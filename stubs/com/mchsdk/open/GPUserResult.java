/* Stand-in for the MCH channel SDK: a login result (code 1 success, -1 failure) and its account. */
package com.mchsdk.open;

public class GPUserResult {
    private final int errCode;
    private final String accountNo;
    private final String account;
    private final String token;

    public GPUserResult(int errCode, String accountNo, String account, String token) {
        this.errCode = errCode;
        this.accountNo = accountNo;
        this.account = account;
        this.token = token;
    }

    public int getmErrCode() {
        return errCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
