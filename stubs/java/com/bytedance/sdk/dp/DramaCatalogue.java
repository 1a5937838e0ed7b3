// Part of the stand-in for the drama content SDK (not a class of the SDK itself): reads the
// drama catalogue the stand-in serves.
package com.bytedance.sdk.dp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The dramas listed in the class-path resource dp_catalogue.json, in file order. */
final class DramaCatalogue {

    static final String RESOURCE = "dp_catalogue.json";

    private final List<DPDrama> mDramas;
    private final List<String> mCategories;

    private DramaCatalogue(List<DPDrama> dramas) {
        mDramas = Collections.unmodifiableList(dramas);
        Set<String> types = new LinkedHashSet<>();
        for (DPDrama d : dramas) {
            if (d.type != null && !d.type.isEmpty()) {
                types.add(d.type);
            }
        }
        mCategories = Collections.unmodifiableList(new ArrayList<>(types));
    }

    /** Reads and parses the catalogue; throws IOException when it is missing or malformed. */
    static DramaCatalogue load() throws IOException {
        ClassLoader loader = DramaCatalogue.class.getClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IOException(RESOURCE + " not found");
        }
        String text;
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        try {
            JSONArray array = new JSONObject(text).getJSONArray("dramas");
            List<DPDrama> dramas = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                DPDrama d = new DPDrama();
                d.id = o.getLong("id");
                d.title = o.getString("title");
                d.coverImage = o.optString("coverImage", "");
                d.total = o.getInt("total");
                d.type = o.optString("type", "");
                d.desc = o.optString("desc", "");
                d.status = o.optInt("status", 0);
                d.scriptName = o.optString("scriptName", "");
                d.scriptAuthor = o.optString("scriptAuthor", "");
                d.createTime = o.optLong("createTime", 0L);
                d.index = 1;
                d.actionTime = 0L;
                dramas.add(d);
            }
            return new DramaCatalogue(dramas);
        } catch (JSONException e) {
            throw new IOException(RESOURCE + " is malformed: " + e.getMessage(), e);
        }
    }

    List<DPDrama> all() {
        return mDramas;
    }

    List<String> categories() {
        return mCategories;
    }

    List<DPDrama> byCategory(String category) {
        List<DPDrama> out = new ArrayList<>();
        for (DPDrama d : mDramas) {
            if (d.type != null && d.type.equals(category)) {
                out.add(d);
            }
        }
        return out;
    }

    DPDrama find(long id) {
        for (DPDrama d : mDramas) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }
}
