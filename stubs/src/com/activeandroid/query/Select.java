/*
 * Stand-in for ActiveAndroid's Select query (the library is not served by any registry here):
 * new Select().from(Type.class).where("column = ?", value).execute() reads the matching rows.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }

    public static final class From {
        private final Class<? extends Model> type;
        private String where;
        private String[] args;

        From(Class<? extends Model> type) {
            this.type = type;
        }

        /** The clause takes its values as ? parameters. */
        public From where(String clause, Object... values) {
            where = clause;
            args = Delete.toArgs(values);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends Model> List<T> execute() {
            List<T> rows = new ArrayList<T>();
            Cursor cursor = ActiveAndroid.getDatabase(type).query(ActiveAndroid.tableName(type), null, where, args, null, null, "Id");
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
}
