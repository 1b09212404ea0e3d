// Stand-in for the Duoku game platform SDK. It keeps the settings and callbacks that it is given;
// its activities answer the kept callback, and a test fires the suspend-window callback as the
// platform's floating window would.
package com.duoku.platform;

import android.content.Context;
import android.content.Intent;

public class DkPlatform {
    public static DkPlatformSettings settings;
    public static IDKSDKCallBack suspendWindowCallBack;
    public static IDKSDKCallBack activityCallBack;

    public static void init(Context context, DkPlatformSettings appInfo) {
        settings = appInfo;
    }

    public static void destroy(Context context) {
        settings = null;
    }

    public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
        suspendWindowCallBack = callBack;
    }

    public static void invokeActivity(Context context, Intent intent, IDKSDKCallBack callBack) {
        activityCallBack = callBack;
        context.startActivity(intent);
    }
}
