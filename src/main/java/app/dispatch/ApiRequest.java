/*
 * Models a request as a numeric id plus string parameters. It converts the request to and from a
 * JSON envelope for storage and posts it to the configured server. fromJson reads exactly what
 * toJson writes, while send posts only the parameter object, without the id.
 */
package app.dispatch;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

class ApiRequest {
    final long id;
    final Map<String, String> params = new LinkedHashMap<>();

    ApiRequest(long id) { this.id = id; }

    static ApiRequest fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json), p = o.getJSONObject("params");
        ApiRequest r = new ApiRequest(o.getLong("id"));
        for (Iterator<String> k = p.keys(); k.hasNext(); ) {
            String key = k.next();
            r.params.put(key, p.getString(key));
        }
        return r;
    }

    /**
     * Builds the envelope by hand and embeds toString's parameter object, e.g. id 5 with a=b gives
     * {"id":5,"params":{"a":"b"}}.
     */
    String toJson() { return "{\"id\":" + id + ",\"params\":" + this + "}"; }

    long getId() { return id; }

    @Override
    public String toString() { return new JSONObject(params).toString(); }

    boolean send(SdkInstance sdk) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(sdk.config.serverUrl).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(toString().getBytes(StandardCharsets.UTF_8));
            }
            // Only status 200 counts as sent; any other code, or any exception such as a malformed
            // URL or an I/O failure, returns false.
            return c.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }
}
