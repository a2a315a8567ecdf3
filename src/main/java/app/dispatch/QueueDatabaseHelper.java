/*
 * Opens the version-1 SQLite database dispatch_queue.db, which has one events table of
 * auto-numbered rows that hold JSON text.
 */
package app.dispatch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class QueueDatabaseHelper extends SQLiteOpenHelper {
    QueueDatabaseHelper(Context context) { super(context, "dispatch_queue.db", null, 1); }

    @Override
    public void onCreate(SQLiteDatabase db) { db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)"); }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
