package nl.dortadex.widget.exo;

/**
 * The stream is protected in a way that this device can't play.
 */
public class UnsupportedDrmException extends Exception {
    public static final int REASON_NO_DRM = 0;
    public static final int REASON_UNSUPPORTED_SCHEME = 1;

    public final int reason;

    public UnsupportedDrmException(int reason) {
        this.reason = reason;
    }
}
