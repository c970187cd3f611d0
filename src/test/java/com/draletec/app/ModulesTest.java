/*
 * Checks the SplashAd, UMeng and Alipay modules through Host and the SDK stubs, with a new Host
 * and activity for each test. Some splash tests call the module and inspect the intent it starts.
 * Others build SplashAdActivity directly with a codeid and inspect its container, the countdown on
 * the main looper and load errors. UMeng and Alipay are checked by reading back what the stubs
 * recorded from their last call.
 */
package com.draletec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.draletec.app.alipay.AliPayModule;
import com.draletec.app.splashad.SplashAdActivity;
import com.draletec.app.splashad.SplashAdModule;
import com.draletec.app.umeng.UMengModule;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    private final Host host = new Host();

    /**
     * Builds the splash screen straight from an intent and skips the module; a null codeid makes
     * the ad stub report an error.
     */
    private SplashAdActivity splash(String codeId) {
        Intent intent = new Intent(host.activity, SplashAdActivity.class).putExtra("codeid", codeId);
        return Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
    }

    @Test
    public void loadSplashAdOpensTheSplashScreenWithTheCodeId() throws Exception {
        SplashAdModule module = host.module("SplashAd");
        module.loadSplashAd(JavaOnlyMap.of("appid", "5001", "codeid", "887"));
        // getNextStartedActivity removes the intent it returns, so the final assertion sees only
        // activities started after this point.
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("887", started.getStringExtra("codeid"));

        // With appid missing, then codeid missing, nothing is started.
        module.loadSplashAd(JavaOnlyMap.of("codeid", "887"));
        module.loadSplashAd(JavaOnlyMap.of("appid", "5001"));
        host.context.onHostDestroy(); // no current activity: the ad is not shown
        module.loadSplashAd(JavaOnlyMap.of("appid", "5001", "codeid", "887"));
        // Called with the same context, which now has no current activity.
        new com.draletec.app.SplashAdModule(host.context).loadSplashAd(JavaOnlyMap.of("appid", "5001", "codeid", "887"));
        // None of the four calls after the first started an activity.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    @Test
    public void splashScreenShowsTheScreenSizedAdAndFinishesOnSkip() {
        SplashAdActivity activity = splash("887");
        // The screen puts exactly one view, the ad's, into this container.
        ViewGroup container = activity.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams ad = container.getChildAt(0).getLayoutParams();
        // The ad must match the display in pixels: on a 1080 by 1920 pixel display, for example,
        // both sides read 1080x1920.
        assertEquals(screen.widthPixels + "x" + screen.heightPixels, ad.width + "x" + ad.height);
        // Showing the ad must not finish the screen by itself.
        assertFalse(activity.isFinishing());
        // In the stub a tap is the Skip action, and the screen answers it by finishing.
        container.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashScreenFinishesWhenTheCountdownEnds() {
        SplashAdActivity activity = splash("887");
        assertFalse(activity.isFinishing());
        // Advancing the paused main looper by the countdown runs the stub's delayed onAdTimeOver,
        // which must finish the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.COUNTDOWN_MS));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashScreenFinishesOnALoadError() {
        // With no codeid the stub's loader calls onError, so no ad view is added and the screen
        // finishes.
        SplashAdActivity activity = splash(null);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.splash_container)).getChildCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void umengInitConfiguresAnalyticsWithTheCurrentActivity() throws Exception {
        host.<UMengModule>module("UMengModule").init();
        // init must pass the current activity, not the application, as UMeng's context.
        assertSame(host.activity, UMConfigure.context);
        assertEquals(UMConfigure.DEVICE_TYPE_PHONE, UMConfigure.deviceType);
        // The app key is a fixed string in the module and is compared exactly as written.
        assertEquals("YOUR_UMENG_KEY", UMConfigure.appKey);
    }

    @Test
    public void payHandsTheOrderToPayTaskOnItsOwnThreadAndResolvesItsResult() throws Exception {
        AliPayModule module = host.module("RCTAliPayModule");
        // ask waits up to 10 s because pay answers from another thread; the stub throws if it is
        // called on the main thread.
        Object answer = Host.ask(cb -> module.pay("order=1", new PromiseImpl(cb, null)));
        assertEquals("order=1", PayTask.lastOrder);
        assertSame(host.activity, PayTask.lastActivity);
        // The promise resolves with the stub's result map as a JSON object string, such as
        // resultStatus 6001 with memo "not paid".
        assertEquals(new JSONObject(PayTask.lastResult).toString(), answer);
    }
}
