package nl.dortadex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that tells its listener when it gets another image, so a list can keep the size the
 * image had for the row it comes back to.
 */
public class RecyclingImageView extends ImageView {

    public interface OnImageChangedListener {
        void imageChangedinView();
    }

    private OnImageChangedListener mListener;

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageChangeListiner(OnImageChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The listener runs after the new drawable is set, so it sees the new image. Setting a
        // null drawable counts as a change too.
        super.setImageDrawable(drawable);
        // No listener is set during construction, so any call made then is skipped.
        if (mListener != null) {
            mListener.imageChangedinView();
        }
    }
}
