/*
 * Connects the game's common SDK interface to the Gfan SDK for login and payment. The SDK is set
 * up in initWelcomeActivity, while init only stores the callbacks and activity that later calls
 * use. login and charge pass listeners to Gfan, and these turn the SDK results into implCallback
 * calls: login success with a user id and token, or pay codes 0 and -2. Most remaining interface
 * methods only record the activity and return fixed values.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.api.IWelcome;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;

import com.mappn.sdk.Gfan;
import com.mappn.sdk.gfanpay.GfanPay;
import com.mappn.sdk.gfanpay.GfanPayResult;
import com.mappn.sdk.init.InitControl;
import com.mappn.sdk.uc.LoginControl;
import com.mappn.sdk.uc.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplJiFeng implements CommonInterface, IWelcome {
    /**
     * Holds the user id from the last successful login, or an empty string before any login.
     */
    public String sdkuid="";
    ImplCallback implCallback;
    private Activity activity;
    private CommonSdkCallBack sdkCallBack;

    /**
     * Does not call the Gfan SDK. It fails with -1 only when initInfo is null, and otherwise
     * reports success at once.
     */
    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callback, ImplCallback implCallback) {
        this.activity = activity;
        this.sdkCallBack = callback;
        this.implCallback = implCallback;
        if (initInfo == null) {
            callback.initOnFinish("初始化失败,CommonSdkInitInfo为空", -1);
        } else {
            callback.initOnFinish("初始化成功", 0);
        }
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo info) {
        this.activity = activity;
        // Common and Quick login types both count as success, and any other type is reported as a
        // failure.
        Gfan.login(activity, new LoginControl.Listener() {

            @Override
            public void onComplete(LoginResult result) {
                switch (result.getLoginType()) { // 登录类型，普通或快速
                    case Common:
                        Logger.d("普通登录，"
                                + "userId=" + result.getUserId()
                                + " userName=" + result.getUserName());
                        handleLoginResult(result);
                        break;
                    case Quick:
                        Logger.d("快速登录，"
                                + "userId=" + result.getUserId()
                                + " userName=" + result.getUserName());
                        handleLoginResult(result);
                        break;
                    default:
                        Logger.d("登录失败");
                        handleLoginFail(-1);
                        break;
                }
            }
        });
    }

    private void handleLoginResult(LoginResult loginResult) {
        JSONObject json = new JSONObject();
        try {
            // The user id and name are passed as separate arguments, so the JSON carries only the
            // token.
            sdkuid  =loginResult.getUserId();
            json.put("token", loginResult.getToken());
            implCallback.onLoginSuccess(sdkuid, loginResult.getUserName(), json, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always reports -1 to implCallback, whatever code is passed in.
     */
    private void handleLoginFail(int code) {
        implCallback.onLoginFail(-1);
    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo info) {
        this.activity = activity;
        // Integer division truncates the amount, so 100 becomes 10 and 15 becomes 1.
        int money = info.getAmount() / 10;
        String subject = info.getProductName();
        String description = info.getDes();
        // If the description is empty, the product name is sent in its place.
        if (TextUtils.isEmpty(description)) {
            description = subject;
        }
        String payCode = null;
        Gfan.pay(activity, info.getOrderId(), money, subject, description, payCode, new GfanPay.Listener() {

            @Override
            public void onComplete(GfanPayResult result) {
                switch (result.getStatusCode()) {
                    case Success:
                        Logger.d("支付成功");
                        implCallback.onPayFinish(0);
                        break;
                    // A user cancel and a failure both map to -2, so the game cannot tell them
                    // apart.
                    case UserBreak:
                        Logger.d("支付取消");
                        implCallback.onPayFinish(-2);
                        break;
                    case Fail:
                        Logger.d("支付失败");
                        implCallback.onPayFinish(-2);
                        break;
                }
            }
        });
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        // Returns false to match hasExitView, which leaves exit handling to the game.
        return false;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebug(boolean b) {
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isIn) {
        this.activity = activity;
    }


    @Override
    public void DoRelease(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo info) {
        this.activity = activity;
        // Unlike a logout-and-login, this reports no logout and just starts a new login.
        login(activity, info);
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo info, Activity activity) {
        return null;
    }

    @Override
    public String getUserId() {
       // Reads the shared login-info singleton rather than the sdkuid field set here.
       return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getVersionName() {
        return "4.3.3";
    }

    @Override
    public String getChannelID() {
        return "gfan";
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public void initWelcomeActivity(Activity activity, final DALVOTORCallback callback) {
        Logger.d("机锋初始化,弹出闪屏");
        // This is where the Gfan SDK is actually initialised, and the welcome callback gets null
        // once the SDK reports completion.
        Gfan.init(activity, new InitControl.Listener() {

            @Override
            public void onComplete() {
                callback.onSuccess(null);
            }
        });
    }

    @Override
    public void submitExtendData(Activity activity,
                                 CommonSdkExtendData extendData) {
    }

}
