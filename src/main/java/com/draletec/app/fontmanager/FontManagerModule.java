/*
 * Downloads font files into an app-private "fonts" directory and registers them with React
 * Native's font manager so text can use them by name. A font's file name doubles as its family
 * name, and a font counts as present purely because that file exists. registerAllFonts
 * re-registers every saved file, so it is the step that makes earlier downloads usable again after
 * the app restarts. Results reach JavaScript through one-shot callbacks, some of them invoked from
 * a background thread.
 */
package com.draletec.app.fontmanager;

import android.graphics.Typeface;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.views.text.ReactFontManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FontManagerModule extends ReactContextBaseJavaModule {
    private String TAG = "FontManagerModule";

    public FontManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "FontManager";
    }

    @ReactMethod
    public void downloadAndRegisterFont(String fontName, String fontUrl, Callback callback) throws IOException {
        Log.d(TAG, "downloadAndRegisterFont. fontName: " + fontName + ", fontUrl: " + fontUrl);
        // The check only looks for the file on disk, so a file left from an earlier run reports
        // true here even if it is not yet registered in this process.
        if (isFontRegistered(fontName)) {
            callback.invoke(true);
            return;
        }

        // The network and file work runs on a new thread, and the callback is invoked from that
        // thread once, with true or false.
        new Thread(() -> {
            try {
                URL url = new URL(fontUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                File dir = new File(getReactApplicationContext().getFilesDir(), "fonts");
                if (!dir.exists()) {
                    // mkdirs also creates the parent directories, and its result is not checked; a
                    // failure surfaces later when the output stream is opened.
                    dir.mkdirs();
                }
                // fontName is used unchanged as both the file name here and the family name passed
                // to addCustomFont.
                File fontFile = new File(dir, fontName);
                try (InputStream inputStream = connection.getInputStream();
                     FileOutputStream outputStream = new FileOutputStream(fontFile)) {
                    byte[] buffer = new byte[1024];
                    int len;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream; the
                    // try-with-resources closes both streams before the file is parsed.
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                }
                Typeface typeface = Typeface.createFromFile(fontFile);
                ReactFontManager.getInstance().addCustomFont(fontName, typeface);
                callback.invoke(true);
            } catch (Exception e) {
                // Any failure, including a bad URL, an I/O error or an unparseable font, removes
                // the possibly partial file so a later isFontRegistered call does not report it as
                // present.
                new File(new File(getReactApplicationContext().getFilesDir(), "fonts"), fontName).delete();
                callback.invoke(false);
            }
        }).start();
    }


    @ReactMethod
    public void isFontDownloaded(String fontName, Callback callback) {
        try {
            if (isFontRegistered(fontName)) {
                callback.invoke(true);
            } else {
                callback.invoke(false);
            }
        } catch (Exception e) {
            // On an exception the callback receives the exception text instead of a boolean, so
            // JavaScript callers must handle both types.
            callback.invoke(e.toString());
        }
    }

    @ReactMethod
    public void registerAllFonts() {
        File dir = new File(getReactApplicationContext().getFilesDir(), "fonts");
        // listFiles returns null when the directory does not exist yet, which the null check
        // treats as having no fonts.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    // The file name becomes the family name, matching the name used when it was
                    // downloaded.
                    String fontName = file.getName();
                    Typeface typeface = Typeface.createFromFile(file);
                    ReactFontManager.getInstance().addCustomFont(fontName, typeface);
                }
            }
        }
    }

    @ReactMethod
    public void deleteFont(String fontName, Callback callback) {
        File dir = new File(getReactApplicationContext().getFilesDir(), "fonts");
        File fontFile = new File(dir, fontName);
        if (fontFile.exists()) {
            // Only the file is removed; a typeface already added to the font manager stays
            // registered for the rest of the process.
            fontFile.delete();
            callback.invoke(true);
        } else {
            callback.invoke(false);
        }
    }

    private boolean isFontRegistered(String fontName) {
        File dir = new File(getReactApplicationContext().getFilesDir(), "fonts");
        File fontFile = new File(dir, fontName);
        return fontFile.exists();
    }
}
