// Stand-in for the Alipay SDK's PayTask: only the members this app calls (plus a test hook).
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Alipay payment cannot run here. {@link #payV2} answers at once, as if the user closed the
 * cashier: resultStatus "6001", memo "用户取消", result "". Only a test may make it answer paid,
 * through {@link #answerPaidForTest(boolean)}: then resultStatus is "9000", memo "" and result
 * is the JSON {"alipay_trade_app_pay_response": {code, msg, app_id, out_trade_no, trade_no,
 * total_amount, seller_id, charset, timestamp "yyyy-MM-dd HH:mm:ss"}, "sign": ..., "sign_type":
 * ...} built from the order string. An empty order string answers "4000" (order failed).
 */
public class PayTask {

    private static volatile boolean sAnswerPaid;

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /** Test hook: true makes later payV2 calls answer paid ("9000"); false restores unpaid. */
    public static void answerPaidForTest(boolean paid) {
        sAnswerPaid = paid;
    }

    /** Pays an order; call off the main thread. The map has resultStatus, result and memo. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // The stub never opens a cashier and ignores showLoading and the stored activity, unlike
        // the Alipay SDK, which opens its payment UI from the activity and blocks until the user
        // finishes.
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "订单参数错误");
            return result;
        }
        if (!sAnswerPaid) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
            return result;
        }
        result.put("resultStatus", "9000");
        result.put("result", paidResult(orderInfo));
        result.put("memo", "");
        return result;
    }

    private static String paidResult(String orderInfo) {
        Map<String, String> params = parseOrder(orderInfo);
        JSONObject biz = new JSONObject();
        try {
            String content = params.get("biz_content");
            if (content != null) {
                biz = new JSONObject(content);
            }
        } catch (JSONException e) {
            biz = new JSONObject();
        }
        String outTradeNo = biz.optString("out_trade_no", "");
        try {
            JSONObject response = new JSONObject();
            response.put("code", "10000");
            response.put("msg", "Success");
            response.put("app_id", nonNull(params.get("app_id")));
            response.put("out_trade_no", outTradeNo);
            response.put("trade_no", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                    + Math.abs(outTradeNo.hashCode()));
            response.put("total_amount", biz.optString("total_amount", ""));
            response.put("seller_id", biz.optString("seller_id", ""));
            response.put("charset", params.containsKey("charset") ? params.get("charset") : "utf-8");
            response.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            JSONObject root = new JSONObject();
            root.put("alipay_trade_app_pay_response", response);
            // The "sign" copied here is the order's own signature, unlike the Alipay SDK, where
            // the result's sign is Alipay's signature over the response.
            root.put("sign", nonNull(params.get("sign")));
            root.put("sign_type", params.containsKey("sign_type") ? params.get("sign_type") : "RSA2");
            return root.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** key=value&amp;... with URL-encoded values, as app payment order strings are. */
    private static Map<String, String> parseOrder(String orderInfo) {
        Map<String, String> params = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, StandardCharsets.UTF_8.name());
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                // keep the raw value
            }
            params.put(pair.substring(0, eq), value);
        }
        return params;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
