/*
 * Exposes an SQLite database of favorites, playlists, searches, recently viewed tracks and
 * bookmarks to other components through content URIs. Each public method matches the incoming URI
 * with the static UriMatcher to pick a table. For a URI ending in a row number, it adds a
 * condition on that number to the SQL. It then runs the operation on the lazily opened AppDB
 * helper. Writes notify observers of the request URI, and query registers its cursor on the same
 * URI, so loaders watching a URI refresh after inserts, updates and deletes made through it.
 */
package com.telrilio.yt_player.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

/**
 * The framework creates the provider and calls onCreate before any query, insert, update, delete
 * or getType call, so mDatabase is set before the other methods use it.
 */
public class MyProvider extends ContentProvider {

    /**
     * Tag used by onCreate, insert and onUpgrade; query logs under its own "query" tag instead.
     */
    private static final String TAG = "AppProvider";

    /**
     * A single helper is shared by every operation; the database file is opened only on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    private AppDB mDatabase;

    /**
     * Every URI registered in sUriMatcher and every public URI below uses this authority, so a URI
     * with any other authority gets NO_MATCH and is rejected.
     */
    public static final String AUTHORITY = "com.telrilio.yt_player.sql.my_provider";

    // table names
    private static final String table_favorite          = "table_favorite";
    /**
     * Each table name serves both as the SQL table name and as the URI path segment that selects
     * it, so renaming one changes both the schema and the public URIs.
     */
    private static final String table_playlist          = "table_playlist";
    private static final String table_search            = "table_search";
    private static final String table_last_view         = "table_last_view";
    private static final String table_bookmark          = "table_bookmark";

    //columns
    private static final String _ID = "_id";
    /**
     * Column used to narrow single-row favorite and last-view deletes and single-favorite updates;
     * other single-row cases use _id, or id for bookmarks.
     */
    private static final String TRACK_ID = "track_id";

    // URI's
    // uri for the different tables in database
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");
    /**
     * Whole-table URIs; a single row is addressed by appending its number, for example with
     * ContentUris.withAppendedId(PLAYLIST_URI, 7).
     */
    public static final Uri PLAYLIST_URI = Uri.parse("content://" + AUTHORITY + "/" + table_playlist);
    public static final Uri FAVORITE_URI = Uri.parse("content://" + AUTHORITY + "/" + table_favorite);
    public static final Uri SEARCH_URI = Uri.parse("content://" + AUTHORITY + "/" + table_search);
    public static final Uri LAST_VIEW_URI  = Uri.parse("content://" + AUTHORITY + "/" + table_last_view);
    public static final Uri BOOKMARK_URI     = Uri.parse("content://" + AUTHORITY + "/" + table_bookmark);

    // integer values used in content URI
    public static final int ALL_FAVORITE                      = 1;
    public static final int SINGLE_FAVORITE                   = 2;
    public static final int ALL_PLAYLIST                      = 3;
    public static final int SINGLE_PLAYLIST                   = 4;
    public static final int ALL_SEARCH                        = 5;
    public static final int SINGLE_SEARCH                     = 6;
    public static final int ALL_LAST_VIEW                     = 7;
    public static final int SINGLE_LAST_VIEW            = 8;
    public static final int ALL_BOOKMARK                    = 9;
    public static final int SINGLE_BOOKMARK                 = 10;


