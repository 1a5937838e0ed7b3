/*
 * Process-wide singleton that passes draw-feed parameters to the DPSdk factory and returns the
 * widget it builds; it keeps no state besides its own instance.
 */
package com.dorrito.drama.util.video;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;

/**
 * 短剧 SDK 组件的创建入口
 * Only valid once DPSdk has started; before that the factory cannot build widgets.
 */
public final class DPHolder {

    private static volatile DPHolder instance;

    private DPHolder() {
    }

    public static DPHolder getInstance() {
        // Double-checked locking: the volatile field lets other threads see a fully built
        // instance, and the second null check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (DPHolder.class) {
                if (instance == null) {
                    instance = new DPHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 沉浸式小视频（draw 流）
     */
    public IDPWidget buildDrawWidget(DPWidgetDrawParams params) {
        return DPSdk.factory().createDraw(params);
    }
}
