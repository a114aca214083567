/*
 * Type annotation naming a database, defaulting to appDb, version 1, persistent, with an empty
 * authority.
 */
package nl.fenralix.datalayerlib.database.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface DbName {
    String name() default "appDb";

    int version() default 1;

    boolean persistent() default true;

    String authority() default "";
}
