/*
 * React Native bridge module, exposed to JavaScript as "SplashAd", that starts the splash ad flow.
 * loadSplashAd reads the app id and ad code id from the JavaScript map and initializes the ad SDK
 * with the app id. Once initialization succeeds, it launches SplashAdActivity over the current
 * activity and passes the code id as an intent extra. init only logs.
 */
package com.draletec.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class SplashAdModule extends ReactContextBaseJavaModule {

  private static final String TAG = "SplashAd";

  /**
   * Application context used to initialize the ad SDK.
   */
  Context context;

  SplashAdModule(ReactApplicationContext context) {
    super(context);
    this.context = context;
  }

  @ReactMethod
  public void init(ReadableMap data) {
    Log.d(TAG, "init");
  }

  @ReactMethod
  public void loadSplashAd(ReadableMap data) {
    // Both values start as null, so a missing key skips the whole load.
    String appid = null;
    String codeid = null;
    if (data.hasKey("appid")) {
      appid = data.getString("appid");
    }

    if (data.hasKey("codeid")) {
      codeid = data.getString("codeid");
    }

    // For example, {appid: "a", codeid: "c"} initializes the SDK and launches the ad, while a map
    // holding only appid does nothing.
    if (appid != null && codeid != null) {
      Log.d(TAG, "loadSplashAd");
      // codeid is reassigned above, so the anonymous callback needs this final copy.
      String finalCodeid = codeid;
      TTAdSdk.init(context,
        new TTAdConfig.Builder()
        .appId(appid)
        .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
        .appName("DraleTec")
        .titleBarTheme(1)
        .allowShowNotify(true) //是否允许sdk展示通知栏提示
        .debug(true) //可以通过日志排查问题
        .supportMultiProcess(false)//是否支持多进程
        .build(), new TTAdSdk.InitCallback() {
          @Override
          public void success() {
            // With no foreground activity there is nothing to start from, so no splash is shown.
            Activity activity = SplashAdModule.this.getCurrentActivity();
            if (activity == null) {
              return;
            }
            Intent i = new Intent(activity, SplashAdActivity.class);
            i.putExtra("codeid", finalCodeid);
            activity.startActivity(i);
          }

          @Override
          public void fail(int code, String msg) {

          }
        });

      // This is logged right after the init call is issued, before the success callback runs.
      Log.d(TAG, "loadSplashAd init success");

    }

  }

  /**
   * This name is the module's key under NativeModules in JavaScript.
   */
  @Override
  public String getName() {
    return TAG;
  }
}
