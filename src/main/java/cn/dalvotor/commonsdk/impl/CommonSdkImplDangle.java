/*
 * Connects the common SDK interface to the Downjoy SDK. init loads four config values, creates the
 * Downjoy instance, sets the float icon location and registers a logout listener that reports an
 * account switch. Login, payment and exit open Downjoy dialogs and turn their status codes into
 * calls on ImplCallback or CommonSdkCallBack: 2000 means success, 2001 and 2002 mean failure or
 * cancel. When the config is missing, downjoy stays null; login and payment then do nothing, and
 * showExitView returns false.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.util.Log;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.ConfigUtil;
import cn.dalvotor.commonsdk.util.Utils;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.InitListener;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;
import com.downjoy.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplDangle implements CommonInterface {

    private CommonSdkCallBack sdkCallBack;
    private Activity activity;
    /**
     * Null until init finds config, and stays null if it does not; login, payment and exit check
     * for this.
     */
    Downjoy downjoy;

    /**
     * Set on each successful login, but getUserId does not read it.
     */
    private String umid;
    /**
     * Indices 0 to 3 are all used: getInstance takes them in the order 2, 0, 3, 1, and login sends
     * index 0 as the appid.
     */
    String[] appConfig;

    ImplCallback callback;

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack commonSdkCallBack, ImplCallback implCallback) {
        this.activity = activity;
        this.sdkCallBack = commonSdkCallBack;
        callback = implCallback;
        appConfig = ConfigUtil.getDangleParams(activity);
        if (appConfig == null) {
            // Missing config is the only failure reported; with config, success comes later from
            // the InitListener and no failure path exists.
            commonSdkCallBack.initOnFinish("初始化失败", -1);
        } else {
            downjoy = Downjoy.getInstance(activity, appConfig[2], appConfig[0], appConfig[3], appConfig[1], new InitListener() {

                @Override
                public void onInitComplete() {
                    sdkCallBack.initOnFinish("初始化成功", 0);

                }

            });

            int location = 0;
            // Values 0 to 5 pass through unchanged and anything else becomes 0; for example, 7
            // gives location 0.
            switch (initInfo.getLocation()) {
                case 0:
                    location = 0;
                    break;
                case 1:
                    location = 1;
                    break;
                case 2:
                    location = 2;
                    break;
                case 3:
                    location = 3;
                    break;
                case 4:
                    location = 4;
                    break;
                case 5:
                    location = 5;
                    break;

                default:
                    break;
            }
            downjoy.setInitLocation(location);
            // The remaining calls, here and in other methods, go through the static getInstance()
            // rather than the downjoy field.
            Downjoy.getInstance().showDownjoyIconAfterLogined(true);
            downjoy.setLogoutListener(logoutListener);
        }
    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
        this.activity = activity;
        this.startPayment(activity, chargeInfo);
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        if (downjoy == null) {
            return false;
        }

        downjoy.openExitDialog(this.activity, new CallbackListener<String>() {
            // 当退出框关闭时的回调函数
            @Override
            public void callback(int status, String msg) {
                // 2000 reports exit with code 0 and 2002 reports continue with -1; any other
                // status sends no callback.
                if (2000 == status) {
                    sdkCallBack.exitViewOnFinish("游戏退出", 0);
                } else if (2002 == status) {
                    sdkCallBack.exitViewOnFinish("继续游戏", -1);
                }
            }
        });
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;

        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {


    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) {
        this.activity = activity;
        // Opens the login dialog again without clearing any stored user.
        this.login(this.activity, commonSdkLoginInfo);
    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isResume) {
        // true resumes the Downjoy instance and false pauses it.
        if (isResume) {
            Downjoy.getInstance().resume(activity);
        } else {
            Downjoy.getInstance().pause();
        }
    }

    @Override
    public void DoRelease(Activity activity) {
        if (Downjoy.getInstance() != null) {
            Downjoy.getInstance().destroy();

        }
    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {

        // Role creation time and level time are parsed as longs, so non-numeric strings throw
        // NumberFormatException here; the Downjoy result is ignored.
        Downjoy.getInstance().submitGameRoleData(extendData.getServceId(), extendData.getServceName(), extendData.getRoleId(), extendData.getRoleName(),
                Long.parseLong(extendData.getRoleCTime()), Long.parseLong(extendData.getRoleLevelMTime()), extendData.getRoleLevel(), new ResultListener() {
                    @Override
                    public void onResult(Object result) {
                    }
                });

    }


    private LogoutListener logoutListener = new LogoutListener() {
        @Override
        public void onLogoutError(String msg) {

        }

        @Override
        public void onLogoutSuccess() {
            Log.i("123", "切换账号");
            // A Downjoy logout is reported to the game as an account switch with code 0; logout
            // errors send nothing.
            sdkCallBack.ReloginOnFinish("切换账号", 0);
        }
    };


    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    //启动充值调用
    protected void startPayment(Activity activity, CommonSdkChargeInfo chargeInfo) {
        if (downjoy == null) {
            return;
        }
        String productname = chargeInfo.getProductName();//商品名称
        String productdescription = Utils.formatProductDescription(chargeInfo.getProductName(), chargeInfo.getDes());//商品描述
        String callbackstring = chargeInfo.getCallBackInfo();
        // The amount in hundredths becomes yuan, for example 650 becomes 6.5. The callback info is
        // passed twice.
        downjoy.openPaymentDialog(activity, chargeInfo.getAmount() / 100f, productname, productdescription, callbackstring, chargeInfo.getCallBackInfo(),
                chargeInfo.getServerId(), chargeInfo.getServerName(), chargeInfo.getRoleId(), chargeInfo.getRoleName(), new CallbackListener<String>() {
                    @Override
                    public void callback(int code, String payresult) {
                        // 当支付框关闭时的回调函数
                        if (code == 2000) {
                            // 2000 reports 0; 2001 and 2002 both report -2; any other code sends
                            // no callback.
                            callback.onPayFinish(0);
                        } else if (code == 2001) {
                            callback.onPayFinish(-2);
                        } else if (code == 2002) {
                            callback.onPayFinish(-2);
                        }
                    }
                });
    }


    //登录调用
    @Override
    public void login(final Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;
        if (downjoy == null) {
            return;
        }
        downjoy.openLoginDialog(this.activity, new CallbackListener<LoginInfo>() {
            // 当登录框关闭时的回调函数
            @Override
            public void callback(int status, LoginInfo loginResult) {

                // Every branch also needs a non-null loginResult, so a null result with any status
                // sends no callback.
                if (status == 2000 && loginResult != null) {
                    final String umid = loginResult.getUmid();
                    final String nickname = loginResult.getUserName();
                    // 登录成功，通过传回的LoginInfo对象可获得umid和token。

                    final String token = loginResult.getToken();
                    CommonSdkImplDangle.this.umid = umid;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The app ID goes out as a string, unlike the Baidu path, which sends a
                        // number.
                        jsonObject.put("appid", appConfig[0] + "");
                        jsonObject.put("token", token);
                        jsonObject.put("umid", umid);
                        // Because this call is inside the try, a JSONException while building the
                        // object skips the success callback, and no failure is reported either.
                        callback.onLoginSuccess(CommonSdkImplDangle.this.umid, nickname, jsonObject, null, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (status == 2001 && loginResult != null) {
                    callback.onLoginFail(-1);

                } else if (status == 2002 && loginResult != null) {
                    callback.onLoginFail(-1);
                }
            }
        });
    }


    @Override
    public String getUserId() {
        // Reads the shared login info; this class never writes it, so it does not reflect umid.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getVersionName() {
        // Fixed values for this channel, not read from the SDK or config.
        return "4.5.1";
    }

    @Override
    public String getChannelID() {
        return "dangle";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }


}
