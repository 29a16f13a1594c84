/*
 * Holds the table and column names shared by the database helper and the local data source, so the
 * SQL statements and the queries use one set of names.
 */
package com.evberen.funapp.data.source.local;

import android.provider.BaseColumns;

/**
 * Defines the database schema.
 */
public class AppDbContract {
    private AppDbContract() {}

    /**
     * BaseColumns adds the _ID column name, which the create statements use as each table's key.
     */
    public static abstract class ImageInfoEntry implements BaseColumns {

        public static final String FAVOURITES_TABLE_NAME = "favourites_table";
        public static final String LIKES_TABLE_NAME = "likes_table";
        public static final String DOWNLOADS_TABLE_NAME = "likes_table";


        public static final String COLUMN_THUMBNAIL_URL = "thumbnail_url";
        public static final String COLUMN_IMAGE_URL = "image_url";
        public static final String COLUMN_IMAGE_UID = "image_uid";
    }
}
