// Stand-in for the Duoku game platform SDK: the settings that the game initialises it with.
package com.duoku.platform;

public class DkPlatformSettings {
    public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

    public enum GameCategory { ONLINE_Game }

    public GameCategory gameCategory;
    public String appid;
    public String appkey;
    public String versionName;
    public int orient;

    public void setGameCategory(GameCategory gameCategory) {
        this.gameCategory = gameCategory;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setmVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setOrient(int orient) {
        this.orient = orient;
    }
}
