package nl.fenralix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView for layouts that name it; it scrolls as a plain ScrollView does.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor; without it, a layout that names the class can't
     * inflate.
     */
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
