// Stand-in for the Pangle (openadsdk) ad SDK's TTAdManager: only the members this app calls (none).
package com.bytedance.sdk.openadsdk;

/** Handle returned by TTAdSdk.getAdManager(); this app calls nothing on it. */
public interface TTAdManager {
}
