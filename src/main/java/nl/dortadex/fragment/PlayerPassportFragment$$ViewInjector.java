/*
 * Binds the eight TextViews of a PlayerPassportFragment to their fragment_player_profile ids in
 * inject, where each lookup fails if its view is missing, and sets all eight back to null in
 * reset.
 */
package nl.dortadex.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.dortadex.R;

public class PlayerPassportFragment$$ViewInjector<T extends PlayerPassportFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair of lines looks up a required view and then casts it to the field's type. The
    // description string names the field in the error raised when the view is missing or has
    // another type.
    view = finder.findRequiredView(source, R.id.fragment_player_profile_shirtnumber, "field 'mPlayerShirtNumber'");
    target.mPlayerShirtNumber = finder.castView(view, R.id.fragment_player_profile_shirtnumber, "field 'mPlayerShirtNumber'");
    view = finder.findRequiredView(source, R.id.fragment_player_profile_type, "field 'mPlayerType'");
    target.mPlayerType = finder.castView(view, R.id.fragment_player_profile_type, "field 'mPlayerType'");
    view = finder.findRequiredView(source, R.id.fragment_player_profile_nationality, "field 'mPlayerNationality'");
    target.mPlayerNationality = finder.castView(view, R.id.fragment_player_profile_nationality, "field 'mPlayerNationality'");
    view = finder.findRequiredView(source, R.id.fragment_player_profile_dateofbirth, "field 'mPlayerDateOfBirth'");
    target.mPlayerDateOfBirth = finder.castView(view, R.id.fragment_player_profile_dateofbirth, "field 'mPlayerDateOfBirth'");
    view = finder.findRequiredView(source, R.id.fragment_player_profile_placeofbirth, "field 'mPlayerPlaceOfBirth'");
    target.mPlayerPlaceOfBirth = finder.castView(view, R.id.fragment_player_profile_placeofbirth, "field 'mPlayerPlaceOfBirth'");
    view = finder.findRequiredView(source, R.id.fragment_player_profile_weight, "field 'mPlayerWeight'");
    target.mPlayerWeight = finder.castView(view, R.id.fragment_player_profile_weight, "field 'mPlayerWeight'");
    view = finder.findRequiredView(source, R.id.fragment_player_profile_height, "field 'mPlayerHeight'");
    target.mPlayerHeight = finder.castView(view, R.id.fragment_player_profile_height, "field 'mPlayerHeight'");
    view = finder.findRequiredView(source, R.id.fragment_player_profile_bio, "field 'mPlayerBio'");
    target.mPlayerBio = finder.castView(view, R.id.fragment_player_profile_bio, "field 'mPlayerBio'");
  }

  /**
   * Clears every bound view so the fragment holds no references to the old view hierarchy. Inject
   * must run again before the fields are used.
   */
  @Override public void reset(T target) {
    target.mPlayerShirtNumber = null;
    target.mPlayerType = null;
    target.mPlayerNationality = null;
    target.mPlayerDateOfBirth = null;
    target.mPlayerPlaceOfBirth = null;
    target.mPlayerWeight = null;
    target.mPlayerHeight = null;
    target.mPlayerBio = null;
  }
}
