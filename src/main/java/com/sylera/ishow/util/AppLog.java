/*
 * Static logging helpers built on microlog4android's LoggerFactory. info looks up a logger by a
 * fixed name, logWithTag looks one up by the caller's tag, and the debug and error methods look
 * one up by the AppLog class. VideoPlayer reports player codes through error.
 */
package com.sylera.ishow.util;

import com.google.code.microlog4android.LoggerFactory;
import com.sylera.ishow.storage.StoragePaths;

/**
 * 应用日志类
 */
public class AppLog {

    /**
     * Path of a log file under the application's base storage path.
     */
    private static final String logPath = StoragePaths.basePath + "/log.log";

    /**
     * 输出普通信息
     * 
     * @param message
     */
    public static void info(String message) {
        LoggerFactory.getLogger("56show");
    }

    /**
     * 输出普通信息，带TAG
     * 
     * @param tag
     * @param message
     */
    public static void logWithTag(String tag, String message) {
        LoggerFactory.getLogger(tag);
    }

    /**
     * 输出调试信息
     * 
     * @param message
     */
    public static void debug(String message) {
        LoggerFactory.getLogger(AppLog.class);
    }

    /**
     * 输出调试信息
     * 
     * @param message
     */
    public static void debugWithTag(String tag, String message) {
        LoggerFactory.getLogger(AppLog.class);
    }

    /**
     * 输出错误信息
     * 
     * @param message
     */
    public static void error(String message) {
        LoggerFactory.getLogger(AppLog.class);
    }

}
