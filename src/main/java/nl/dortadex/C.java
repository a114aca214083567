package nl.dortadex;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * App wide constants.
 */
public class C {
    /**
     * Date of a news article, such as "15 augustus 2015 20:45".
     */
    public static final SimpleDateFormat SDF_NEWS = new SimpleDateFormat("d MMMM yyyy HH:mm", new Locale("nl", "NL"));
}
