package com.dorrito.drama.constant;

/**
 * Keys shared with the server.
 */
public class AdPosId {

    /**
     * 通用接口的 AES 密钥（16 位）。
     * Encrypts the controlConfig request and decrypts its reply, and is also sent as that
     * request's token header, so it must match the server's copy exactly.
     */
    public static final String GENERAL_KEY = "dxHfiuVDq7Kp2mZs";
}
