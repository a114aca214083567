/*
 * Binds StreamActivity's five view fields to views in its layout, after BaseActivity's own
 * bindings. inject looks up each view by id as a required view and casts it to the field's type.
 * reset nulls the same fields again once the base reset has run.
 */
package nl.dortadex.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.exoplayer.VideoSurfaceView;

import nl.dortadex.R;
import nl.dortadex.cast.widget.ColorMediaRouteButton;

public class StreamActivity$$ViewInjector<T extends nl.dortadex.activity.StreamActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Base-class fields are bound first, so a subclass field never depends on binding order
        // within the base.
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.surface, "field 'surface'");
        target.surface = (VideoSurfaceView) finder.castView(view, R.id.surface, "field 'surface'");
        view = (View) finder.findRequiredView(source, R.id.debug, "field 'debugTextView'");
        target.debugTextView = (TextView) finder.castView(view, R.id.debug, "field 'debugTextView'");
        view = (View) finder.findRequiredView(source, R.id.root, "field 'mRoot'");
        // mRoot is declared as a plain View, so this one binding needs no cast.
        target.mRoot = view;
        view = (View) finder.findRequiredView(source, R.id.cast, "field 'mCast'");
        target.mCast = (ColorMediaRouteButton) finder.castView(view, R.id.cast, "field 'mCast'");
        view = (View) finder.findRequiredView(source, R.id.controller_container, "field 'mControllerContainer'");
        target.mControllerContainer = (FrameLayout) finder.castView(view, R.id.controller_container, "field 'mControllerContainer'");
    }

    @Override
    public void reset(T target) {
        // Clears the base fields first, then drops this class's own view references.
        super.reset(target);

        target.surface = null;
        target.debugTextView = null;
        target.mRoot = null;
        target.mCast = null;
        target.mControllerContainer = null;
    }
}
