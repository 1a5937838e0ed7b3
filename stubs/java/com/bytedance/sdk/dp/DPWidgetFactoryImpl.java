// Part of the stand-in for the drama content SDK (not a class of the SDK itself): the factory
// DPSdk.factory() returns.
package com.bytedance.sdk.dp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Serves the catalogue and the watch history; see IDPWidgetFactory. */
final class DPWidgetFactoryImpl implements IDPWidgetFactory {

    static final int ERROR_NOT_STARTED = -1;
    static final int ERROR_BAD_ARGUMENT = -2;
    static final String MSG_NOT_STARTED = "DPSdk is not started";

    @Override
    public void requestDramaCategoryList(DramaCategoryCallback callback) {
        if (callback == null) {
            return;
        }
        DramaCatalogue catalogue = DPSdk.catalogue();
        if (!DPSdk.isStartSuccess() || catalogue == null) {
            DPSdk.postMain(() -> callback.onError(ERROR_NOT_STARTED, MSG_NOT_STARTED));
            return;
        }
        List<String> categories = new ArrayList<>(catalogue.categories());
        DPSdk.postMain(() -> callback.onSuccess(categories));
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, DramaCallback callback) {
        if (callback == null) {
            return;
        }
        DramaCatalogue catalogue = DPSdk.catalogue();
        if (!DPSdk.isStartSuccess() || catalogue == null) {
            DPSdk.postMain(() -> callback.onError(ERROR_NOT_STARTED, MSG_NOT_STARTED));
            return;
        }
        if (category == null) {
            DPSdk.postMain(() -> callback.onError(ERROR_BAD_ARGUMENT, "category is null"));
            return;
        }
        answerPage(withHistory(catalogue.byCategory(category)), page, count, callback);
    }

    @Override
    public void requestAllDramaByRecommend(int page, int count, DramaCallback callback) {
        if (callback == null) {
            return;
        }
        DramaCatalogue catalogue = DPSdk.catalogue();
        if (!DPSdk.isStartSuccess() || catalogue == null) {
            DPSdk.postMain(() -> callback.onError(ERROR_NOT_STARTED, MSG_NOT_STARTED));
            return;
        }
        answerPage(withHistory(catalogue.all()), page, count, callback);
    }

    @Override
    public void getDramaHistory(int page, int count, DramaCallback callback) {
        if (callback == null) {
            return;
        }
        DramaCatalogue catalogue = DPSdk.catalogue();
        DramaHistory history = DPSdk.history();
        if (!DPSdk.isStartSuccess() || catalogue == null || history == null) {
            DPSdk.postMain(() -> callback.onError(ERROR_NOT_STARTED, MSG_NOT_STARTED));
            return;
        }
        List<DPDrama> watched = new ArrayList<>();
        for (DramaHistory.Entry e : history.newestFirst()) {
            DPDrama d = catalogue.find(e.dramaId);
            if (d != null) {
                DPDrama copy = d.copy();
                copy.index = e.index;
                copy.actionTime = e.time;
                watched.add(copy);
            }
        }
        answerPage(watched, page, count, callback);
    }

    @Override
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return new DrawWidget(params == null ? DPWidgetDrawParams.obtain() : params);
    }

    @Override
    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        return new DramaDetailWidget(params == null ? DPWidgetDramaDetailParams.obtain() : params);
    }

    /** Copies of the dramas with index / actionTime taken from the watch history. */
    private static List<DPDrama> withHistory(List<DPDrama> dramas) {
        DramaHistory history = DPSdk.history();
        List<DPDrama> out = new ArrayList<>(dramas.size());
        for (DPDrama d : dramas) {
            DPDrama copy = d.copy();
            DramaHistory.Entry e = history == null ? null : history.get(d.id);
            if (e != null) {
                copy.index = e.index;
                copy.actionTime = e.time;
            }
            out.add(copy);
        }
        return out;
    }

    private static void answerPage(List<DPDrama> all, int page, int count, DramaCallback callback) {
        if (page < 1 || count < 1) {
            DPSdk.postMain(() -> callback.onError(ERROR_BAD_ARGUMENT,
                    "page and count must be positive: page=" + page + ", count=" + count));
            return;
        }
        long from = (long) (page - 1) * count;
        List<DPDrama> slice;
        if (from >= all.size()) {
            slice = Collections.emptyList();
        } else {
            slice = new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + count)));
        }
        Map<String, Object> extra = new HashMap<>();
        extra.put("page", page);
        extra.put("count", count);
        extra.put("total", all.size());
        extra.put("has_more", from + count < all.size());
        DPSdk.postMain(() -> callback.onSuccess(slice, extra));
    }
}
