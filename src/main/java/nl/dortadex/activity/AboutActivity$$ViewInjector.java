/*
 * Binds AboutActivity's two text views to their fields on top of what the base class binds, and
 * clears them again on reset.
 */
package nl.dortadex.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;

/**
 * Binds AboutActivity's texts after the base class has bound its own views; both are required.
 */
public class AboutActivity$$ViewInjector<T extends nl.dortadex.activity.AboutActivity> extends nl.dortadex.activity.BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The base class binds its views first, so a missing base view fails before these two are
        // looked up.
        super.inject(finder, target, source);

        View view;
        // findRequiredView throws when the layout lacks the id, and its message names the field.
        view = (View) finder.findRequiredView(source, R.id.about_text, "field 'mText'");
        target.mText = (TextView) finder.castView(view, R.id.about_text, "field 'mText'");
        view = (View) finder.findRequiredView(source, R.id.about_version, "field 'mVersion'");
        target.mVersion = (TextView) finder.castView(view, R.id.about_version, "field 'mVersion'");
    }

    @Override
    public void reset(T target) {
        // reset clears the base fields first, then these.
        super.reset(target);

        target.mText = null;
        target.mVersion = null;
    }
}
