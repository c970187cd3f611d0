/*
 * Tests FontManagerModule against a loopback HTTP server from Host and the app's files directory.
 * It checks the fonts/<name> file the module writes and, by reflection, ReactFontManager's
 * typeface cache. Each test starts a fresh server before it and stops it after. Modules come from
 * Host, so they are built from the same package list the app registers. Callback answers are
 * awaited through Host.ask and compared as plain Booleans.
 */
package com.draletec.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draletec.app.fontmanager.FontManagerModule;
import com.facebook.react.views.text.ReactFontManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FontManagerModuleTest {
    /**
     * Bytes the server hands out; the saved file must equal them exactly.
     */
    private static final byte[] FONT = {0, 1, 0, 0, 0, 7, 'f', 'o', 'n', 't'};

    private final Host host = new Host();
    /**
     * The module is expected to store each font here under its bare font name, with no extension,
     * which is where the assertions below look.
     */
    private final File fonts = new File(host.context.getFilesDir(), "fonts");

    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        server = Host.fontServer(FONT);
        // The server binds port 0, so its real port is read back here.
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Zero means no grace period for exchanges still open.
        server.stop(0);
    }

    /** Whether ReactFontManager holds a typeface added under this name, which its getTypeface answers with. */
    private static boolean registered(String fontName) throws Exception {
        // The field is private and ReactFontManager offers no query for custom typefaces, so it is
        // read by reflection; getDeclaredField throws NoSuchFieldException if the field is absent.
        Field cache = ReactFontManager.class.getDeclaredField("mCustomTypefaceCache");
        cache.setAccessible(true);
        return ((Map<?, ?>) cache.get(ReactFontManager.getInstance())).containsKey(fontName);
    }

    private FontManagerModule module() throws Exception {
        return host.module("FontManager");
    }

    @Test
    public void downloadSavesRegistersAndIsNotRepeated() throws Exception {
        FontManagerModule module = module();
        // Before any download there is no file, so the answer is false.
        assertEquals(false, Host.ask(cb -> module.isFontDownloaded("Brand", cb)));

        assertEquals(true, Host.ask(cb -> module.downloadAndRegisterFont("Brand", url + "/brand.ttf", cb)));
        // The download must land at fonts/Brand unchanged and be registered under the same name.
        assertArrayEquals(FONT, Files.readAllBytes(new File(fonts, "Brand").toPath()));
        assertTrue(registered("Brand"));

        server.stop(0); // a second download would now fail
        // With the server gone, true here can only come from finding the saved file and skipping
        // the download.
        assertEquals(true, Host.ask(cb -> module.downloadAndRegisterFont("Brand", url + "/brand.ttf", cb)));
        assertEquals(true, Host.ask(cb -> module.isFontDownloaded("Brand", cb)));
    }

    @Test
    public void downloadThatFailsAnswersFalseAndLeavesNoFile() throws Exception {
        // A 404 answers false and must leave no file behind; module() builds a fresh module on
        // each call.
        assertEquals(false, Host.ask(cb -> module().downloadAndRegisterFont("Gone", url + "/missing", cb)));
        assertFalse(new File(fonts, "Gone").exists());
        // brand.cut gets a 200 whose body breaks off, so a partial download must also answer false
        // and leave no file.
        assertEquals(false, Host.ask(cb -> module().downloadAndRegisterFont("Cut", url + "/brand.cut", cb)));
        assertFalse(new File(fonts, "Cut").exists());
    }

    @Test
    public void registerAllFontsRegistersTheFilesOnDisk() throws Exception {
        // The directory may not exist yet, so it is created before the font file is written into
        // it directly.
        fonts.mkdirs();
        Files.write(new File(fonts, "OnDisk").toPath(), FONT);
        // registerAllFonts takes no callback, so registration is checked right after it returns.
        module().registerAllFonts();
        assertTrue(registered("OnDisk"));
    }

    @Test
    public void deleteFontAnswersTrueThenFalse() throws Exception {
        fonts.mkdirs();
        Files.write(new File(fonts, "Old").toPath(), FONT);
        FontManagerModule module = module();
        // The first delete removes the file and answers true; the second finds nothing and answers
        // false.
        assertEquals(true, Host.ask(cb -> module.deleteFont("Old", cb)));
        assertFalse(new File(fonts, "Old").exists());
        assertEquals(false, Host.ask(cb -> module.deleteFont("Old", cb)));
    }
}
