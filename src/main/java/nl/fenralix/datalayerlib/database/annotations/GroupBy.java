/*
 * Field marker annotation with no attributes; its presence alone carries meaning.
 */
package nl.fenralix.datalayerlib.database.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface GroupBy {
}
