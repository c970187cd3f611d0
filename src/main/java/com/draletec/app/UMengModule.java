/*
 * React Native bridge module whose init, called from JavaScript, configures the analytics SDK for
 * the phone device type.
 */
package com.draletec.app;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.umeng.commonsdk.UMConfigure;

public class UMengModule extends ReactContextBaseJavaModule {
    UMengModule(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void init() {
        Log.d("UMengModule", "initialize umeng config.");
        // The current activity supplies the context, so init should be called while an activity is
        // attached.
        UMConfigure.init(getCurrentActivity(), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APPKEY");
        Log.d("UMengModule", "Successfully init umeng config.");
    }

    @Override
    public String getName() {
        return "UMengModule";
    }
}
