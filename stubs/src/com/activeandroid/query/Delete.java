/*
 * Stand-in for ActiveAndroid's Delete query (the library is not served by any registry here):
 * new Delete().from(Type.class).where("column = ?", value).execute() removes the matching rows.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
