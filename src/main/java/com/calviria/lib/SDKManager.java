/*
 * A static entry that passes each reply unchanged to the native method, named by SDK and function
 * and carrying its message string.
 */
package com.calviria.lib;

// Hands the SDKs' answers to the native engine.
public class SDKManager {
    public static void NotifySDKMessage(String sdkName, String funcName, String message) {
        nativeNotifySDKMessage(sdkName, funcName, message);
    }

    private static native void nativeNotifySDKMessage(String sdkName, String funcName, String message);
}
