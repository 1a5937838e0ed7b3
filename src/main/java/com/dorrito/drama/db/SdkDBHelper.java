/*
 * Defines the local SQLite schema for two tables, file_table and release_table, and builds their
 * CREATE and DROP statements from the shared string fragments declared below. SQLiteOpenHelper
 * calls onCreate the first time the database file is opened, and onUpgrade when the stored version
 * is lower than DATABASE_VERSION. The upgrade path drops both tables and recreates them, so rows
 * are not carried across versions. The public column-name constants let other code build queries
 * against the same names used here.
 */
package com.dorrito.drama.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SdkDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ff.db"; // 数据库名
    /**
     * Raising this number makes every existing installation run onUpgrade on its next open, which
     * empties both tables.
     */
    private static final int DATABASE_VERSION = 2; // 数据库版本
    /**
     * These refer to constants declared further down, giving e.g. "drop table if exists
     * file_table;". That works only because those fields are compile-time constant strings that
     * the compiler inlines. If a referenced field became a non-constant expression, it would still
     * be null here during class initialization.
     */
    private static final String DELETE_FILE_TABLE = SdkDBHelper.dropTable + SdkDBHelper.FILE_TABLE_NAME + SdkDBHelper.semicolon;
    private static final String DELETE_RELEASE_TABLE = SdkDBHelper.dropTable + SdkDBHelper.RELEASE_TABLE_NAME + SdkDBHelper.semicolon;

    public SdkDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // 文件表的字段
    public static final String FILE_TABLE_NAME = "file_table"; // 数据表名
    public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String PATH = "path";
    public static final String RECORD_ID = "record_id";
    public static final String TASK_ID = "task_id";
    public static final String UPLOAD_TYPE = "upload_type";
    public static final String TASK_NAME = "task_name";
    public static final String PLATFORM = "platform";
    public static final String VIDEO_TEMP_FUNC = "video_temp_func";
    public static final String VIDEO_UPLOAD_TYPE = "video_upload_type";
    public static final String VIDEO_SIZE = "video_size";
    public static final String VIDEO_TIME = "video_time";

    /**
     * SQL fragments that the StringBuffer builders concatenate. The type fragments carry their own
     * surrounding spaces, so they can sit between a column name and a comma without extra padding.
     */
    public static final String createTable = "create table if not exists ";
    public static final String leftParen = "(";
    public static final String rightParenSemicolon = ");";
    public static final String comma = ",";
    public static final String semicolon = ";";
    public static final String text = " text ";
    public static final String primaryKeyAuto = " integer primary key autoincrement ";
    public static final String primaryKey = " integer primary key ";
    public static final String integer = " integer ";
    public static final String dropTable = "drop table if exists ";
    public static final String Long = " long ";

    // release 表的字段
    public static final String RELEASE_TABLE_NAME = "release_table"; // 数据表名
    public static final String RELEASE_TIME = "release_time";
    public static final String RELEASE_IMG_PIC = "release_img_pic";

    // 创建表sql
    /***
     * 文件表
     */
    private static final String SQL_CREATE_FILE_TABLE = new StringBuffer()
            .append(createTable)
            .append(FILE_TABLE_NAME)
            .append(leftParen)
            .append(ID)
            .append(primaryKeyAuto)
            .append(comma)
            .append(NAME)
            .append(text)
            .append(comma)
            .append(PATH)
            .append(text)
            .append(comma)
            .append(RECORD_ID)
            .append(text)
            .append(comma)
            .append(TASK_ID)
            .append(integer)
            .append(comma)
            .append(UPLOAD_TYPE)
            .append(text)
            .append(comma)
            .append(TASK_NAME)
            .append(text)
            .append(comma)
            .append(PLATFORM)
            .append(text)
            .append(comma)
            .append(VIDEO_TEMP_FUNC)
            .append(text)
            .append(comma)
            .append(VIDEO_SIZE)
            .append(text)
            .append(comma)
            .append(VIDEO_UPLOAD_TYPE)
            .append(integer)
            .append(comma)
            .append(VIDEO_TIME)
            .append(text)
            .append(rightParenSemicolon)
            .toString();
    /***
     * release 表
     */
    private static final String SQL_CREATE_RELEASE_TABLE = new StringBuffer()
            .append(createTable)
            .append(RELEASE_TABLE_NAME)
            .append(leftParen)
            .append(ID)
            .append(primaryKeyAuto)
            .append(comma)
            .append(PATH)
            .append(text)
            .append(comma)
            .append(TASK_ID)
            .append(integer)
            .append(comma)
            .append(RELEASE_TIME)
            .append(integer)
            .append(comma)
            .append(RELEASE_IMG_PIC)
            .append(text)
            .append(rightParenSemicolon)
            .toString();

    /**
     * file_table gets an autoincrement _id, integer task_id and video_upload_type, and text for
     * every other column. release_table gets _id, text path, integer task_id, integer release_time
     * and text release_img_pic.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Returns without creating anything when handed a null database.
        if (null == db)
            return;
        // Both statements use "if not exists", so running onCreate against a database that already
        // has these tables does not fail.
        db.execSQL(SQL_CREATE_FILE_TABLE);
        db.execSQL(SQL_CREATE_RELEASE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (null == db)
            return;
        // Only an increase triggers the rebuild. For example, going from version 1 to 2 drops
        // file_table and release_table, then onCreate recreates them empty.
        if (newVersion > oldVersion) {
            db.execSQL(DELETE_FILE_TABLE);
            db.execSQL(DELETE_RELEASE_TABLE);
            // Must come after the drops; otherwise "if not exists" would keep the old table
            // definitions.
            onCreate(db);
        }
    }
}
