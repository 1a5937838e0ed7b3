// Stand-in for the drama content SDK's IDPWidgetFactory: only the members this app calls
// (plus createDramaDetail, for the drama player page).
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

/**
 * Drama data requests and widget creation. Pages are numbered from 1; a page past the end
 * answers an empty list. Callbacks run on the main thread. Errors: -1 SDK not started,
 * -2 bad argument.
 */
public interface IDPWidgetFactory {

    interface DramaCallback {
        void onError(int code, String msg);

        /** extraInfo holds "page", "count", "total" (items overall) and "has_more". */
        void onSuccess(List<? extends DPDrama> list, Map<String, Object> extraInfo);
    }

    interface DramaCategoryCallback {
        void onError(int code, String msg);

        void onSuccess(List<String> list);
    }

    /** Category names, in catalogue order. */
    void requestDramaCategoryList(DramaCategoryCallback callback);

    /** One page of the dramas of a category (an unknown category has none). */
    void requestDramaByCategory(String category, int page, int count, DramaCallback callback);

    /** One page of all dramas. */
    void requestAllDramaByRecommend(int page, int count, DramaCallback callback);

    /** One page of the watch history, most recent first; index = last episode played. */
    void getDramaHistory(int page, int count, DramaCallback callback);

    /** The immersive feed ("draw") widget. */
    IDPWidget createDraw(DPWidgetDrawParams params);

    /** The player of one drama, starting at an episode; see DPWidgetDramaDetailParams. */
    IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);
}
