/*
 * Animator listener that makes a given view visible as soon as an animation starts, so a view
 * hidden beforehand appears when it begins.
 */
package nl.fenralix.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class VisibleOnStart extends AnimatorListenerAdapter {

    private View view;

    public VisibleOnStart(View view) {
        this.view = view;
    }

    /**
     * Notifies the start of the animation.
     *
     * @param animation The started animation.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Set at the start, so the view is shown for the whole animation.
        view.setVisibility(View.VISIBLE);
    }
}
