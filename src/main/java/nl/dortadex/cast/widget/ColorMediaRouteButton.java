package nl.dortadex.cast.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import nl.dortadex.R;

/**
 * The cast button, in the toolbar's text colour; the cast manager shows it while a cast device is
 * connected, and a tap ends the cast.
 */
public class ColorMediaRouteButton extends AppCompatButton {

    public ColorMediaRouteButton(Context context) {
        this(context, null);
    }

    public ColorMediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Cast");
        setTextColor(getResources().getColor(R.color.text_toolbar));
        VideoCastManager.getInstance().addMediaRouterButton(this);
    }
}
