package nl.dortadex.cast.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import nl.dortadex.R;

/**
 * The cast button, in the toolbar's text colour; the cast manager handles its taps.
 */
public class ColorMediaRouteButton extends AppCompatButton {

    public ColorMediaRouteButton(Context context) {
        this(context, null);
    }

    /**
     * A text label in place of the cast icon.
     */
    public ColorMediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Cast");
        setTextColor(getResources().getColor(R.color.text_toolbar));
    }

    /**
     * Registered once it shows, after the toolbar has set up its action view.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on every attach, so a button that is added to a window again registers again.
        VideoCastManager.getInstance().addMediaRouterButton(this);
    }
}
