/*
 * Binds AccountActivity's two input fields, its error and status texts and its login button to
 * their fields, and hooks the button's click to onLoginClicked; reset clears all five again.
 */
package nl.dortadex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.dortadex.R;

/**
 * Binds AccountActivity's views after the base class has bound its own; each view is required, and
 * a click on the login button goes to onLoginClicked.
 */
public class AccountActivity$$ViewInjector<T extends nl.dortadex.activity.AccountActivity> extends nl.dortadex.activity.BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Base views are bound first; each lookup below throws if the layout lacks the id.
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.account_username, "field 'mUsername'");
        target.mUsername = (EditText) finder.castView(view, R.id.account_username, "field 'mUsername'");
        view = (View) finder.findRequiredView(source, R.id.account_password, "field 'mPassword'");
        target.mPassword = (EditText) finder.castView(view, R.id.account_password, "field 'mPassword'");
        view = (View) finder.findRequiredView(source, R.id.account_error, "field 'mError'");
        target.mError = (TextView) finder.castView(view, R.id.account_error, "field 'mError'");
        view = (View) finder.findRequiredView(source, R.id.account_status, "field 'mStatus'");
        target.mStatus = (TextView) finder.castView(view, R.id.account_status, "field 'mStatus'");
        // The description names both the field and the method, so an error about a missing button
        // mentions both.
        view = (View) finder.findRequiredView(source, R.id.account_login, "field 'mLogin' and method 'onLoginClicked'");
        target.mLogin = (Button) finder.castView(view, R.id.account_login, "field 'mLogin'");
        // The debouncing listener ignores a click that follows the previous one too quickly, so a
        // rapid double tap does not start two sign-ins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClicked();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Base fields are cleared before these; the button keeps its click listener.
        super.reset(target);

        target.mUsername = null;
        target.mPassword = null;
        target.mError = null;
        target.mStatus = null;
        target.mLogin = null;
    }
}
