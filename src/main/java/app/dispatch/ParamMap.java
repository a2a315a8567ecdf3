/*
 * Collects request parameters in insertion order and drops null values, so callers can add
 * optional fields without checking them first.
 */
package app.dispatch;

import android.os.Build;
import app.support.MultiTypeWrapper;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONObject;

final class ParamMap extends LinkedHashMap<String, String> {
    void add(String key, String value) {
        if (value != null) put(key, value);
    }

    void addIdentifiers(MultiTypeWrapper identifiers) {
        JSONObject json = identifiers.buildJson();
        for (Iterator<String> k = json.keys(); k.hasNext(); ) {
            String key = k.next();
            // optString never returns null, so every key in the wrapper's JSON is added.
            add(key, json.optString(key));
        }
    }

    void addDeviceInfo(SdkInstance sdk, boolean extended) {
        add("i", sdk.context.getPackageName());
        add("p", "Android");
        add("ve", Build.VERSION.RELEASE);
        add("ma", Build.MANUFACTURER);
        add("mo", Build.MODEL);
    }
}
