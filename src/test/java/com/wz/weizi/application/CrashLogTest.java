/*
 * Checks that the application installs the crash handler at start, pointed at the app's external
 * cache dir. It then checks that a thread's uncaught exception is written to a .stacktrace file
 * there. After that, the exception must be passed to the default handler that was set when the
 * handler was registered.
 */
package com.wz.weizi.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belbefen.core.crashmanager.CrashManager;
import com.belbefen.core.crashmanager.ExceptionHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    @Test
    public void anUncaughtExceptionIsLoggedThenHandedOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        // The application's handler is kept so the finally block can restore it for later tests.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof ExceptionHandler);
        assertEquals(app.getExternalCacheDir(), ExceptionHandler.EXTERNALCACHEDIR);

        List<Throwable> handedOn = new ArrayList<Throwable>();
        try {
            // The recording lambda is set first, so registerHandler, called again, takes it as the
            // handler to pass exceptions on to.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
            CrashManager.registerHandler();
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom in a worker");
            });
            crashing.start();
            // An uncaught exception is handled on the dying thread before it ends, so join returns
            // only after the log and the hand-on are done.
            crashing.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        assertEquals("boom in a worker", handedOn.get(0).getMessage());
        File[] logs = ExceptionHandler.EXTERNALCACHEDIR.listFiles((dir, name) -> name.endsWith(".stacktrace"));
        // Exactly one log is expected, so the cache dir must hold no earlier stacktrace files.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log, log.contains("Package: com.wz.weizi") && log.contains("Version: 1.0.0")
                && log.contains("IllegalStateException: boom in a worker"));
    }
}
