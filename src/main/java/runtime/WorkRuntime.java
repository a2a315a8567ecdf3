/*
 * A process-wide singleton that hands out one Database, whose only member is a WorkSpecDao backed
 * by a concurrent map. getInstance is synchronized, so concurrent first calls still create just
 * one instance. Every later call returns that same object, so all callers share one set of specs.
 */
package runtime;

import android.content.Context;

import model.WorkSpecRecord;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Work specs are kept in memory, keyed by id. */
public final class WorkRuntime {
    private static WorkRuntime instance;
    public final Database database = new Database();

    public static synchronized WorkRuntime getInstance(Context context) {
        if (instance == null) {
            instance = new WorkRuntime();
        }
        return instance;
    }

    public static final class Database {
        private final WorkSpecDao dao = new WorkSpecDao();

        public WorkSpecDao workSpecDao() {
            return dao;
        }
    }

    public static final class WorkSpecDao {
        private final Map<String, WorkSpecRecord> specs = new ConcurrentHashMap<>();

        public void insert(WorkSpecRecord spec) {
            // A second insert with the same id replaces the earlier record. A null spec or a null
            // id throws NullPointerException.
            specs.put(spec.id, spec);
        }

        public WorkSpecRecord getWorkSpec(String id) {
            // Returns null for an unknown id. ConcurrentHashMap throws NullPointerException for a
            // null id.
            return specs.get(id);
        }
    }
}
