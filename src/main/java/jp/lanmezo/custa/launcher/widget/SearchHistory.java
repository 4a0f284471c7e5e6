/*
 * Keeps search queries in an SQLite table with an id, the unique query text and the time it was
 * last run. Saving a query that is already there replaces its row, so it gets a new id and time
 * and moves to the top of query, which matches by prefix. Delete takes the row id as text.
 */
package jp.lanmezo.custa.launcher.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import jp.lanmezo.custa.launcher.widget.adapter.SearchHistoryAdapter;

/**
 * Saved web searches, newest first, with the _id and display1 columns SearchHistoryAdapter reads.
 */
public class SearchHistory extends SQLiteOpenHelper {
    private static final String TABLE = "search_history";
    private static final String COLUMN_DATE = "date";

    public SearchHistory(Context context) {
        super(context, "search_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because the display text is UNIQUE, CONFLICT_REPLACE in save deletes the old row and
        // inserts a new one with the next AUTOINCREMENT id.
        db.execSQL("CREATE TABLE " + TABLE + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SearchHistoryAdapter.COLUMN_DISPLAY + " TEXT UNIQUE, " + COLUMN_DATE + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A search made again moves to the top.
     */
    public void save(String query) {
        ContentValues values = new ContentValues();
        values.put(SearchHistoryAdapter.COLUMN_DISPLAY, query);
        values.put(COLUMN_DATE, System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The searches that start with the filter; all of them for an empty one.
     */
    public Cursor query(String filter) {
        // Backslash is escaped first so the escapes added after it are not doubled; "50%_" becomes
        // 50\%\_ and then matches only texts that start with it, while an empty filter leaves just
        // "%".
        String escaped = filter.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        // Newest first; the id breaks ties between rows saved in the same millisecond.
        return getReadableDatabase().query(TABLE, null, SearchHistoryAdapter.COLUMN_DISPLAY + " LIKE ? ESCAPE '\\'",
                new String[]{escaped + "%"}, null, null, COLUMN_DATE + " DESC, " + BaseColumns._ID + " DESC");
    }

    public void delete(String id) {
        getWritableDatabase().delete(TABLE, BaseColumns._ID + " = ?", new String[]{id});
    }
}
