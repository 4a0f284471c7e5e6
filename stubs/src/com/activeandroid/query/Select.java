/*
 * Stand-in for ActiveAndroid's Select query (the library is not served by any registry here):
 * new Select().from(Type.class).where("column = ?", value).execute() reads the matching rows.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
