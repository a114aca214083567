/*
 * Wraps link handling in a TextView so a failing link click, such as one no installed app can
 * open, shows a toast instead of crashing.
 */
package nl.dortadex.helper;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import nl.dortadex.App;

public class LinkMovementHelper extends LinkMovementMethod {
    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
        // Stays true if the super call throws, so the touch counts as consumed.
        boolean handled = true;
        try {
            handled = super.onTouchEvent(widget, buffer, event);
        } catch (Exception e) {
            Toast.makeText(App.getActiveActivity(), "De link kan niet worden geopend", Toast.LENGTH_LONG).show();
        }
        return handled;
    }
}
