/*
 * Static logging facade over android.util.Log that tags each message with the simple class name
 * and method name of the code that called it. A single level set through init either silences all
 * four methods or lets them through. The field starts as null, which is not SILENT, so messages
 * are logged until init picks SILENT. The formatting overloads run String.format only after the
 * level check.
 */
package com.renvimex.motolife.core.log;

import android.util.Log;

public class MotolifeLog {
    public enum LogLevel {
        SILENT,
        VERBOSE
    }

    private static LogLevel logLevel;

    public static void init(LogLevel logLevel) {
        synchronized (MotolifeLog.class) {
            MotolifeLog.logLevel = logLevel;
        }
    }

    public static void e(String message) {
        if (logLevel != LogLevel.SILENT) {
            Log.e(getCallingMethodSignature(), message);
        }
    }

    public static void e(String format, Object... args) {
        if (logLevel != LogLevel.SILENT) {
            Log.e(getCallingMethodSignature(), String.format(format, args));
        }
    }

    public static void d(String message) {
        if (logLevel != LogLevel.SILENT) {
            Log.d(getCallingMethodSignature(), message);
        }
    }

    public static void d(String format, Object... args) {
        if (logLevel != LogLevel.SILENT) {
            Log.d(getCallingMethodSignature(), String.format(format, args));
        }
    }

    /**
     * Index 4 lands on the caller only when e or d is called directly from app code; a caller
     * com.a.Foo.bar() yields the tag "Foo [bar]".
     */
    private static String getCallingMethodSignature() {
        // 4 == first source line, where debug Log is called
        StackTraceElement debugLogCallerStackTraceElement = Thread.currentThread().getStackTrace()[4];
        String fullClassName = debugLogCallerStackTraceElement.getClassName();
        String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        String methodName = debugLogCallerStackTraceElement.getMethodName();
        return className + " [" + methodName + "]";
    }

}
