// Part of the stand-in for the drama content SDK (not a class of the SDK itself): the watch
// history the stand-in keeps.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Watch history in SharedPreferences "dp_history": key = drama id, value = JSON
 * {"index": last episode played, "time": epoch ms, "seq": play order}. The extra key "__seq"
 * holds the last play order number, so entries played within the same millisecond still sort.
 */
final class DramaHistory {

    static final String PREFS = "dp_history";
    private static final String SEQ_KEY = "__seq";

    static final class Entry {
        final long dramaId;
        final int index;
        final long time;
        final long seq;

        Entry(long dramaId, int index, long time, long seq) {
            this.dramaId = dramaId;
            this.index = index;
            this.time = time;
            this.seq = seq;
        }
    }

    private final SharedPreferences mPrefs;

    DramaHistory(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    synchronized void record(long dramaId, int index) {
        long seq = mPrefs.getLong(SEQ_KEY, 0L) + 1;
        JSONObject o = new JSONObject();
        try {
            o.put("index", index);
            o.put("time", System.currentTimeMillis());
            o.put("seq", seq);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mPrefs.edit().putLong(SEQ_KEY, seq).putString(String.valueOf(dramaId), o.toString()).apply();
    }

    /** The entry for one drama, or null when it was never played. */
    synchronized Entry get(long dramaId) {
        return parse(String.valueOf(dramaId), mPrefs.getString(String.valueOf(dramaId), null));
    }

    /** All entries, most recently played first. */
    synchronized List<Entry> newestFirst() {
        List<Entry> out = new ArrayList<>();
        for (Map.Entry<String, ?> e : mPrefs.getAll().entrySet()) {
            if (SEQ_KEY.equals(e.getKey()) || !(e.getValue() instanceof String)) {
                continue;
            }
            Entry entry = parse(e.getKey(), (String) e.getValue());
            if (entry != null) {
                out.add(entry);
            }
        }
        out.sort((a, b) -> Long.compare(b.seq, a.seq));
        return out;
    }

    private static Entry parse(String key, String value) {
        if (value == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(value);
            return new Entry(Long.parseLong(key), o.getInt("index"), o.optLong("time"), o.optLong("seq"));
        } catch (JSONException | NumberFormatException e) {
            return null;
        }
    }
}
