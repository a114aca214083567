/*
 * Field annotation carrying only a version number, which defaults to 0.
 */
package nl.fenralix.datalayerlib.database.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Constraint {
    int version() default 0;
}
