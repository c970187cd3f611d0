/*
 * Bridge module that initialises the ad SDK with an app id from JavaScript and, once
 * initialisation succeeds, launches SplashAdActivity with the requested code id. The application
 * context passed in the constructor is kept for the SDK init call. The splash itself is shown
 * asynchronously from the SDK's success callback, not by loadSplashAd directly.
 */
package com.draletec.app.splashad;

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
     * Holds the ReactApplicationContext from the constructor and is passed to TTAdSdk.init.
     */
    Context context;
    SplashAdModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void init(ReadableMap param) {
        // Only logs; all SDK setup actually happens in loadSplashAd.
        Log.d(TAG, "init");
    }

    @ReactMethod
    public void loadSplashAd(ReadableMap param) {
        String appId = null;
        if (param.hasKey("appid")) {
            appId = param.getString("appid");
        }
        String id = null;
        if (param.hasKey("codeid")) {
            id = param.getString("codeid");
        }
        // Both "appid" and "codeid" are required; if either key is missing the call silently does
        // nothing.
        if (appId == null || id == null) {
           return;
        }
        Log.d(TAG, "loadSplashAd");
        // id is assigned more than once, so it cannot be captured by the anonymous callback; this
        // single-assignment copy can.
        String codeId = id;
        // The SDK is initialised on every loadSplashAd call, with the given app id and fixed
        // options.
        TTAdSdk.init(context,
                new TTAdConfig.Builder().
                appId(appId).
                useTextureView(true).
                appName("DraleTec").
                titleBarTheme(1).
                allowShowNotify(true).
                debug(true).
                supportMultiProcess(false).
                build(),
                new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Activity activity = getCurrentActivity();
                        // With no foreground activity there is nothing to start the splash screen
                        // from, so the ad is skipped.
                        if (activity == null) {
                            return;
                        }
                        Intent intent = new Intent(activity, SplashAdActivity.class);
                        intent.putExtra("codeid", codeId);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.d(TAG, "fail: Init CSJ SDK");
                    }
                });
        // This runs as soon as init returns, before success or fail is necessarily called, so it
        // does not confirm initialisation.
        Log.d(TAG, "loadSplashAd init success");
    }
}
