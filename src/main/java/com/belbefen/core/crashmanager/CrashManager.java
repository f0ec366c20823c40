package com.belbefen.core.crashmanager;

/**
 * 注册全局未捕获异常处理
 */
public class CrashManager {

    public static void registerHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(current));
        }
    }
}
