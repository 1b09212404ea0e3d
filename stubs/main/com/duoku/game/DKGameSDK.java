// Stand-in for the Duoku game platform SDK (sign-in and billing), which no registry serves.
package com.duoku.game;

import android.content.Context;
import android.util.Log;

public class DKGameSDK {
    public static void onResume(Context context, String appId) {
        Log.i("DKGameSDK", "onResume " + appId);
    }

    public static void onPause(Context context, String appId) {
        Log.i("DKGameSDK", "onPause " + appId);
    }
}
