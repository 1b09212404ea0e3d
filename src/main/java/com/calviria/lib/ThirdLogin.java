/*
 * finish() in onCreate closes this Activity before it is shown, so only the login opened by
 * BDSDKFunction.duokuLogin stays on screen.
 */
package com.calviria.lib;

import android.app.Activity;
import android.os.Bundle;

// The game's third-party login screen: runs the platform's login, whose answer reaches the engine.
public class ThirdLogin extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BDSDKFunction.duokuLogin();
        finish();
    }
}
