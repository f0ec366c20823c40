package com.belbefen.core.crashmanager;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * 把未捕获的异常写入EXTERNALCACHEDIR下的日志文件，再交给之前的处理者
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    public static File EXTERNALCACHEDIR = null;

    private final Thread.UncaughtExceptionHandler previousHandler;

    public ExceptionHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        if (EXTERNALCACHEDIR != null) {
            try {
                EXTERNALCACHEDIR.mkdirs();
                File log = new File(EXTERNALCACHEDIR, "crash_" + System.currentTimeMillis() + ".stacktrace");
                PrintWriter writer = new PrintWriter(new FileWriter(log));
                writer.println("Package: " + CrashManagerConstants.APP_PACKAGE);
                writer.println("Version: " + CrashManagerConstants.APP_VERSION);
                writer.println("Android: " + CrashManagerConstants.ANDROID_VERSION);
                writer.println("Model: " + CrashManagerConstants.PHONE_MODEL);
                writer.println("Date: " + new Date());
                writer.println("Thread: " + thread.getName());
                writer.println();
                exception.printStackTrace(writer);
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, exception);
        }
    }
}