    // declare the UriMatcher object
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(AUTHORITY, table_favorite, ALL_FAVORITE);
        sUriMatcher.addURI(AUTHORITY, table_favorite + "/#", SINGLE_FAVORITE);
        sUriMatcher.addURI(AUTHORITY, table_playlist, ALL_PLAYLIST);
        sUriMatcher.addURI(AUTHORITY, table_playlist + "/#", SINGLE_PLAYLIST);
        sUriMatcher.addURI(AUTHORITY, table_search,  ALL_SEARCH);
        sUriMatcher.addURI(AUTHORITY, table_search + "/#",  SINGLE_SEARCH);
        sUriMatcher.addURI(AUTHORITY, table_last_view,  ALL_LAST_VIEW);
        sUriMatcher.addURI(AUTHORITY, table_last_view + "/#",  SINGLE_LAST_VIEW);
        sUriMatcher.addURI(AUTHORITY, table_bookmark,  ALL_BOOKMARK);
        sUriMatcher.addURI(AUTHORITY, table_bookmark + "/#",  SINGLE_BOOKMARK);
    }

    @Override
    public String getType(Uri uri) {
        String uriType;
        switch (sUriMatcher.match(uri)) {
            case ALL_FAVORITE:
                uriType = "vnd.android.cursor.dir/vnd.endcodedev.all_favorite";
                break;
            case SINGLE_FAVORITE:
                uriType = "vnd.android.cursor.item/vnd.endcodedev.single_favorite";
                break;
            case ALL_PLAYLIST:
                uriType = "vnd.android.cursor.dir/vnd.endcodedev.all_playlist";
                break;
            case SINGLE_PLAYLIST:
                uriType = "vnd.android.cursor.item/vnd.endcodedev.single_playlist";
                break;
            case ALL_SEARCH:
                uriType = "vnd.android.cursor.dir/vnd.endcodedev.all_search";
                break;
            case SINGLE_SEARCH:
                uriType = "vnd.android.cursor.item/vnd.endcodedev.single_search";
                break;
            case ALL_LAST_VIEW:
                uriType = "vnd.android.cursor.dir/vnd.endcodedev.all_last_view";
                break;
            case SINGLE_LAST_VIEW:
                uriType = "vnd.android.cursor.item/vnd.endcodedev.single_last_view";
                break;
            case ALL_BOOKMARK:
                uriType = "vnd.android.cursor.dir/vnd.endcodedev.all_bookmark";
                break;
            case SINGLE_BOOKMARK:
                uriType = "vnd.android.cursor.item/vnd.endcodedev.single_bookmark";
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return uriType;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String mTable;

        //check incoming uri
        switch(sUriMatcher.match(uri)) {
            case ALL_FAVORITE:
                mTable = table_favorite;
                break;
            case SINGLE_FAVORITE:
                mTable = table_favorite;
                String track_id = uri.getLastPathSegment();
                // limit query to one row only using track_id
                if(TextUtils.isEmpty(selection)) {
                    selection = TRACK_ID + " = " + track_id;
                } else {
                    selection = selection + " AND " + TRACK_ID + " = " + track_id;
                }
                break;
            case ALL_PLAYLIST:
                mTable = table_playlist;
                break;
            case SINGLE_PLAYLIST:
                mTable = table_playlist;
                String p_id = uri.getLastPathSegment();
                if(TextUtils.isEmpty(selection)) {
                    selection = _ID + " = " + p_id;
                } else {
                    selection = selection + " AND " + _ID + " = " + p_id;
                }
                break;
            case ALL_LAST_VIEW:
                mTable = table_last_view;
                break;
            case SINGLE_LAST_VIEW:
                mTable = table_last_view;
                String last_id = uri.getLastPathSegment();
                // limit query to one row only using track_id
                if(TextUtils.isEmpty(selection)) {
                    selection = TRACK_ID + " = " + last_id;
                } else {
                    selection = selection + " AND " + TRACK_ID + " = " + last_id;
                }
                break;
            case ALL_BOOKMARK:
                mTable = table_bookmark;
                break;
            case SINGLE_BOOKMARK:
                mTable = table_bookmark;
                String b_id = uri.getLastPathSegment();
                if(TextUtils.isEmpty(selection)) {
                    // Bookmark rows are narrowed by the id column, not _id, so the number in the
                    // URI is compared against the stored id value.
                    selection = "id" + " = " + b_id;
                } else {
                    selection = selection + " AND " +"id" + " = " + b_id;
                }
                break;
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }

        // declare a variable to hold number of deleted rows
        int noOfDeletedRows = 0;
        // The first writable open creates the file and runs AppDB.onCreate if the database does
        // not exist yet.
        SQLiteDatabase db = mDatabase.getWritableDatabase();

        // delete rows specified by selection and selectionArgs
        noOfDeletedRows = db.delete(mTable, selection, selectionArgs);
        // notify data on URI has changed.
        getContext().getContentResolver().notifyChange(uri, null);

        return noOfDeletedRows;
    }

    @Override
    public boolean onCreate() {
        Log.d(TAG, "on create DB");
        mDatabase = new AppDB(getContext());
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Uri nUri = null;
        // A null ContentValues is rejected before the database is opened.
        if(contentValues == null) {
            throw new NullPointerException();
        }
        String mTable;
        SQLiteDatabase db = mDatabase.getWritableDatabase();

        //check incoming uri
        switch(sUriMatcher.match(uri)) {
            case ALL_FAVORITE:
                mTable = table_favorite;
                break;
            case SINGLE_FAVORITE:
                mTable = table_favorite;
                break;
            case ALL_PLAYLIST:
                mTable = table_playlist;
                break;
            case SINGLE_PLAYLIST:
                mTable = table_playlist;
                break;
            case ALL_SEARCH:
                mTable = table_search;
                break;
            case SINGLE_SEARCH:
                mTable = table_search;
                break;
            case ALL_LAST_VIEW:
                mTable = table_last_view;
                break;
            case SINGLE_LAST_VIEW:
                mTable = table_last_view;
                break;
            case ALL_BOOKMARK:
                mTable = table_bookmark;
                break;
            case SINGLE_BOOKMARK:
                mTable = table_bookmark;
                break;
            default:
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }

        // insert the record into the table
        long rowId = db.insert(mTable, null, contentValues);

        // db.insert returns -1 on failure, such as a duplicate name in table_search or a duplicate
        // playlist_name in table_playlist. In that case null is returned and no notification is
        // sent.
        if(rowId > 0 ) { // check the record is inserted
            nUri = ContentUris.withAppendedId(Uri.withAppendedPath(CONTENT_URI, mTable), rowId);
            // Notifies the URI that was passed in, not the new row URI built above.
            getContext().getContentResolver().notifyChange(uri,null); // notify record has been inserted
            Log.i(TAG, "INSERTED");
        } else {
            Log.i(TAG, "NOT INSERTED");
        }

        return nUri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        String mTable;
        // declare objects to perform query
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        //check incoming uri
        switch(sUriMatcher.match(uri)) {
            case ALL_FAVORITE:
                mTable = table_favorite;
                break;
            case SINGLE_FAVORITE:
                mTable = table_favorite;
                String track_id = uri.getLastPathSegment();
                // Here a numbered favorite URI is matched on _id, while delete and update match
                // the same URI form on track_id.
                queryBuilder.appendWhere(_ID + " =" + track_id);
                break;
            case ALL_PLAYLIST:
                mTable = table_playlist;
                break;
            case SINGLE_PLAYLIST:
                mTable = table_playlist;
                String p_id = uri.getLastPathSegment();
                queryBuilder.appendWhere(_ID + " =" + p_id);
                break;
            case ALL_SEARCH:
                mTable = table_search;
                break;
            case SINGLE_SEARCH:
                mTable = table_search;
                String s_id = uri.getLastPathSegment();
                queryBuilder.appendWhere(_ID + " =" + s_id);
                break;
            case ALL_LAST_VIEW:
                mTable = table_last_view;
                break;
            case SINGLE_LAST_VIEW:
                mTable = table_last_view;
                String l_id = uri.getLastPathSegment();
                queryBuilder.appendWhere(_ID + " =" + l_id);
                break;
            case ALL_BOOKMARK:
                mTable = table_bookmark;
                break;
            case SINGLE_BOOKMARK:
                mTable = table_bookmark;
                String b_id = uri.getLastPathSegment();
                // Bookmarks are looked up by the id column, matching delete and update for
                // bookmark URIs.
                queryBuilder.appendWhere("id"  + " =" + b_id);
                break;
            default:
                throw new IllegalArgumentException("Invalid Uri: " + uri);
        }

        Log.i("query", mTable);
        // Selection and arguments are logged only when both are present, so a selection without
        // arguments is not logged.
        if (selection != null && selectionArgs != null){
            Log.i("query", selection);
            Log.i("query", Arrays.toString(selectionArgs));
        }

        // setTables must be called before query, because the builder builds the FROM clause from
        // it.
        queryBuilder.setTables(mTable);
        SQLiteDatabase db = mDatabase.getReadableDatabase(); // get a readable database

        // query table
        Cursor c = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);

        // notify cursor when data on URI changes
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        String mTable = table_favorite;

        // match uri pattern with content URI pattern
        switch(sUriMatcher.match(uri)) {
            case ALL_FAVORITE:
                break;
            case SINGLE_FAVORITE:
                // A numbered favorite URI updates rows by track_id, as delete does, unlike query,
                // which uses _id.
                String track_id = uri.getLastPathSegment();
                // limit update to one row only
                if(TextUtils.isEmpty(selection)) {
                    selection = TRACK_ID + " = " + track_id;
                } else {
                    selection = selection + " AND " + TRACK_ID + " = " + track_id;
                }
                break;
            case ALL_PLAYLIST:
                mTable = table_playlist;
                break;
            case SINGLE_PLAYLIST:
                mTable = table_playlist;
                String p_track_id = uri.getLastPathSegment();
                // limit update to one row only
                if(TextUtils.isEmpty(selection)) {
                    selection = _ID + " = " + p_track_id;
                } else {
                    selection = selection + " AND " + _ID + " = " + p_track_id;
                }
                break;
            case  ALL_SEARCH:
                mTable = table_search;
                break;
            case  SINGLE_SEARCH:
                mTable = table_search;
                String s_track_id = uri.getLastPathSegment();
                // limit update to one row only
                if(TextUtils.isEmpty(selection)) {
                    selection = _ID + " = " + s_track_id;
                } else {
                    selection = selection + " AND " + _ID + " = " + s_track_id;
                }
                break;
            case ALL_LAST_VIEW:
                mTable = table_last_view;
                break;
            case SINGLE_LAST_VIEW:
                mTable = table_last_view;
                // For last-view updates the number is compared with _id, while delete compares the
                // same URI form with track_id.
                String l_track_id = uri.getLastPathSegment();
                // limit update to one row only
                if(TextUtils.isEmpty(selection)) {
                    // The leading space only pads the SQL text and does not change the condition.
                    selection = " " + _ID + " = " + l_track_id;
                } else {
                    selection = selection + " AND " + _ID + " = " + l_track_id;
                }
                break;
            case ALL_BOOKMARK:
                mTable = table_bookmark;
                break;
            case SINGLE_BOOKMARK:
                mTable = table_bookmark;
                String b_id = uri.getLastPathSegment();
                // limit update to one row only
                if(TextUtils.isEmpty(selection)) {
                    selection = " "+ "id" + " = " + b_id;
                } else {
                    selection = selection + " AND " + "id" + " = " + b_id;
                }
                break;
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }

        // Declare a variable to store the number of updated rows
        int noOfUpdatedRows = 0;
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        // With an empty selection every row of the table gets the new values; the return value is
        // the number of rows changed.
        noOfUpdatedRows = db.update(mTable, contentValues, selection, selectionArgs);

        // Notify data on URI has changed
        getContext().getContentResolver().notifyChange(uri, null);

        return noOfUpdatedRows;
    }

    /**
     * Opens or creates the database file and builds the schema; the provider reaches it only
     * through getReadableDatabase and getWritableDatabase.
     */
    private static class AppDB extends SQLiteOpenHelper {
        // database name
        public static final String DATABASE_NAME = "db_com.telrilio.yt_player";
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an
         * existing database.
         */
        public static final int DATABASE_VERSION = 1;

        public AppDB(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Bookmarks keep their own id column next to the autoincrement _id; single-row
            // bookmark URIs address this id column.
            String create_bookmark = "CREATE TABLE IF NOT EXISTS " + table_bookmark +
                    " ( " + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "id" + " VARCHAR, " +
                    "name" + " VARCHAR, " +
                    "other" + " VARCHAR, " +
                    "type" + " VARCHAR, " +
                    "video_type" + " VARCHAR" + ");";

            // name is UNIQUE, so inserting the same search text twice fails and insert returns
            // null; date_added is filled by SQLite when omitted.
            String create_search = "CREATE TABLE IF NOT EXISTS " + table_search +
                    " ( " + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "date_added" + " DATETIME DEFAULT CURRENT_TIMESTAMP," +
                    "name" + " VARCHAR UNIQUE);";

            // playlist_name is UNIQUE, so a second playlist with the same name cannot be inserted.
            String create_saved_playlist = "CREATE TABLE IF NOT EXISTS " + table_playlist +
                    " ( " + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "playlist_name" + " VARCHAR UNIQUE);";

            // Favorites carry position_video and position_playlist defaults of 0 and a
            // playlist_name, besides the track fields shared with table_last_view.
            String create_favorite = "CREATE TABLE IF NOT EXISTS " + table_favorite +
                    " ( " + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "position_video" + " INTEGER DEFAULT 0, " +
                    "position_playlist" + " INTEGER DEFAULT 0, " +
                    "other" + " VARCHAR, " +
                    "playlist_name" + " VARCHAR, " +
                    "type" + " VARCHAR, " +
                    "channel_id" + " VARCHAR, " +
                    "channel_title" + " VARCHAR, " +
                    "track_id" + " VARCHAR, " +
                    "track_name" + " VARCHAR, " +
                    "track_duration" + " VARCHAR, " +
                    "stream" + " VARCHAR, " +
                    "artwork" + " VARCHAR, " +
                    "publishedAt" + " VARCHAR, " +
                    "date_added" + " DATETIME DEFAULT CURRENT_TIMESTAMP" + ");";

            // Same track columns as table_favorite but without playlist or position fields.
            String create_last_view = "CREATE TABLE IF NOT EXISTS " + table_last_view +
                    " ( " + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "other" + " VARCHAR, " +
                    "type" + " VARCHAR, " +
                    "channel_id" + " VARCHAR, " +
                    "channel_title" + " VARCHAR, " +
                    "track_id" + " VARCHAR, " +
                    "track_name" + " VARCHAR, " +
                    "track_duration" + " VARCHAR, " +
                    "stream" + " VARCHAR, " +
                    "artwork" + " VARCHAR, " +
                    "publishedAt" + " VARCHAR, " +
                    "date_added" + " DATETIME DEFAULT CURRENT_TIMESTAMP" + ");";

            // The tables do not reference one another, so the order of these statements does not
            // matter.
            db.execSQL(create_bookmark);
            db.execSQL(create_search);
            db.execSQL(create_saved_playlist);
            db.execSQL(create_favorite);
            db.execSQL(create_last_view);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i(TAG, "on upgrade table");
            // Create tables again
            onCreate(db);
        }
    }
}
