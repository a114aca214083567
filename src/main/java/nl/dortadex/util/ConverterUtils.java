package nl.dortadex.util;

import android.content.res.Resources;

public class ConverterUtils {

    /**
     * Pixels for the given density independent pixels on this screen.
     */
    public static float dpToPx(int dp) {
        // Uses the system's display metrics. For example, 16 dp at density 2.0 gives 32 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
