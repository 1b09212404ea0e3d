/*
 * Checks Helper's static device and system helpers against a GameActivity built under Robolectric,
 * whose onCreate runs Helper.init. Storage and orientation are read at init, so the tests change
 * them through shadows and call Helper.init again. Clipboard and phone id are read on each call.
 * Started intents are read back through the activity's shadow.
 */
package com.calviria.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.calviria.lib.GameActivity;
import com.calviria.lib.Helper;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    private GameActivity activity;

    @Before
    public void start() {
        // Storage is marked removed before the activity is built, because Helper.init in onCreate
        // reads the storage values.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void storageIsZeroWithoutAndSizedWhenMounted() {
        // Without mounted storage the directory is an empty string and both sizes are 0.
        assertEquals(Arrays.asList("", 0L, 0L), Arrays.asList(Helper.GetExtStorageDir(),
                Helper.GetExtStorageTotalSize(), Helper.GetExtStorageAvailSize()));

        File dir = Environment.getExternalStorageDirectory();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100 blocks, 50 free and 40 available. With ShadowStatFs's 4096-byte blocks the
        // total is 100 * 4096 = 409600 bytes. The available size uses the 40 available blocks, 40
        // * 4096 = 163840, not the 50 free ones.
        ShadowStatFs.registerStats(dir, 100, 50, 40);
        // Init runs again so the mounted state and the new sizes are read.
        Helper.init(activity);
        assertEquals(Arrays.asList(dir.toString(), 100L * 4096, 40L * 4096), Arrays.asList(
                Helper.GetExtStorageDir(), Helper.GetExtStorageTotalSize(), Helper.GetExtStorageAvailSize()));
    }

    @Test
    public void versionNameComesFromManifest() {
        // Must match the version name that GameActivityTest expects the platform to be given.
        assertEquals("2.0.0.2", Helper.getVersionName());
    }

    @Test
    public void installAndUninstallStartSystemIntents() {
        Helper.installApp("/sdcard/game.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        // Installing views the file URI with the package-archive MIME type.
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, Uri.fromFile(new File("/sdcard/game.apk")),
                "application/vnd.android.package-archive"),
                Arrays.asList(install.getAction(), install.getData(), install.getType()));
        Helper.uninstallApp("com.example.old");
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        // Uninstalling uses ACTION_DELETE on a package: URI built from the name.
        assertEquals(Arrays.asList(Intent.ACTION_DELETE, Uri.parse("package:com.example.old")),
                Arrays.asList(uninstall.getAction(), uninstall.getData()));
    }

    @Test
    public void pasteboardGivesClipboardTextOrEmpty() {
        // An empty clipboard gives an empty string, and text set later is seen without re-running
        // init.
        assertEquals("", Helper.GetPasteboardContext());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "GIFT-42"));
        assertEquals("GIFT-42", Helper.GetPasteboardContext());
    }

    @Test
    public void deviceIdsAreModelAndPhoneIdUuid() {
        assertEquals(Build.MODEL, Helper.getDeviceID());
        // With no phone id set, the open UDID is empty.
        assertEquals("", Helper.getOpenUDID());
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("358240051111110");
        // A fixed phone id must give this fixed UUID, so the value is derived from the id on each
        // call and is not random.
        assertEquals("e5a3d00a-b4dd-3252-98fc-9633a76dd16d", Helper.getOpenUDID());
    }

    @Test
    public void openUrlTargetsBrowserElseAnyViewer() {
        Uri news = Uri.parse("https://example.com/news");
        // With activity checking on, Robolectric rejects starts that resolve to no activity, so
        // each target the test accepts must be registered first.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PackageManager packages = activity.getPackageManager();
        // GameActivity's own resolve entry is reused as a generic viewer.
        ResolveInfo viewer = packages.resolveActivity(new Intent(activity, GameActivity.class), 0);
        shadowOf(packages).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, news), viewer);
        Helper.AndroidOpenUrl(news.toString());
        Intent view = shadowOf(activity).getNextStartedActivity();
        // With only a generic viewer the intent has no component, so any viewer may take it.
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, news, null),
                Arrays.asList(view.getAction(), view.getData(), view.getComponent()));

        // Once the stock browser resolves, Helper names its BrowserActivity explicitly.
        shadowOf(packages).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, news)
                .setClassName("com.android.browser", "com.android.browser.BrowserActivity"), viewer);
        Helper.AndroidOpenUrl(news.toString());
        assertEquals("com.android.browser.BrowserActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void landscapeIsReadAtInit() {
        // Orientation is read at init, so the qualifier change only shows after Helper.init runs
        // again.
        RuntimeEnvironment.setQualifiers("+land");
        Helper.init(activity);
        assertTrue(Helper.isLandScape());
    }
}
