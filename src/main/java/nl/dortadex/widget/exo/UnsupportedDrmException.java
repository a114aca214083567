package nl.dortadex.widget.exo;

/**
 * The stream is protected in a way that this device can't play.
 */
public class UnsupportedDrmException extends Exception {
}
