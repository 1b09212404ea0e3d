/*
 * Provides device, storage and app services to the native game. init must run first: it stores the
 * activity context, sets share text and an image, records the orientation, passes the screen size
 * and density to native code, keeps the screen on, hands the activity to the web view and picks an
 * external storage path. The storage size getters, install and uninstall, version, clipboard,
 * device identifier, web view and browser helpers all read that stored context or path. When the
 * primary storage is not mounted, the path comes from scanning /proc/mounts and keeping the mount
 * with the most free bytes.
 */
package com.calviria.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.calviria.webview.WYWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.UUID;

public class Helper {
    private static Context s_globalContext = null;
    /**
     * Stays empty when no storage is found; both size getters return 0 in that case.
     */
    private static String s_availableExtStorage = "";

    // Collects candidate external storage mount points from /proc/mounts
    private static String[] getStorageDirectories() {
        // Returns null if /proc/mounts cannot be opened or a read fails, because the array is only
        // built after the whole file has been read; callers must check for null.
        String[] dirs = null;
        BufferedReader bufReader = null;
        try {
            bufReader = new BufferedReader(new FileReader("/proc/mounts"));

            ArrayList<String> list = new ArrayList<String>();
            String line;
            while ((line = bufReader.readLine()) != null) {
                // Only lines that mention vfat or /mnt are examined; in each /proc/mounts line the
                // first token is the device and the second is the mount point.
                if (line.contains("vfat") || line.contains("/mnt")) {
                    StringTokenizer tokens = new StringTokenizer(line, " ");
                    tokens.nextToken(); //device
                    String myMount_point = tokens.nextToken(); //mount point
                    // The primary storage path is accepted directly; other mounts must be vold
                    // block devices that are not secure, asec, obb, mapper or tmpfs mounts.
                    if (myMount_point.equals(Environment.getExternalStorageDirectory().getPath())) {
                        list.add(myMount_point);
                    } else if (line.contains("/dev/block/vold")) {
                        if (!line.contains("/mnt/secure")
                                && !line.contains("/mnt/asec")
                                && !line.contains("/mnt/obb")
                                && !line.contains("/dev/mapper")
                                && !line.contains("tmpfs")) {
                            list.add(myMount_point);
                        }
                    }
                }
            }

            dirs = new String[list.size()];
            for (int i = 0; i < list.size(); i++)
                dirs[i] = list.get(i);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                }
            }
        }
        return dirs;
    }

    private static boolean s_isLandscape;
    public static boolean isLandScape() {
        return s_isLandscape;
    }

    public static void init(Context pContext) {
        s_globalContext = pContext;
        final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share",
                RequestType.SOCIAL);

        //设置分享内容
        mController.setShareContent("不可错过的战机物语游戏，脑力开发的最新科研!");
        //设置分享图片, 参数2为图片的url地址
        mController.setShareMedia(new UMImage(s_globalContext,
                "http://www.umeng.com/images/pic/banner_module_social.png"));

        // The orientation is read only once, here; isLandScape does not follow later rotations.
        int orientation = s_globalContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            s_isLandscape = true;
        } else {
            s_isLandscape = false;
        }
        DisplayMetrics metrics = pContext.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        float density = metrics.density;
        // Passes the pixel size and density to the native side, for example 1080, 1920 and 3.0.
        nativeSetScreenParams(screenWidth, screenHeight, density);

        // The cast needs the context to be an Activity, or it throws ClassCastException.
        Activity activity = (Activity) s_globalContext;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WYWebView.setActivity(activity);

        // A mounted primary storage is used as is; otherwise the scanned mount with the most
        // available bytes is chosen.
        boolean extOK = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

        if (extOK) {
            s_availableExtStorage = Environment.getExternalStorageDirectory().toString();
        } else {
            String[] dirs = getStorageDirectories();
            if (dirs != null && dirs.length > 0) {
                String name = "";
                // size starts at -1, so the first directory wins even with 0 bytes free, and on a
                // tie the earlier one is kept; for example, A with 100 bytes and B with 300 bytes
                // gives B.
                long size = -1;
                for (int i = 0; i < dirs.length; i++) {
                    StatFs statfs = new StatFs(dirs[i]);
                    long cnt = statfs.getAvailableBlocks();
                    long sz = statfs.getBlockSize();
                    // The product is a long, so large cards do not overflow: 2,000,000 blocks ×
                    // 4096 bytes = 8,192,000,000, which is beyond the int range.
                    long availSize = cnt * sz;
                    if (availSize > size) {
                        size = availSize;
                        name = dirs[i];
                    }
                }
                s_availableExtStorage = name;
            } else {
                s_availableExtStorage = "";
            }
        }
    }

    public static void installApp(String path) {
        System.out.println("install App " + path);
        // The APK is opened through a viewer intent with the package-archive MIME type, which
        // hands it to the system installer.
        Intent intent = new Intent(Intent.ACTION_VIEW );
        intent.setDataAndType(
                Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive"
        );
        s_globalContext.startActivity(intent) ;
    }

    public static void uninstallApp(String packname) {
        System.out.println("uninstall App " + packname);
        // Uses the package: URI form, for example package:com.example.app, with the delete action.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packname));
        s_globalContext.startActivity(intent);
    }

    public static String GetExtStorageDir() {
        return s_availableExtStorage;
    }

    public static String getVersionName() {
        String versionName;
        PackageManager pm;
        try {
            pm = s_globalContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(s_globalContext.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "0.0.0.0";
        }
        return versionName;
    }

    public static long GetExtStorageTotalSize() {
        long result;
        // An empty path returns 0 rather than building a StatFs on it.
        if (s_availableExtStorage.length() <= 0) {
            result = 0;
        } else {
            StatFs statfs = new StatFs(s_availableExtStorage);
            long cnt = statfs.getBlockCount();
            long size = statfs.getBlockSize();
            result = cnt * size;
        }
        return result;
    }

    public static long GetExtStorageAvailSize() {
        long result;
        if (s_availableExtStorage.length() <= 0) {
            result = 0;
        } else {
            StatFs statfs = new StatFs(s_availableExtStorage);
            long cnt = statfs.getAvailableBlocks();
            long size = statfs.getBlockSize();
            result = cnt * size;
        }
        return result;
    }

    public static boolean RequestLogin() {
        try {
            // ThirdLogin is loaded by name; any failure, such as the class or its activity entry
            // being absent, returns false instead of throwing.
            Class cls = Class.forName("com.calviria.lib.ThirdLogin");
            s_globalContext.startActivity(new Intent(s_globalContext, cls));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String GetPasteboardContext() {
        // Uses the text-only clipboard API; when the clipboard holds no text, the result is "".
        android.text.ClipboardManager clipboard = (ClipboardManager) s_globalContext.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = clipboard.getText();
        return text == null ? "" : text.toString();
    }
    public static String getDeviceID() {
        // Returns the device model name, with null turned into "".
        String device_model=Build.MODEL;
        if(device_model==null){
            device_model="";
        }
        Log.i("!!!!!!!!!!!!!!!!!!!!!!device_model", "!!"+device_model);
        return device_model;
    }
    public static String getOpenUDID() {
        TelephonyManager tm = (TelephonyManager) s_globalContext.getSystemService(Context.TELEPHONY_SERVICE);
        // When a device id exists, it is hashed into a name-based UUID, so the same id always
        // gives the same UUID string; with no id the result is "".
        String id = tm.getDeviceId();
        Log.i("!!!!!!!!!!!!!!!!!!!!!!getOpenUDID  id", "!!"+id);

        if (id != null) {
            final UUID uuid = UUID.nameUUIDFromBytes(id.getBytes());
            Log.i("!!!!!!!!!!!!!!!!!!!!!!uuid", "!!"+uuid.toString());
            return uuid.toString();
        }
        else
            return "";
    }
    public static void openUrlWithMyWebView1(String url, boolean scalToFit, int left, int top, int right, int bottom) {
        WYWebView.openUrlWithMyWebView1(url, scalToFit, left, top, right, bottom);
    }

    public static void openUrlWithMyWebView2(String url, boolean scalToFit, int x, int y, int width, int height) {
        // Turns width and height into right and bottom edges; for example, x 10, y 20, width 300,
        // height 200 gives 10, 20, 310, 220.
        WYWebView.openUrlWithMyWebView1(url, scalToFit, x, y, x + width, y + height);
    }
    public static void ExitGame() {
        Log.i("!!!!!!!!!!!!!!!!!!!!!!ExitGame", "ExitGame");
        // The platform is destroyed first because System.exit ends the process without later
        // lifecycle callbacks.
        BDSDKFunction.DestroyDkPlatform();
        System.exit(0);
    }
    public static void onClickBack() {
        WYWebView.goBack();
    }

    public static void onClicClose() {
        WYWebView.goClose();
    }
    public static void AndroidOpenUrl(String url)
    {
        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // 打开浏览器窗口
        String className="com.android.browser";
        // The stock browser activity is tried first; where it is absent, any app that views the link opens it.
        it.setClassName(className, className + ".BrowserActivity");
        try {
            s_globalContext.startActivity(it);
        } catch (ActivityNotFoundException e) {
            // Clearing the component lets the system pick any app that views the link; if that
            // also fails, ActivityNotFoundException propagates to the caller.
            it.setComponent(null);
            s_globalContext.startActivity(it);
        }
     }
    /**
     * Implemented in native code and called once from init with the display metrics.
     */
    private static native void nativeSetScreenParams(int width, int height, float density);
}
