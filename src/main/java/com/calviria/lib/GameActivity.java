/*
 * onCreate runs Helper.init before BDSDKFunction.init and passes the saved state on. Resume and
 * pause reach BDSDKFunction after the superclass call, while destroy reaches it before
 * super.onDestroy.
 */
package com.calviria.lib;

import android.app.Activity;
import android.os.Bundle;

// The game's start Activity: loads the native engine and hands it the helpers' context.
public class GameActivity extends Activity {
    static {
        // Loads libgame when the class is first initialised, so the library is in place before
        // onCreate runs.
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.init(this);
        BDSDKFunction.init(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BDSDKFunction.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BDSDKFunction.onPause(this);
    }

    @Override
    protected void onDestroy() {
        BDSDKFunction.onDestroy(this);
        super.onDestroy();
    }
}
