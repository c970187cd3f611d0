/*
 * Takes React Native's place in tests: one ReactApplicationContext over the Robolectric
 * application, made current for a fully set-up activity, and modules taken from MainApplication's
 * own package list. module finds a module by the name it reports to JS. fontServer gives download
 * tests a loopback HTTP endpoint. ask turns a callback's answer into a return value and waits for
 * modules that reply from another thread. A Host must exist before module is called, because the
 * context's resumed activity is what modules see as their current activity.
 */
package com.draletec.app;

import android.app.Activity;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Does React Native's part: a context over the app with a resumed activity, and its modules. */
class Host {
    /**
     * setup drives the activity through create, start and resume, so it is in the state of a
     * running app's activity.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());

    Host() {
        // Makes the context report this activity as current; modules that start screens or hand an
        // activity to SDKs read it from here.
        context.onHostResume(activity);
    }

    /** The module that JS calls by this name, created by a package that MainApplication hands over. */
    @SuppressWarnings("unchecked")
    <T extends NativeModule> T module(String name) throws Exception {
        // getPackages is protected in ReactNativeHost, so it is reached by reflection; the app's
        // anonymous subclass supplies it.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        // A MainApplication made with new is never attached or created. That is enough here,
        // because getReactNativeHost only returns the field and getPackages builds a new list on
        // each call.
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(new MainApplication().getReactNativeHost())) {
            if (reactPackage instanceof TurboReactPackage) {
                continue; // React Native's own modules, which it asks for lazily by name
            }
            // Each call makes new module instances on this Host's context, so two lookups give two
            // independent modules.
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                if (module.getName().equals(name)) {
                    return (T) module;
                }
            }
        }
        // Reached when no non-Turbo package offers a module that reports this name.
        throw new AssertionError("no module " + name);
    }

    /** Serves the font on a loopback port for a path ending in .ttf, cut off midway for .cut, and 404 for the rest. */
    static HttpServer fontServer(byte[] font) throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean cut = path.endsWith(".cut");
            // For .cut, length 0 asks for a chunked body, so the client can tell the body is short
            // only when the connection drops. .ttf sends the exact length, and anything else gets
            // 404 with the font bytes still sent as the body.
            exchange.sendResponseHeaders(cut || path.endsWith(".ttf") ? 200 : 404, cut ? 0 : font.length);
            exchange.getResponseBody().write(font);
            if (cut) {
                // Flushing first sends the bytes written so far, so the client gets part of the
                // body rather than none.
                exchange.getResponseBody().flush();
                throw new IOException("cut off"); // the server drops the connection before the last chunk
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Lets ask take a lambda that may throw checked exceptions while it calls a module.
     */
    interface Call {
        void with(Callback callback) throws Exception;
    }

    /** What a module's method hands its callback (which may run on another thread), or null after 10 s. */
    static Object ask(Call call) throws Exception {
        BlockingQueue<Object> answers = new ArrayBlockingQueue<>(1);
        // Only the callback's first argument is kept; the modules here answer with a single value.
        call.with(args -> answers.add(args[0]));
        // Blocks the test thread until an answer arrives. On timeout poll gives null, which fails
        // the equality assertions instead of hanging.
        return answers.poll(10, TimeUnit.SECONDS);
    }
}
