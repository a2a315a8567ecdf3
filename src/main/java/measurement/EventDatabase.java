/*
 * Opens a SQLite file named measurement.db that holds one table of trigger URIs with millisecond
 * timestamps, and ties it to a zzpg controller. Construction increments the controller's t0
 * counter. k() increments s0 and sets the flag that j() checks, so k() must run before any call to
 * j(). prepare() must run before getDatabase() returns anything but null, and isAvailable()
 * reports whether that handle is open.
 */
package measurement;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzpg;

public final class EventDatabase extends SQLiteOpenHelper {
    public final zzic X;
    private final zzpg controller;
    private boolean initialized;
    private SQLiteDatabase database;

    public EventDatabase(zzpg controller) {
        // The first argument is the Context that SQLiteOpenHelper requires. The schema version is
        // 1, so onCreate runs only when the file does not exist yet.
        super(controller.m0.X, "measurement.db", null, 1);
        this.controller = controller;
        X = controller.m0;
        controller.t0++;
    }

    public void k() {
        initialized = true;
        controller.s0++;
    }

    public void i() {
        controller.c().i();
    }

    public void j() {
        // Throws until k() has run once; nothing in this class clears the flag again.
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void prepare() {
        try {
            database = getWritableDatabase();
        } catch (SQLiteException e) {
            // When opening fails, the assignment never happens, so the field keeps its previous
            // value (null on a first call) and isAvailable() reports false.
            X.g0.g0.b(e, "Failed to open database");
        }
    }

    public boolean isAvailable() {
        return database != null && database.isOpen();
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both columns are NOT NULL, so an insert that lacks either value is rejected.
        db.execSQL("CREATE TABLE trigger_uris (trigger_uri TEXT NOT NULL, timestamp_millis INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
