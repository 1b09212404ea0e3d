/*
 * Connects the game to the platform SDK. init stores the given context as the current activity,
 * tears down any earlier platform state, then configures and starts the platform and registers the
 * floating-window callback. Login and recharge requests move onto the UI thread and launch an SDK
 * activity through an intent. Each JSON response is forwarded to SDKManager.NotifySDKMessage under
 * a login or recharge message name. init must run before anything else, since every other method
 * uses the stored context or activity.
 */
package com.calviria.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.duoku.game.DKGameSDK;
import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BDSDKFunction {
    public static final boolean DEBUG = true; // 是否开发模式

    private static final String TAG = "BDSDKFunction";

    public static final String appId = "YOUR_APP_ID";
    public static final String appKey = "YOUR_APP_KEY";

    /**
     * Null until init runs; after init it is the same object as nowUseActivity.
     */
    private static Context s_globalContext = null;
    private static Activity nowUseActivity = null;
	public static String newStrGamebiName = "";
	public static String newStrPayDesc = "";
	public static int newAmount = 0;
	public static int newExchangeRatio = 0;
    public static JSONObject logInUserInfo = null;

    public static void init(Context pContext, Bundle savedInstanceState) {
    	s_globalContext = pContext;
		// The cast needs the context to be an Activity; any other Context throws
		// ClassCastException here.
		nowUseActivity = (Activity)s_globalContext;
        Log.e("DkPlatform destroy", "begin");
        // The platform is destroyed before initApp, so a repeated init starts from fresh platform
        // state.
        DkPlatform.destroy(pContext);
        Log.e("DkPlatform destroy", "end");
        initApp();
        setDkSuspendWindowCallBack();
        Log.e("setDkSuspendWindowCallBack ", "end");
    }
	public static void initApp(){
		DkPlatformSettings appInfo = new DkPlatformSettings();
		appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		appInfo.setAppid(appId);
		appInfo.setAppkey(appKey);

		// 游戏客户端版本
		appInfo.setmVersionName("2.0.0.2");

        appInfo.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);

		// Starts the platform with the settings built above, bound to the stored activity.
		DkPlatform.init(nowUseActivity, appInfo);
	}
	public static void setDkSuspendWindowCallBack(){
		// Floating-window responses go out under the same login message name as duokuLogin, so the
		// receiver handles both in one place.
		DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() {
            @Override
            public void onResponse(String paramString) {
                try {
                    // Parsing and re-serialising makes a non-JSON response throw and be printed
                    // instead of forwarded; this catch takes any Exception, while the login
                    // callback catches only JSONException.
                    SDKManager.NotifySDKMessage("BDSDKFunction", "NotifyBaiDuLogin", new JSONObject(paramString).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
	}
    public static void BaiDuLogin(){
        // The SDK launch is posted to the UI thread, so BaiDuLogin can be called from any thread.
        nowUseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                duokuLogin();
            }
        });
    }
    public static void duokuLogin(){
        DkPlatform.invokeActivity(s_globalContext,getLoginIntent() ,	new IDKSDKCallBack() {
			@Override
			public void onResponse(String paramString) {
				try {
					SDKManager.NotifySDKMessage("BDSDKFunction", "NotifyBaiDuLogin", new JSONObject(paramString).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
    /**
     * function_code is the only extra and tells the shared container activity which screen to
     * open.
     */
    public static Intent getLoginIntent() {
 	    Bundle bundle = new Bundle();
 	    bundle.putInt("function_code", 1001);
 	    Intent intent = new Intent(s_globalContext, DKContainerActivity.class);
 	    intent.putExtras(bundle);
 	    return intent;
    }
    /**
     * Numeric arguments are sent as decimal strings; for example, amount 6 and ratio 10 become "6"
     * and "10".
     */
    public static Intent getRechargeIntent(int amount, int exchangeRatio, String strGamebiName,String strOrderId,String strPayDesc ) {
        Bundle bundle = new Bundle();
        bundle.putInt("function_code", 2001);
		bundle.putString("cp_amount", "" + amount);
		bundle.putString("cp_exchange_ratio", "" + exchangeRatio);
		bundle.putString("cp_order_id", strOrderId);
		bundle.putString("cp_pay_desc", strPayDesc);
		bundle.putString("cp_gamebi_name", strGamebiName);
		Intent intent = new Intent(s_globalContext, DKPaycenterActivity.class);
		intent.putExtras(bundle);
		return  intent;
    }
    public static void recharge(int amount, int exchangeRatio,String strGamebiName, String strPayDesc) {
        // Each call makes a new order id: a random UUID with its four hyphens removed, leaving 32
        // hex characters.
        UUID guid = UUID.randomUUID();
        String strOrderId = guid.toString();
        strOrderId=strOrderId.replace("-", "");
        DkPlatform.invokeActivity(s_globalContext,
                getRechargeIntent(amount, exchangeRatio, strGamebiName, strOrderId, strPayDesc), new IDKSDKCallBack() {
                 	@Override
                    public void onResponse(String paramString) {
						// The raw response is logged, tagged with the anonymous callback's class
						// name, before it is parsed.
						Log.i(this.getClass().getName(), paramString);
						try {
							SDKManager.NotifySDKMessage("BDSDKFunction", "NotifyBaiDuRecharge", new JSONObject(paramString).toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
		});
	}
    public static void BaiRecharge(final int amount, final int exchangeRatio,final String strGamebiName, final String strPayDesc){
    	// The fields keep the latest call's values; the runnable recharges with its own call's
    	// arguments, so two calls made before it runs keep their own amounts.
    	newStrGamebiName=strGamebiName;
    	newStrPayDesc=strPayDesc;
    	newAmount=amount;
    	newExchangeRatio=exchangeRatio;
        // The recharge intent is launched on the UI thread, so BaiRecharge can be called from any
        // thread.
        nowUseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recharge(amount, exchangeRatio, strGamebiName, strPayDesc);
            }
        });
    }
    public static void DestroyDkPlatform(){	
        // Uses the context stored by init, so it only works after init has run.
        DkPlatform.destroy(s_globalContext);
    }
    public static void onResume(Context pContext){
        // onResume and onPause use the caller's context together with the fixed appId.
        DKGameSDK.onResume(pContext, BDSDKFunction.appId);
    }
    public static void onPause(Context pContext){
        DKGameSDK.onPause(pContext, BDSDKFunction.appId);
    }
    public static void onDestroy(Context pContext){
    	
    	// Destroys the platform through the stored context, like DestroyDkPlatform.
    	DkPlatform.destroy(s_globalContext);
    }
}
