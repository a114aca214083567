/*
 * Shows the about text and the app's version, both taken through TagHelper, under a title from the
 * same source, and logs a screen view.
 */
package nl.dortadex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import nl.dortadex.R;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.manager.ga.TrackingManager;
import nl.fenralix.util.BaseUtils;

/**
 * About the app: the text from Tag Manager and the app's version.
 */
public class AboutActivity extends BaseActivity {

    @InjectView(R.id.about_text)
    TextView mText;
    @InjectView(R.id.about_version)
    TextView mVersion;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateWithLayout(savedInstanceState, R.layout.activity_about);
        setTitle(TagHelper.getString("menu_about"));
        TagHelper.setText(mText, "about_text");
        // The version from BaseUtils is passed as the argument of the about_version string, not
        // shown as the text itself.
        mVersion.setText(TagHelper.getString("about_version", String.valueOf(BaseUtils.getAppVersion(this))));
        TrackingManager.sendView(3, "about");
    }
}
