/*
 * Reuses HomeFragment's behaviour for the photo report menu type: onCreate sets mType to
 * PHOTO_REPORT, and onCreateView inflates the fragment_debug layout, passing the same type to the
 * shared layout helper.
 */
package nl.dortadex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.dortadex.R;
import nl.dortadex.model.MenuItemSkeleton;

public class PhotoStoryFragment extends HomeFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = MenuItemSkeleton.Type.PHOTO_REPORT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_debug, MenuItemSkeleton.Type.PHOTO_REPORT);
    }
}
