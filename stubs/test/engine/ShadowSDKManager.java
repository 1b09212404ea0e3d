// Stand-in for the game's native engine: its side of SDKManager's messages prints each call and
// keeps it for the tests.
package engine;

import com.calviria.lib.SDKManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SDKManager.class)
public class ShadowSDKManager {
    public static final List<String> calls = new ArrayList<String>();

    @Implementation
    protected static void nativeNotifySDKMessage(String sdkName, String funcName, String message) {
        String call = "NotifySDKMessage " + sdkName + " " + funcName + " " + message;
        System.out.println("engine: " + call);
        calls.add(call);
    }
}
