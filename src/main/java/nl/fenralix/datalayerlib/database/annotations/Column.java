/*
 * Annotation of column options such as name, uniqueness, indexing and sort order; without
 * @Retention it stays in class files but is not visible to runtime reflection.
 */
package nl.fenralix.datalayerlib.database.annotations;

public @interface Column {
    /**
     * toString yields the stored keyword text, so ASC gives "ASC".
     */
    enum SortOrder {
        DISABLED("DISABLED"),
        ASC("ASC"),
        DESC("DESC");

        private final String mOrder;

        private SortOrder(String order) {
            mOrder = order;
        }

        @Override
        public String toString() {
            return mOrder;
        }
    }

    String name() default "";

    int version() default 0;

    boolean unique() default false;

    String defaultValue() default "";

    boolean indexed() default false;

    SortOrder compositeIndex() default SortOrder.DISABLED;

    SortOrder defaultOrder() default SortOrder.DISABLED;

    boolean autoUpdate() default true;

    boolean searchable() default false;

    boolean foreignReference() default false;
}
