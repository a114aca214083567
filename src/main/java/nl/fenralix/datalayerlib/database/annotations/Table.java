/*
 * Table options, including version, default order and a conflict rule that defaults to REPLACE.
 */
package nl.fenralix.datalayerlib.database.annotations;

public @interface Table {
    String name() default "";

    int version() default 1;

    boolean createLoader() default false;

    String defaultOrder() default "";

    String conflictRule() default "REPLACE";

    String customConstraints() default "";
}
