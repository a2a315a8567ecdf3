/*
 * A first-in, first-out queue of JSON strings stored in an events table and ordered by _id. add
 * appends a row, and peek reads the row with the lowest _id without removing it. removeHead
 * deletes that same row in a database the caller passes in.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SqlQueueStore {
    public final SQLiteOpenHelper helper;

    public SqlQueueStore(SQLiteOpenHelper helper) { this.helper = helper; }

    public void add(String json) {
        ContentValues values = new ContentValues();
        values.put("json", json);
        helper.getWritableDatabase().insert("events", null, values);
    }

    public String peek() {
        // Ordering by _id with a limit of "1" returns the oldest row's json, or null when the
        // table is empty. The try-with-resources block closes the cursor.
        try (Cursor c = helper.getWritableDatabase().query("events", new String[] {"json"}, null, null, null, null, "_id", "1")) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public static void removeHead(SQLiteDatabase db) {
        // The subquery selects the oldest row. On an empty table MIN yields NULL, so nothing is
        // deleted.
        db.execSQL("DELETE FROM events WHERE _id = (SELECT MIN(_id) FROM events)");
    }
}
