// Stand-in for androidx.work.Data (a worker's input data).
package androidx.work;

import java.util.Map;

public final class Data {
    public final Map<String, Object> a;

    public Data(Map<String, Object> values) {
        a = values;
    }
}
