// Stand-in for the Pangle (CSJ) ad SDK, not on Maven Central: a plain ad service.
// It answers at once, so its load never times out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdNative {
    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            listener.onError(40006, "code id is empty");
        } else {
            listener.onSplashAdLoad(new TTSplashAd(context, slot));
        }
    }
}
