/*
 * Runs the four app modules end to end once and prints what each did instead of asserting it.
 * SplashAd starts a screen, which is then built and tapped. UMeng's init is read back from the
 * UMConfigure stub, and Alipay's pay is awaited through its promise. FontManager downloads a font
 * from a loopback server, lists its directory and deletes the font. Everything goes through one
 * Host, so all modules share its context and resumed activity.
 */
package com.draletec.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.draletec.app.alipay.AliPayModule;
import com.draletec.app.fontmanager.FontManagerModule;
import com.draletec.app.splashad.SplashAdActivity;
import com.draletec.app.splashad.SplashAdModule;
import com.draletec.app.umeng.UMengModule;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.sun.net.httpserver.HttpServer;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** The start command: React Native's part done by Host, and each module called once as JS would. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void start() throws Exception {
        Host host = new Host();
        SplashAdModule splashAd = host.module("SplashAd");
        // init gets an empty map, so it runs with no settings before the ad is loaded.
        splashAd.init(new JavaOnlyMap());
        // A screen is started only when both appid and codeid are given, as ModulesTest checks.
        splashAd.loadSplashAd(JavaOnlyMap.of("appid", "5001", "codeid", "887"));
        // The module starts the splash screen from the host's current activity, so Robolectric
        // records the intent there without launching anything.
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        System.out.println("SplashAd.loadSplashAd started " + intent.getComponent().getShortClassName()
                + " with codeid " + intent.getStringExtra("codeid"));
        // The recorded intent is built into a real activity, so the ad is shown with the codeid
        // the intent carries.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        // The ad SDK stub puts one TextView, sized by the slot, as the container's first child.
        TextView ad = (TextView) ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildAt(0);
        System.out.println("the splash screen holds the ad's view, " + ad.getLayoutParams().width + "x"
                + ad.getLayoutParams().height + ", \"" + ad.getText() + "\"");
        // The stub's click handler cancels the countdown and reports onAdSkip, and the screen then
        // finishes.
        ad.performClick();
        System.out.println("tapping Skip finishes it: " + splash.isFinishing());

        // The type argument is written out because module is generic and its result goes straight
        // into a call, with no variable to infer from.
        host.<UMengModule>module("UMengModule").init();
        System.out.println("UMengModule.init configured UMeng with " + UMConfigure.context.getClass().getSimpleName()
                + ", device type " + UMConfigure.deviceType + ", key " + UMConfigure.appKey);

        AliPayModule aliPay = host.module("RCTAliPayModule");
        // PromiseImpl with the callback as resolve lets ask wait for pay, whose PayTask call must
        // run off the main thread.
        Object payResult = Host.ask(cb -> aliPay.pay("out_trade_no=1&total_amount=0.01", new PromiseImpl(cb, null)));
        System.out.println("RCTAliPayModule.pay handed PayTask " + PayTask.lastOrder + ", resolved " + payResult);

        // Any bytes will do for the printout. A new server is needed because this class has no
        // setup method.
        HttpServer server = Host.fontServer(new byte[] {0, 1, 0, 0});
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/brand.ttf";
        FontManagerModule fonts = host.module("FontManager");
        // Asked before and after the download, so the output shows false turning into true.
        System.out.println("FontManager.isFontDownloaded: " + Host.ask(cb -> fonts.isFontDownloaded("Brand", cb)));
        System.out.println("FontManager.downloadAndRegisterFont " + url + ": "
                + Host.ask(cb -> fonts.downloadAndRegisterFont("Brand", url, cb)));
        System.out.println("FontManager.isFontDownloaded: " + Host.ask(cb -> fonts.isFontDownloaded("Brand", cb)));
        // Registration prints nothing itself, so the listing of the fonts directory shows which
        // files it went through.
        fonts.registerAllFonts();
        System.out.println("FontManager.registerAllFonts registered "
                + Arrays.toString(new File(host.context.getFilesDir(), "fonts").list()));
        // Deleting twice shows true and then false, because the second call finds no file.
        System.out.println("FontManager.deleteFont: " + Host.ask(cb -> fonts.deleteFont("Brand", cb))
                + ", again: " + Host.ask(cb -> fonts.deleteFont("Brand", cb)));
        // Stopped only at the end, because the download above needed it running.
        server.stop(0);
    }
}
