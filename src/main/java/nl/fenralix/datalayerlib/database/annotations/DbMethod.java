/*
 * Marks a method with a database lifecycle stage and a target version, 1 by default.
 */
package nl.fenralix.datalayerlib.database.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface DbMethod {
    /**
     * Stages around opening, creation and upgrade.
     */
    enum Method {
        OPEN,
        PRE_CREATE,
        POST_CREATE,
        PRE_UPGRADE,
        POST_UPGRADE
    }
    Method method();

    /**
     * Starts from 1 & counts up to whatever
     */
    int newVersion() default 1;
}
