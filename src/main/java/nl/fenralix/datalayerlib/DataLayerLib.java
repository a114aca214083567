/*
 * Holds one process-wide debug flag, off by default, read and written through static accessors.
 */
package nl.fenralix.datalayerlib;

public class DataLayerLib {
    private static boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
