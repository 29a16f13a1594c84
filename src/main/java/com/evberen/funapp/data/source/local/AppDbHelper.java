package com.evberen.funapp.data.source.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evberen.funapp.data.source.local.AppDbContract.ImageInfoEntry;

/**
 * DB initialization and upgrade.
 * Manages the creation and updates of the tables used in the database.
 */
public class AppDbHelper extends SQLiteOpenHelper {

    /**
     * Database version. If you change the database schema, you must increment the database version.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * Database name.
     */
    public static final String DATABASE_NAME = "funapp.db";


    private static final String TEXT_TYPE = " TEXT";

    private static final String INTEGER_TYPE = " INTEGER";
    private static final String REAL_TYPE = " REAL";

    private static final String COMMA_SEP = ",";

    /**
     * _ID is declared TEXT here, while the image uid is stored as INTEGER. Rows are looked up by
     * image_uid, not by _ID.
     */
    private static final String SQL_CREATE_FAVOURITES_ENTRIES =
            "CREATE TABLE " + ImageInfoEntry.FAVOURITES_TABLE_NAME + " (" +
                    ImageInfoEntry._ID + " TEXT PRIMARY KEY" + COMMA_SEP +
                    ImageInfoEntry.COLUMN_THUMBNAIL_URL + TEXT_TYPE + COMMA_SEP +
                    ImageInfoEntry.COLUMN_IMAGE_URL + TEXT_TYPE + COMMA_SEP +
                    ImageInfoEntry.COLUMN_IMAGE_UID + INTEGER_TYPE +
                    " )";


    private static final String SQL_CREATE_LIKES_ENTRIES =
            "CREATE TABLE " + ImageInfoEntry.LIKES_TABLE_NAME + " (" +
                    ImageInfoEntry._ID + " TEXT PRIMARY KEY" + COMMA_SEP +
                    ImageInfoEntry.COLUMN_IMAGE_UID + INTEGER_TYPE +
                    " )";

    public AppDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when no database file exists yet, so both tables are created together on first
     * open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(SQL_CREATE_FAVOURITES_ENTRIES);
        db.execSQL(SQL_CREATE_LIKES_ENTRIES);
    }

    /**
     * Called when DATABASE_VERSION is higher than the version stored in the file. The tables are
     * dropped and created anew.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing data is discarded by dropping the tables.

        db.execSQL(getDropTableSql(ImageInfoEntry.FAVOURITES_TABLE_NAME));
        db.execSQL(getDropTableSql(ImageInfoEntry.LIKES_TABLE_NAME));
        onCreate(db);

    }

    /**
     * IF EXISTS keeps the upgrade from failing when a table is already absent.
     */
    private String getDropTableSql(String tableName) {
        return "DROP TABLE IF EXISTS " + tableName;
    }
}
