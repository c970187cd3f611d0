/*
 * Builds the app's one ReactNativeHost and hands it to React Native through getReactNativeHost.
 * Its package list adds React Native's core package and the four app packages whose modules JS
 * calls. onCreate loads native libraries before the host's instance manager is first requested.
 */
package com.draletec.app;

import android.app.Application;

import com.draletec.app.alipay.AliPayPackage;
import com.draletec.app.fontmanager.FontManagerPackage;
import com.draletec.app.splashad.SplashAdPackage;
import com.draletec.app.umeng.UMengPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // With developer support off, React Native loads the JS bundle packed into the app
            // instead of asking a dev server.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Host in the tests reads this list by reflection, so a package added here can be
            // found there by module name.
            return Arrays.asList(
                    new MainReactPackage(),
                    new SplashAdPackage(),
                    new UMengPackage(),
                    new AliPayPackage(),
                    new FontManagerPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SoLoader must be ready before the instance manager is created on the next line, since
        // React Native loads its native libraries through it.
        SoLoader.init(this, false);
        ReactNativeFlipper.initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
    }
}
