package nl.dortadex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import nl.dortadex.App;

import timber.log.Timber;

/**
 * A base fragment shared between the other fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Set by onCreateViewWithLayout; null until that has run.
     */
    protected View mRoot;
    protected boolean mVisible;
    protected Context mContext;

    /**
     * Inflates the given layout and sets it as mRoot
     * Call this method every time you want to inflate the view
     */
    public View onCreateViewWithLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, @LayoutRes int layout) {
        // The fragment manager attaches the view itself, so it must not be attached to the
        // container here.
        mRoot = inflater.inflate(layout, container, false); // False, because WE control the inflater
        // Holds the activity as the context, so it is only valid while the fragment is attached.
        mContext = getActivity();

        // Do view injection mapping
        ButterKnife.inject(this, mRoot);
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from resume to pause, so events are not delivered while the
        // fragment is paused.
        App.getBus().register(this);
        Timber.i("Register for otto: " + this);
    }

    @Override
    public void onPause() {
        super.onPause();
        App.getBus().unregister(this);
        Timber.i("Remove registration for otto: " + this);
    }
}
