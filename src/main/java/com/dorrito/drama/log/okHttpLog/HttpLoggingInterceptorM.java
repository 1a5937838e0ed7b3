/*
 * Logs each OkHttp call in two halves around chain.proceed. Before proceeding it builds the
 * request line and headers into one message and logs the request body if it is readable text.
 * Afterwards it logs the status, elapsed time and response body. Both bodies pass through
 * bodyHasUnknownEncoding, which checks Content-Encoding, and isPlaintext, which samples the first
 * bytes. All output goes to the one Logger given at construction, and nothing is kept between
 * calls, so a single instance can serve concurrent calls.
 */
package com.dorrito.drama.log.okHttpLog;

import com.dorrito.drama.log.LogUtil;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * OkHttp 请求日志拦截器
 * Logs the request line, headers and body, then the response status and body. Plain lines go to
 * the Logger at info level; bodies go at JSON level so that JSON is pretty-printed. The response
 * body is read from a copy of the buffered source, so the caller still receives the whole body.
 */
public final class HttpLoggingInterceptorM implements Interceptor {

    /**
     * Fallback charset when a body has no Content-Type, or its Content-Type names no charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public interface Logger {
        /**
         * @param level a LogUtil type: LogUtil.I for plain lines, LogUtil.JSON for bodies
         */
        void log(String message, int level);
    }

    /**
     * Receives every message; the interceptor itself never writes to a log.
     */
    private final Logger logger;

    public HttpLoggingInterceptorM(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // 请求行、请求头
        RequestBody requestBody = request.body();
        // OkHttp gives null here for application interceptors, so the protocol is only appended
        // when this runs as a network interceptor.
        Connection connection = chain.connection();
        StringBuilder requestLog = new StringBuilder();
        requestLog.append("--> ").append(request.method()).append(' ').append(request.url());
        if (connection != null) {
            requestLog.append(' ').append(connection.protocol());
        }
        requestLog.append(LogUtil.LINE_SEPARATOR);
        if (requestBody != null) {
            // Content-Type and Content-Length come from the body, not from the headers, so they
            // are listed here before the headers.
            if (requestBody.contentType() != null) {
                requestLog.append("Content-Type: ").append(requestBody.contentType()).append(LogUtil.LINE_SEPARATOR);
            }
            // OkHttp reports -1 when the length is unknown, and that case is left out of the list.
            if (requestBody.contentLength() != -1) {
                requestLog.append("Content-Length: ").append(requestBody.contentLength()).append(LogUtil.LINE_SEPARATOR);
            }
        }
        Headers headers = request.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            // Compared case-insensitively so that the two body headers already listed above are
            // not printed twice.
            if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                requestLog.append(name).append(": ").append(headers.value(i)).append(LogUtil.LINE_SEPARATOR);
            }
        }
        logger.log(requestLog.toString(), LogUtil.I);

        // 请求体
        if (requestBody == null) {
            logger.log("--> END " + request.method(), LogUtil.I);
        } else if (bodyHasUnknownEncoding(request.headers())) {
            logger.log("--> END " + request.method() + " (encoded body omitted)", LogUtil.I);
        } else {
            // Serialises the body into a local Buffer for logging only; the request passed to
            // proceed is not changed.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            // readString consumes this buffer, which does no harm because the buffer is dropped
            // afterwards.
            if (isPlaintext(buffer)) {
                logger.log(buffer.readString(charset), LogUtil.JSON);
                logger.log("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)", LogUtil.I);
            } else {
                logger.log("--> END " + request.method() + " (binary " + requestBody.contentLength() + "-byte body omitted)", LogUtil.I);
            }
        }

        // Timing starts after the request logging, so tookMs covers the rest of the chain up to
        // the response headers, not the body read further down.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // The failure is logged at error level and rethrown unchanged, so callers see the same
            // exception.
            logger.log("<-- HTTP FAILED: " + e, LogUtil.E);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        // 响应行
        ResponseBody responseBody = response.body();
        // This is the declared length, read before buffering, and it stays -1 when unknown; only 0
        // suppresses the body print below.
        long contentLength = responseBody.contentLength();
        // Example: "<-- 200 OK <url> (35ms)". An empty reason phrase, as HTTP/2 gives, also drops
        // the extra space.
        logger.log("<-- " + response.code()
                + (response.message().isEmpty() ? "" : " " + response.message())
                + " " + response.request().url() + " (" + tookMs + "ms)", LogUtil.I);

        // 响应体
        if (bodyHasUnknownEncoding(response.headers())) {
            logger.log("<-- END HTTP (encoded body omitted)", LogUtil.I);
        } else {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            // This is the source's own buffer, so the bytes loaded here are the ones the caller
            // reads later, and the whole body sits in memory before the response is returned.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            // Unlike the request side, the size here is the buffered byte count, so it is known
            // even when contentLength is -1.
            if (!isPlaintext(buffer)) {
                logger.log("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)", LogUtil.I);
                return response;
            }

            // A declared length of 0 skips an empty print, while -1 (unknown) still prints the
            // buffered text.
            if (contentLength != 0) {
                // clone() leaves the original buffer unread for the real consumer.
                logger.log(buffer.clone().readString(charset), LogUtil.JSON);
            }
            logger.log("<-- END HTTP (" + buffer.size() + "-byte body)", LogUtil.I);
        }

        return response;
    }

    /**
     * 判断是否为文本内容
     * Looks at up to the first 16 code points: any control character other than whitespace marks
     * the body as binary.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are copied: 16 code points of up to 4 bytes each fit, and the
            // caller's buffer is not consumed.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                // A multi-byte sequence cut off at the end of the copied bytes throws
                // EOFException, which is handled below. Example: a 0x00 byte among the first 16
                // code points returns false.
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // 截断的 UTF-8 序列
            return false;
        }
    }

    /**
     * Bodies compressed by the caller (not by OkHttp's transparent gzip) are not decoded here.
     */
    private boolean bodyHasUnknownEncoding(Headers headers) {
        // Headers.get matches the name case-insensitively and returns the last value when the
        // header repeats.
        String contentEncoding = headers.get("Content-Encoding");
        // Example: "gzip" returns true and the body is skipped; "identity" or no header returns
        // false.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
