/*
 * Shows a full-screen splash ad for the ad code id passed in the launching intent, then closes
 * itself. onCreate builds an ad slot, registers a load listener and starts a load with a 5000 ms
 * limit. On success the ad view goes into the splash container and an interaction listener is
 * attached. An error, a timeout, a skip or the end of the ad countdown each finish the activity.
 * The container field is shared between onCreate and the load callback.
 */
package com.draletec.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashAdActivity extends AppCompatActivity {

    private FrameLayout mSplashContainer;
    String TAG = "SplashAdActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default enter transition with the two animation resources named here.
        overridePendingTransition(R.anim.rns_fade_in, R.anim.rns_no_animation_20);

        setContentView(R.layout.activity_splash_ad);

        // "codeid" is the extra key that SplashAdModule writes when it starts this activity.
        String codeId = this.getIntent().getExtras().getString("codeid");

        final TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Requests creatives sized for a 1080 by 1920 portrait screen.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(1080, 1920)
                .build();

        final TTAdNative.SplashAdListener splashAdListener = new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load leaves nothing to show, so the activity closes and the screen
                // underneath returns.
                SplashAdActivity.this.finish();
            }

            @Override
            public void onTimeout() {
                SplashAdActivity.this.finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                //获取SplashView
                View splashView = ad.getSplashView();
                //mSplashContainer是createTTAdNative所在的Activity根布局的FrameLayout
                if (splashView != null && mSplashContainer != null && !SplashAdActivity.this.isFinishing()) {
                    // The view is added only when it and the container exist and the activity is
                    // not finishing; old children are cleared so a single ad view is shown.
                    mSplashContainer.removeAllViews();
                    //把SplashView添加到ContentView
                    mSplashContainer.addView(splashView);
                } else {
                    Log.d(TAG, "onSplashAdLoad failed");
                }

                // This listener is attached even when the ad view could not be added.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        // Skipping and the countdown ending both close the splash screen, while
                        // clicks and impressions do nothing.
                        SplashAdActivity.this.finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        SplashAdActivity.this.finish();
                    }
                });
            }
        };
        // This must be assigned before loadSplashAd, because the load callback reads this field to
        // place the ad view.
        mSplashContainer = findViewById(R.id.splash_container);
        // 5000 is the load timeout in milliseconds; past it, onTimeout finishes the activity.
        ttAdNative.loadSplashAd(slot, splashAdListener, 5000);
    }


}
