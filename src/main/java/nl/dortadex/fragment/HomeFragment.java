/*
 * Base for the menu tab fragments, which share a menu type that decides the title. The title is
 * set on the host MainActivity when the tab becomes visible, and written into the optional text
 * view on resume. For the PLAY_ROUND type the title takes the current round from the Home row with
 * id 0. It gets an empty string when there is no such row or the round is negative, and for round
 * 5 it gets "5".
 */
package nl.dortadex.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.dortadex.activity.MainActivity;
import nl.dortadex.database.model.Home;
import nl.dortadex.model.MenuItemSkeleton;

public class HomeFragment extends DebugFragment {

    protected MenuItemSkeleton.Type mType = MenuItemSkeleton.Type.UNDEFINED;
    protected String mTitle;

    public View onCreateViewWithLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, @LayoutRes int layout, MenuItemSkeleton.Type type) {
        // Set before inflation, so that onResume and setUserVisibleHint see the right type.
        this.mType = type;
        return super.onCreateViewWithLayout(inflater, container, savedInstanceState, layout);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is attached, and then getActivity is null. The
        // host is cast to MainActivity, so any other host activity fails here.
        if(isVisibleToUser && getActivity() != null) {
            if (mType == MenuItemSkeleton.Type.PLAY_ROUND) {
                Home home = Home.getById(getActivity().getContentResolver(), 0L);
                String round = home != null && home.getCurrentRound() >= 0 ? String.valueOf(home.getCurrentRound()) : "";
                ((MainActivity) getActivity()).setTitle(mType.getTitle(round));
            } else {
                ((MainActivity) getActivity()).setTitle(mType.getTitle());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // text is optional and stays null when the layout has no R.id.text view.
        if(text != null) {
            if (mType == MenuItemSkeleton.Type.PLAY_ROUND) {
                Home home = Home.getById(getActivity().getContentResolver(), 0L);
                String round = home != null && home.getCurrentRound() >= 0 ? String.valueOf(home.getCurrentRound()) : "";
                text.setText(mType.getTitle(round));
            } else {
                text.setText(mType.getTitle());
            }
        }
    }
}
