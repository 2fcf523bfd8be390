/*
 * Wraps one writable SQLite database behind synchronized replace, query and update calls that
 * swallow exceptions and turn the outcome into a boolean or a null list. The constructor registers
 * the helper's writable database under its name in DatabaseRegistry, then keeps the handle the
 * registry returns for that name. Each call holds both this instance's monitor and the database
 * object's monitor while it runs.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PluginDatabase {

    public final SQLiteDatabase database;

    public PluginDatabase(SQLiteOpenHelper helper) {
        DatabaseRegistry.register(helper.getDatabaseName(), helper.getWritableDatabase());
        database = DatabaseRegistry.get(helper.getDatabaseName());
    }

    public synchronized static PluginDatabase create(SQLiteOpenHelper helper) {
        return new PluginDatabase(helper);
    }

    public synchronized boolean replace(String table, String nullColumnHack, ContentValues values) {
        boolean result = false;
        synchronized (database) {
            try {
                // SQLiteDatabase.replace returns the new row id, or -1 on error, so any
                // non-negative id counts as success; a thrown exception leaves the result false.
                result = database.replace(table, nullColumnHack, values) > -1;
            } catch (Exception e) {
            }
        }
        return result;
    }

    public synchronized List<ContentValues> query(boolean distinct, String table,
                                                  String[] columns, String selection, String[] selectionArgs, String groupBy,
                                                  String having, String orderBy, String limit) {

        List<ContentValues> list = null;
        synchronized (database) {
            list = new ArrayList<ContentValues>();
            Cursor cursor = null;
            try {
                cursor = database.query(distinct, table, columns, selection, selectionArgs,
                        groupBy, having, orderBy, limit);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        list.add(readRow(cursor));
                    }
                }

            } catch (Exception e) {
                // Null, unlike an empty list, tells the caller the query threw, and rows read
                // before the failure are dropped.
                list = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }


    public final ContentValues readRow(Cursor cursor) {
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // Every column is read with getString, so numbers come back as text keyed by column
            // name.
            contentValues.put(cursor.getColumnName(i), cursor.getString(i));
        }
        return contentValues;
    }


    public synchronized boolean update(String table, ContentValues values,
                                       String whereClause, String[] whereArgs) {
        boolean result = false;
        synchronized (database) {
            try {
                // update returns the number of affected rows, so a match count of zero still gives
                // true; only a thrown exception gives false.
                result = database.update(table, values, whereClause, whereArgs) > -1;
            } catch (Exception e) {
            }
        }
        return result;
    }


}
