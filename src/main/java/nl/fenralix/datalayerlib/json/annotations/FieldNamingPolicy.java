/*
 * Runtime-visible type annotation holding one Gson FieldNamingPolicy value, readable by reflection
 * on the annotated class.
 */
package nl.fenralix.datalayerlib.json.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FieldNamingPolicy {
    public com.google.gson.FieldNamingPolicy value();
}
