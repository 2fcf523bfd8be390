/*
 * Keeps tracking log records (BaseBean) in one SQLite table and moves them through a simple
 * lifecycle: insert adds rows with an Uploaded flag, the query methods read unsent rows newest
 * first, the update methods flag rows as sent, and delete removes the oldest rows that are already
 * flagged. Every method works on the single writable database opened in the constructor and
 * reached through getInstance. Errors are caught and dropped, so callers get nothing, 0, an empty
 * list or null instead of an exception.
 */
package com.base.track.storage.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DataBaseManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a manager that is only partly built.
     */
    public static volatile DataBaseManager INSTANCE;
    public DatabaseHelper helper;
    public SQLiteDatabase database;
    public Context context;

    public DataBaseManager(Context context) {
        this.context = context;
        helper = new DatabaseHelper(context);
        // Opening the writable database here creates the file and table through
        // DatabaseHelper.onCreate on first use, so every later method can assume the table exists.
        database = helper.getWritableDatabase();
    }

    /**
     * Only the context passed on the first successful call is kept; contexts passed on later calls
     * are ignored.
     */
    public static DataBaseManager getInstance(Context context) {

        if (INSTANCE == null) {
            synchronized (DataBaseManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DataBaseManager(context);
                }
            }
        }
        return INSTANCE;
    }


    /**
     * 新增数据
     */
    public void insert(BaseBean bean) {
        try {
            // The values array must follow the column list in order; _logid is left out so SQLite
            // assigns it, and the two booleans are stored as 1 or 0, which getBeanByCursor reads
            // back by comparing with 1.
            database.execSQL("insert into BaseBean ( eventId, trackDetail, pageName, logType, user_id,  deviceInfo, logLevel, trace_id, server_id, game_id, sdk_ver, app_id, model_name, is_focus, Uploaded, logTime, trackSn ) values " +
                            "( ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{bean.getEventId(), bean.getTrackDetail(), bean.getPageName(), bean.getLogType(), bean.getUser_id(),
                            bean.getDeviceInfo(), bean.getLogLevel(), bean.getTrace_id(), bean.getServer_id(), bean.getGame_id(),
                            bean.getSdk_ver(), bean.getApp_id(), bean.getModel_name(), bean.isIs_focus() ? 1 : 0,
                            bean.isUploaded() ? 1 : 0, bean.getLogTime(), bean.getTrackSn()});
        } catch (Exception e) {

        }
    }

    /**
     * 更新数据
     */
    public synchronized void update(BaseBean bean) {
        if (bean == null) return;
        try {
            // Matches on game_id rather than _logid, so every row sharing the bean's game_id is
            // flagged as uploaded, not only this one.
            database.execSQL("update BaseBean set Uploaded = ? where game_id= ?",
                    new Object[]{1, bean.getGame_id()});
        } catch (Exception e) {

        }
    }

    /**
     * Flags rows in batches of at most 50 ids per statement. For example, 120 beans give index 2,
     * so the chunks start at 0, 50 and 100, with sizes 50, 50 and 20. With exactly 100 beans the
     * third pass starts at 100 and breaks. Lists shorter than 50 go through one update call.
     */
    public void updateList(List<BaseBean> list) {
        if (list == null) return;
        try {
            if (list.isEmpty()) {
                return;
            }
            if (list.size() >= 50) {
                int index = list.size() / 50;
                for (int i = 0; i <= index; i++) {
                    int start = i * 50;
                    if (start >= list.size()) break;
                    int sublist = 50;
                    if (start + sublist > list.size()) {
                        sublist = list.size() - start;
                    }
                    List<BaseBean> list2 = list.subList(start, start + sublist);
                    update(list2);
                }
                return;
            }
            update(list);
        } catch (Exception e) {
        }
    }

    /**
     * Binds each bean's _logid as a string parameter and builds one "?" per bean joined by commas,
     * so 3 beans give "in (?,?,?)"; this relies on beans read back from the table, since a new
     * bean's logid is not set by insert.
     */
    public void update(List<BaseBean> list) {
        if (list == null) return;
        try {
            String[] param = new String[list.size()];
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                param[i] = String.valueOf(list.get(i).getLogid());
                stringBuilder.append("?,");
            }
            if (stringBuilder.length() > 0) {
                // Drops the trailing comma left by the loop.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            String sql = "update BaseBean set Uploaded = 1 where _logid in (" + stringBuilder.toString() + ")";
            database.execSQL(sql, param);
        } catch (Exception e) {

        }
    }

    /**
     * Flags every row with logTime earlier than time as uploaded, so query and query(count, type)
     * stop returning stale rows and queryOldest can then pick them for deletion.
     */
    public synchronized void updateExpired(long time) {
        try {
            database.execSQL("update BaseBean set Uploaded = ? where logTime < ?",
                    new Object[]{1, time});
        } catch (Exception e) {

        }
    }

    /**
     * 删除数据
     */
    public void delete(int count) {
        List<BaseBean> list = queryOldest(count);
        delete(list);
    }

    /**
     * Uses the same 50-id batching as updateList before handing each slice to deletePartData.
     */
    public void delete(List<BaseBean> list) {
        if (list == null) {
            return;
        }
        try {
            if (list.isEmpty()) {
                return;
            }
            if (list.size() >= 50) {
                int index = list.size() / 50;
                for (int i = 0; i <= index; i++) {
                    int start = i * 50;
                    if (start >= list.size()) break;
                    int sublist = 50;
                    if (start + sublist > list.size()) {
                        sublist = list.size() - start;
                    }
                    List<BaseBean> list2 = list.subList(start, start + sublist);
                    deletePartData(list2);
                }
                return;
            }
            deletePartData(list);
        } catch (Exception e) {

        }

    }


    private void deletePartData(List<BaseBean> list) {
        try {
            if (list == null || list.isEmpty()) {
                return;
            }
            String[] string = new String[list.size()];
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                // Same placeholder building as update(List): one bound _logid per "?".
                string[i] = String.valueOf(list.get(i).getLogid());
                stringBuilder.append("?,");
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            String sql = "delete from BaseBean  where _logid in (" + stringBuilder.toString() + ")";
            database.execSQL(sql, string);
        } catch (Exception e) {

        }
    }

    public int queryCount() {
        Cursor cursor = null;
        int count = 0;
        try {
            // Counts all rows, sent or not, by loading them into a cursor and reading its size.
            cursor = database.rawQuery("select * from BaseBean", null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }


    /**
     * 按时间倒序查询Uploaded为0的记录
     */
    public List<BaseBean> query(int count) {
        List<BaseBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from BaseBean where Uploaded = 0 order by logTime desc limit ?",
                    new String[]{String.valueOf(count)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BaseBean bean = getBeanByCursor(cursor);
                    list.add(bean);
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
        }


        return list;
    }

    public int queryCountUploaded() {

        Cursor cursor = null;
        int count = 0;
        try {
            // Counts rows whose Uploaded flag is 0, that is, rows not yet sent.
            cursor = database.rawQuery("select * from BaseBean where Uploaded = 0 ", null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {

        } finally {

            if (cursor != null)
                cursor.close();
        }


        return count;
    }

    /**
     * 按时间正序查询Uploaded为1的记录
     */
    public List<BaseBean> queryOldest(int count) {
        List<BaseBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from BaseBean where Uploaded = 1 order by logTime asc limit ?  ",
                    new String[]{String.valueOf(count)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BaseBean bean = getBeanByCursor(cursor);
                    list.add(bean);
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * 按时间倒序查询指定logLevel且Uploaded为0的记录
     */
    public List<BaseBean> query(int count, String type) {
        List<BaseBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The logLevel filter is an exact string match against the value stored by insert.
            cursor = database.rawQuery("select * from BaseBean where Uploaded = 0 and logLevel = ? order by logTime desc limit ? ",
                    new String[]{type, String.valueOf(count)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BaseBean bean = getBeanByCursor(cursor);
                    list.add(bean);
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Reads by column position, so it depends on select * returning columns in the order
     * DatabaseHelper.onCreate declares them: 0 is _logid and 17 is trackSn.
     */
    private BaseBean getBeanByCursor(Cursor cursor) {
        BaseBean bean = new BaseBean();
        bean.setLogid(cursor.getInt(0));
        bean.setEventId(cursor.getString(1));
        bean.setTrackDetail(cursor.getString(2));
        bean.setPageName(cursor.getString(3));
        bean.setLogType(cursor.getString(4));
        bean.setUser_id(cursor.getString(5));
        bean.setDeviceInfo(cursor.getString(6));
        bean.setLogLevel(cursor.getString(7));
        bean.setTrace_id(cursor.getString(8));
        bean.setServer_id(cursor.getString(9));
        bean.setGame_id(cursor.getString(10));
        bean.setSdk_ver(cursor.getString(11));
        bean.setApp_id(cursor.getString(12));
        bean.setModel_name(cursor.getString(13));
        bean.setIs_focus(cursor.getInt(14) == 1);
        bean.setUploaded(cursor.getInt(15) == 1);
        bean.setLogTime(cursor.getLong(16));
        bean.setTrackSn(cursor.getInt(17));
        return bean;
    }

    /**
     * 查询eventId最新数据
     */
    public BaseBean queryLatestBean(String eventId) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from BaseBean where eventId = ? order by logTime desc limit 1",
                    new String[]{eventId});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    BaseBean bean = getBeanByCursor(cursor);
                    return bean;
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
