/*
 * Stand-in for ActiveAndroid's From clause (the library is not served by any registry here): the
 * table and the where clause of a Select or a Delete; execute runs it on SQLite, the clause taking
 * its values as ? parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] args;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... values) {
        where = clause;
        args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return this;
    }

    /** The matching rows; a Delete removes them and returns an empty list. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        List<T> rows = new ArrayList<T>();
        String table = ActiveAndroid.tableName(type);
        if (delete) {
            ActiveAndroid.getDatabase(type).delete(table, where, args);
            return rows;
        }
        // Rows always come back ordered by Id here; ActiveAndroid applies no order unless orderBy
        // is called.
        Cursor cursor = ActiveAndroid.getDatabase(type).query(table, null, where, args, null, null, "Id");
        try {
            while (cursor.moveToNext()) {
                T row = (T) type.newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
