/*
 * Creates and opens the SQLite file that DataBaseManager uses, and defines the single BaseBean
 * table with an auto-increment _logid key followed by the log columns. The column order it
 * declares is the order DataBaseManager.getBeanByCursor reads by position.
 */
package com.base.track.storage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库初始化
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "trackDatabase.db";// 数据库名字
    public static final int DB_VER = 1;// 数据库版本
    /**
     * DataBaseManager writes this table name literally in its SQL, so renaming it here alone would
     * break those queries.
     */
    public static final String TB_NAME = "BaseBean";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    /**
     * Called only when the database file does not exist yet; IF NOT EXISTS makes a repeated create
     * harmless. Column types are loose SQLite affinities, so 1 and 0 flags and long times are kept
     * as given.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建表，_logid 自增长
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                TB_NAME + "(_logid INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "eventId " +
                "VARCHAR," +
                "trackDetail VARCHAR, " +
                "pageName VARCHAR, " +
                "logType VARCHAR, " +
                "user_id VARCHAR, " +
                "deviceInfo VARCHAR, " +
                "logLevel VARCHAR, " +
                "trace_id VARCHAR, " +
                "server_id VARCHAR, " +
                "game_id VARCHAR, " +
                "sdk_ver VARCHAR, " +
                "app_id VARCHAR, " +
                "model_name VARCHAR, " +
                "is_focus INTAGER, " +
                "Uploaded INTAGER, " +
                "logTime LONG, " +
                "trackSn INTAGER)");
    }

    /**
     * With DB_VER at 1 there is no older schema to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
