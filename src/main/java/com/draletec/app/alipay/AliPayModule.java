/*
 * Exposes one JavaScript-callable payment method that runs the Alipay SDK's payV2 call on a fresh
 * background thread. The caller's promise is then resolved with the SDK's result map serialized as
 * a JSON string. The module registers under its log tag as its bridge name.
 */
package com.draletec.app.alipay;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONObject;

import java.util.Map;

public class AliPayModule extends ReactContextBaseJavaModule {

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private final String TAG = "RCTAliPayModule";

    public AliPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void pay(String orderInfo, Promise promise) {
        Log.d(TAG, "order info: " + orderInfo);

        // payV2 returns its result map directly, so it waits for the payment flow to end; running
        // it here keeps that wait off the calling thread.
        Runnable payRunnable = () -> {

            // getCurrentActivity() is read on the worker thread, so it is whatever activity is
            // current when the thread starts.
            Map<String, String> result = new PayTask(getCurrentActivity()).payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // The promise is only ever resolved, never rejected; success and failure both arrive
            // as keys in the JSON string.
            promise.resolve(new JSONObject(result).toString());
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
