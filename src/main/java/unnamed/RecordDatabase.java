/*
 * Stores log entries in a SQLite table and reads back, for one scene and one day, the entry with
 * the latest log time. get() hands out one shared helper built on the application context. insert
 * files each row under a yyyyMMdd day taken from the server-adjusted clock, not from the entry's
 * own time, and query looks rows up by that day string.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 心跳统计日志的本地记录（按 scene 和日期 yyyyMMdd 查最新一条）
 */
public class RecordDatabase extends SQLiteOpenHelper {
    public static RecordDatabase instance;

    /**
     * Synchronized, so two threads calling it first cannot each build a helper.
     */
    public static synchronized RecordDatabase get(Context context) {
        if (instance == null) {
            instance = new RecordDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public RecordDatabase(Context context) {
        // Version 1 with an empty onUpgrade, so raising the version leaves the existing table
        // unchanged.
        super(context, "data_record.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // log_id is the primary key, so inserting an entry with an existing logId fails;
        // SQLiteDatabase.insert then returns -1 rather than throwing.
        db.execSQL("CREATE TABLE log_record (log_id TEXT PRIMARY KEY, scene TEXT, day TEXT, log_time INTEGER, extensions TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(LogEntry entry) {
        ContentValues values = new ContentValues();
        values.put("log_id", entry.logId);
        values.put("scene", entry.logType);
        values.put("day", EventReporter.formatDate(SchemaConfig.getInstance().getElapsedSinceServerTime(), "yyyyMMdd"));
        values.put("log_time", entry.logTime);
        values.put("extensions", entry.extensions);
        getWritableDatabase().insert("log_record", null, values);
    }

    public LogEntry query(String scene, String day) {
        // The newest log_time comes first, and rowid breaks ties: for two rows both at time 100,
        // the one inserted later is returned.
        Cursor cursor = getReadableDatabase().query("log_record", new String[]{"log_id", "log_time", "extensions"},
                "scene = ? and day = ?", new String[]{scene, day}, null, null, "log_time desc, rowid desc", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Column indexes follow the projection: 0 is log_id, 1 is log_time and 2 is
            // extensions.
            LogEntry entry = new LogEntry(cursor.getString(2));
            entry.logId = cursor.getString(0);
            entry.logTime = cursor.getLong(1);
            return entry;
        } finally {
            // Also runs on the early null return, so the cursor is closed on every path.
            cursor.close();
        }
    }
}
