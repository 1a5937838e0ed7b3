// Stand-in for the drama content SDK's IDPDramaListener: only the methods this app overrides.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

/**
 * Events of a drama player (the drama detail widget). Every method is empty by default. Maps
 * carry "drama_id" (Long), "title", "index" (episode, Integer), "total" (Integer) and "type";
 * they are never null.
 */
public abstract class IDPDramaListener {

    public void onDPVideoPlay(Map<String, Object> map) {
    }

    public void onDPVideoPause(Map<String, Object> map) {
    }

    public void onDPVideoContinue(Map<String, Object> map) {
    }

    public void onDPVideoCompletion(Map<String, Object> map) {
    }

    public void onDPVideoOver(Map<String, Object> map) {
    }

    public void onDPClose() {
    }

    public void onDPRequestStart(Map<String, Object> map) {
    }

    public void onDPRequestSuccess(List<Map<String, Object>> list) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {
    }
}
