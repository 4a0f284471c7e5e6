/*
 * Stand-in for ActiveAndroid's @Column (the library is not served by any registry here): marks a
 * Model field stored in the named column.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * Required here; ActiveAndroid's defaults to the field name.
     */
    String name();
}
