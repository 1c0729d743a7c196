/*
 * Holds the SDK's version, file paths and the base payment URL, plus a switch between test and
 * live URLs.
 */
package cn.dalvotor.charge.widget.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import cn.dalvotor.charge.widget.sdk.util.SpUtil;

public class Constants {
	/**sdk version 1.0*/ 
	public static final String SDK_VERSION = "1.0";
	public final static String ACCOUNT_PASSWORD_FILE = "/Android/data/DalvoTor/ZM.DAT";
	public final static  String ASSETS_RES_PATH = "dalvotor_res/";
	public  static boolean BASIC_TESTENVIRONMENT = false;// 是否是测试环境
	/**
	 * 基础API接口地址
	 */
	public static String BASIC_GAMECENTER_URL = gameCenterUrl();
	
	public static void setEnvironment(boolean test){
		BASIC_TESTENVIRONMENT = test;
		BASIC_GAMECENTER_URL = gameCenterUrl();
	}

	/**
	 * A system property named dalvotor.pay.url overrides both URLs.
	 */
	private static String gameCenterUrl() {
		return System.getProperty("dalvotor.pay.url", BASIC_TESTENVIRONMENT ? "http://pay-test.example/"
				: "http://pay.example/");
	}
	
	public static String getSdkVersion(Context context) {
        // A version stored in preferences wins over SDK_VERSION.
        if (!TextUtils.isEmpty(SpUtil.getPlainString(context, "SDK_VERSION"))) {
            return SpUtil.getPlainString(context, "SDK_VERSION");
        }
        return SDK_VERSION;
    }
	
	public static void setSdkVersion(Context context, String version) {
        SpUtil.putPlainString(context, "SDK_VERSION", version);
    }
}
