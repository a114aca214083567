/*
 * An IOException subtype for JSON path errors, with or without a wrapped cause.
 */
package nl.fenralix.datalayerlib.json;

import java.io.IOException;

public class JsonPathException extends IOException {
    public JsonPathException(String detailMessage) {
        super(detailMessage);
    }

    public JsonPathException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
