package nl.dortadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import nl.dortadex.helper.TagHelper;

/**
 * A TextView whose text is the Tag Manager text under the key in its android:tag.
 */
public class TagTextView extends TextView {

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor shows the XML text, and without a tag the XML text stays as well.
        if (!isInEditMode() && getTag() != null) {
            TagHelper.setText(this, getTag().toString());
        }
    }
}
