package nl.fenralix.datalayerlib.database.annotations;

/**
 * CLASS retention applies, so this is not visible at runtime.
 */
public @interface ForeignKey {
    public enum FetchMethod {
        join,
        lazy
    }

    /**
     * inverse swaps oneToMany and manyToOne. oneToOne and manyToMany are symmetric and return
     * themselves.
     */
    public enum Relationship {
        oneToOne,
        oneToMany  { @Override public Relationship inverse() { return manyToOne; } },
        manyToOne  { @Override public Relationship inverse() { return oneToMany; } },
        manyToMany
        ;
        public Relationship inverse() { return this; }
    };

    /**
     * toString gives the SQL wording, including the space in "NO ACTION" and "SET NULL".
     */
    public enum ActionRule {
        NO_ACTION("NO ACTION"),
        RESTRICT("RESTRICT"),
        SET_NULL("SET NULL"),
        SET_DEFAULT("SET DEFAULT"),
        CASCADE("CASCADE");

        private final String mRule;

        private ActionRule(String rule) {
            mRule = rule;
        }

        @Override
        public String toString() {
            return mRule;
        }
    }

    FetchMethod fetchMethod() default FetchMethod.lazy;

    Relationship type() default Relationship.oneToOne;

    /**
     * The foreign var, if left blank it is assumed that the var is a
     * id key of the foreign object. If [var], will return the requested
     * var.
     */
    String foreignVar() default "";

    /**
     * What to do? (By default, delete the referenced data from everywhere)
     */
    ActionRule deleteRule() default ActionRule.CASCADE;

    ActionRule updateRule() default ActionRule.CASCADE;
}
