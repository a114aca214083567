package nl.dortadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import nl.dortadex.helper.TagHelper;

/**
 * An on/off switch labelled with the Tag Manager text under the key in its android:tag. The
 * listener hears of each change, by the user or by setState.
 */
public class TagToggleButton extends Switch {

    public interface StateChangeListener {
        void onStateChanged(View view, boolean state);
    }

    private StateChangeListener mListener;

    public TagToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode() && getTag() != null) {
            setText(TagHelper.getString(getTag().toString()));
        }
        // Set once here. mListener is read on each change, so a listener set later hears later
        // changes, and earlier changes go unreported.
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListener != null) {
                    mListener.onStateChanged(TagToggleButton.this, isChecked);
                }
            }
        });
    }

    /**
     * setChecked only notifies when the state really changes, so setting the current state reports
     * nothing.
     */
    public void setState(boolean state) {
        setChecked(state);
    }

    public void setStateChangeListener(StateChangeListener listener) {
        mListener = listener;
    }
}
