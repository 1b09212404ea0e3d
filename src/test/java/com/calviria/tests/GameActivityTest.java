/*
 * Drives GameActivity under Robolectric with the stub platform and share SDKs and the engine
 * shadows, and checks what reaches the native side and the platform. Each test builds a fresh,
 * resumed activity after clearing the shadows' static call lists. The login and recharge tests
 * play the platform's screens by building the started stub activities from the recorded intents.
 * The stubs' callbacks then report through SDKManager.
 */
package com.calviria.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.calviria.lib.BDSDKFunction;
import com.calviria.lib.GameActivity;
import com.calviria.lib.Helper;
import com.calviria.lib.ThirdLogin;
import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

import engine.ShadowHelper;
import engine.ShadowSDKManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void start() {
        // The shadows' call lists are static and outlive each test, so they are emptied before
        // setup() runs create, start and resume, whose calls the tests then read.
        ShadowHelper.calls.clear();
        ShadowSDKManager.calls.clear();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void startHandsScreenToEngineAndInitialisesPlatform() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Exactly one engine call is expected at start: the display's width, height and density,
        // in that order, formatted as ShadowHelper writes them.
        assertEquals(Collections.singletonList("nativeSetScreenParams " + metrics.widthPixels + " "
                + metrics.heightPixels + " " + metrics.density), ShadowHelper.calls);
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("不可错过的战机物语游戏，脑力开发的最新科研!", UMServiceFactory.getUMSocialService(
                "com.umeng.share", RequestType.SOCIAL).shareContent);
        // Under Robolectric's default portrait configuration Helper reports not landscape, and the
        // platform is set up in portrait to match.
        assertEquals(false, Helper.isLandScape());
        DkPlatformSettings settings = DkPlatform.settings;
        // The platform gets BDSDKFunction's own id and key and the same version name that
        // HelperTest reads from the manifest.
        assertEquals(Arrays.asList(BDSDKFunction.appId, BDSDKFunction.appKey, "2.0.0.2"),
                Arrays.asList(settings.appid, settings.appkey, settings.versionName));
        assertEquals(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT, settings.orient);
        assertEquals(DkPlatformSettings.GameCategory.ONLINE_Game, settings.gameCategory);
    }

    @Test
    public void suspendWindowForwardsOnlyJsonObjects() {
        // The stub keeps the callback that BDSDKFunction registered, so the test fires it
        // directly. Only the text that parses as a JSON object is forwarded, under
        // NotifyBaiDuLogin.
        DkPlatform.suspendWindowCallBack.onResponse("{\"uid\":\"7\"}");
        DkPlatform.suspendWindowCallBack.onResponse("not json");
        assertEquals(Collections.singletonList(
                "NotifySDKMessage BDSDKFunction NotifyBaiDuLogin {\"uid\":\"7\"}"), ShadowSDKManager.calls);
    }

    @Test
    public void loginAnswerReachesEngine() {
        BDSDKFunction.BaiDuLogin();
        loginAnswerReachesEngine(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Shared by both login paths. It checks that the started intent opens the container and then
     * builds that activity so the stub answers the kept callback. The stub echoes the intent's
     * function_code, so 1001 is the code BDSDKFunction put in the login intent, and it reaches the
     * engine unchanged.
     */
    private void loginAnswerReachesEngine(Intent login) {
        assertEquals(DKContainerActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(DKContainerActivity.class, login).setup();
        assertEquals(Collections.singletonList(
                "NotifySDKMessage BDSDKFunction NotifyBaiDuLogin {\"function_code\":1001}"), ShadowSDKManager.calls);
    }

    @Test
    public void requestLoginStartsThirdLoginWhichRunsPlatformLogin() {
        // RequestLogin returns true and opens ThirdLogin rather than starting the platform login
        // itself.
        assertTrue(Helper.RequestLogin());
        Intent thirdLogin = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdLogin.class.getName(), thirdLogin.getComponent().getClassName());
        // Building ThirdLogin runs its onCreate, which starts the platform login; that start is
        // the next one read.
        Robolectric.buildActivity(ThirdLogin.class, thirdLogin).setup();
        loginAnswerReachesEngine(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rechargesFromEngineThreadKeepTheirAmountsAndAnswerUnpaid() throws Exception {
        // The recharges come from a second thread, as the engine's calls do, so their activity
        // starts are only seen once the main looper is idled.
        Thread engine = new Thread(() -> {
            BDSDKFunction.BaiRecharge(10, 100, "gold", "ten");
            BDSDKFunction.BaiRecharge(20, 100, "gold", "twenty");
        });
        engine.start();
        engine.join();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns the latest start first, so the second recharge is read
        // before the first.
        Intent second = shadowOf(activity).getNextStartedActivity();
        Intent first = shadowOf(activity).getNextStartedActivity();
        // Numeric arguments reach the intent as strings, so amount 10 becomes cp_amount "10" and
        // ratio 100 becomes "100". Recharges carry function_code 2001.
        assertEquals(Arrays.asList(2001, "10", "100", "gold", "ten"), Arrays.asList(
                first.getIntExtra("function_code", 0), first.getStringExtra("cp_amount"),
                first.getStringExtra("cp_exchange_ratio"), first.getStringExtra("cp_gamebi_name"),
                first.getStringExtra("cp_pay_desc")));
        assertEquals("20", second.getStringExtra("cp_amount"));
        String orderId = second.getStringExtra("cp_order_id");
        // Each recharge gets its own order id of 32 lowercase hex digits.
        assertTrue(orderId.matches("[0-9a-f]{32}"));
        assertNotEquals(first.getStringExtra("cp_order_id"), orderId);

        // Only the second recharge goes through the pay-center stub, which always answers unpaid,
        // so one NotifyBaiDuRecharge call with that order id and amount is expected.
        Robolectric.buildActivity(DKPaycenterActivity.class, second).setup();
        assertEquals(Collections.singletonList("NotifySDKMessage BDSDKFunction NotifyBaiDuRecharge "
                + "{\"function_code\":2001,\"cp_order_id\":\"" + orderId
                + "\",\"cp_amount\":\"20\",\"state\":\"unpaid\"}"), ShadowSDKManager.calls);
    }

    @Test
    public void lifecycleReachesPlatformAndExitDestroysIt() {
        // setup() already resumed the activity, so tearing it down adds only the pause after the
        // logged resume. Destroying the activity must also clear the platform's settings.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onResume YOUR_APP_ID", "onPause YOUR_APP_ID"), ShadowLog.getLogsForTag(
                "DKGameSDK").stream().map(log -> log.msg).collect(Collectors.toList()));
        assertNull(DkPlatform.settings);

        // A new activity initialises the platform again, so the final null check shows that
        // ExitGame itself destroys the platform.
        Robolectric.buildActivity(GameActivity.class).setup();
        // checkExit turns System.exit into a SecurityException so the test process survives.
        // checkPermission allows everything else, including the reset in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Helper.ExitGame();
            fail("ExitGame returned");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertNull(DkPlatform.settings);
    }
}
