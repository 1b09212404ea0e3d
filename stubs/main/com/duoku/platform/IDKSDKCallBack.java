// Stand-in for the Duoku game platform SDK: the callback that gets the platform's JSON answers.
package com.duoku.platform;

public interface IDKSDKCallBack {
    void onResponse(String paramString);
}
