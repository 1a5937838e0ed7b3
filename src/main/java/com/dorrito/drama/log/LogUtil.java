/*
 * Routes each log call by type to BaseLog or JsonLog, optionally prefixed with a caller header
 * built from the current stack. e is a shortcut that always includes the header at error level.
 */
package com.dorrito.drama.log;

import com.dorrito.drama.log.klog.BaseLog;
import com.dorrito.drama.log.klog.JsonLog;

/**
 * 日志输出入口
 * Types 1 to 6 follow BaseLog (verbose to wtf); JSON is pretty-printed through JsonLog inside a
 * framed block.
 */
public class LogUtil {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Appended to the simple class name so the header reads like a source file name.
     */
    private static final String SUFFIX = ".java";

    /**
     * Values 1 to 6 are passed to BaseLog.printDefault unchanged as its type, so they must stay in
     * step with BaseLog.
     */
    public static final int V = 0x1;
    public static final int D = 0x2;
    public static final int I = 0x3;
    public static final int W = 0x4;
    public static final int E = 0x5;
    public static final int A = 0x6;
    public static final int JSON = 0x7;

    public static void e(String tag, String msg) {
        printLog(true, E, tag, msg);
    }

    /**
     * @param showHeader true prefixes the message with the caller's file, line and method, found
     *                   from the stack. The OkHttp logger passes false, since its caller is always
     *                   the interceptor itself.
     * @param type       one of V, D, I, W, E, A or JSON; any other value prints nothing. Like
     *                   BaseLog and JsonLog, a null msg throws.
     */
    public static void printLog(boolean showHeader, int type, String tag, String msg) {
        // The stack is walked only when a header is requested; otherwise the message passes
        // through unchanged.
        String headString = showHeader ? getHeadString() : "";

        switch (type) {
            case V:
            case D:
            case I:
            case W:
            case E:
            case A:
                BaseLog.printDefault(type, tag, headString + msg);
                break;
            case JSON:
                // The header goes to JsonLog as a separate argument rather than being joined to
                // msg, so msg stays valid JSON.
                JsonLog.printJson(tag, msg, headString);
                break;
        }
    }

    /**
     * 形如 "[ (MainActivity.java:52)#onCreate ] "，在 logcat 中可点击跳转
     */
    private static String getHeadString() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // The caller is the first frame after the last LogUtil frame. Searching for it avoids
        // counting frames, which differ between the VM and the JVM.
        int index = -1;
        // index is overwritten on every match and so ends one past the outermost LogUtil frame: on
        // the JVM, [Thread.getStackTrace, getHeadString, printLog, e, caller] leaves it at 4, the
        // caller.
        for (int i = 0; i < stackTrace.length; i++) {
            if (LogUtil.class.getName().equals(stackTrace[i].getClassName())) {
                index = i + 1;
            }
        }
        // -1 means no LogUtil frame was found, and index equal to the length means LogUtil was the
        // bottom frame; either way the header is empty.
        if (index < 0 || index >= stackTrace.length) {
            return "";
        }
        StackTraceElement targetElement = stackTrace[index];
        String className = targetElement.getClassName();
        String[] classNameInfo = className.split("\\.");
        if (classNameInfo.length > 0) {
            // com.dorrito.drama.main.MainActivity becomes MainActivity.java.
            className = classNameInfo[classNameInfo.length - 1] + SUFFIX;
        }
        // Inner and anonymous classes live in the outer class's file.
        if (className.contains("$")) {
            // MainActivity$1.java is cut at the first $ and suffixed again, giving
            // MainActivity.java.
            className = className.split("\\$")[0] + SUFFIX;
        }
        String methodName = targetElement.getMethodName();
        int lineNumber = targetElement.getLineNumber();
        if (lineNumber < 0) {
            // StackTraceElement reports unknown or native lines as negative numbers; they print as
            // 0.
            lineNumber = 0;
        }
        return "[ (" + className + ":" + lineNumber + ")#" + methodName + " ] ";
    }
}
