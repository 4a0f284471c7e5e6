/*
 * Stand-in for ActiveAndroid's Delete query (the library is not served by any registry here):
 * new Delete().from(Type.class).where("column = ?", value).execute() removes the matching rows.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

public final class Delete {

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

        public From where(String clause, Object... values) {
            where = clause;
            args = toArgs(values);
            return this;
        }

        public void execute() {
            ActiveAndroid.getDatabase(type).delete(ActiveAndroid.tableName(type), where, args);
        }
    }

    static String[] toArgs(Object[] values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }
}
