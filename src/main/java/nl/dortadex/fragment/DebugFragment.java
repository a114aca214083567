/*
 * Base fragment that holds the optional background and text views. Injection fills them when the
 * layout contains them.
 */
package nl.dortadex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import nl.dortadex.R;

public class DebugFragment extends BaseFragment {

    @InjectView(R.id.background) @Optional View background;
    @InjectView(R.id.text) @Optional TextView text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRoot is set only by onCreateViewWithLayout, so this returns null unless that ran first.
        // Subclasses that build their own view override this method.
        return mRoot;
    }
}
