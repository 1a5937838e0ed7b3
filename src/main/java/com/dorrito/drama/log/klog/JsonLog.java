/*
 * Pretty-prints a JSON object or array with four-space indentation, keeping the raw text when it
 * starts with neither bracket or fails to parse, then logs the header and every line at debug
 * level between two LogUtilHelper.printLine calls, the first with true and the last with false.
 */
package com.dorrito.drama.log.klog;

import android.util.Log;

import com.dorrito.drama.log.LogUtil;
import com.dorrito.drama.log.LogUtilHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLog {

    public static void printJson(String tag, String msg, String headString) {

        String message;

        try {
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);//最重要的方法，就一句话，返回格式化的JSON字符串，参数表示缩进的空格数
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }
        
        LogUtilHelper.printLine(tag, true);
        message = headString + LogUtil.LINE_SEPARATOR + message;
        // Each line goes out in its own Log.d call behind a box-drawing bar, so a large document
        // is logged line by line instead of as one entry.
        String[] lines = message.split(LogUtil.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "\u2551 " + line);
        }
        LogUtilHelper.printLine(tag, false);
    }
}
