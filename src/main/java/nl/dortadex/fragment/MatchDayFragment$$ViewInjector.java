/*
 * Binds the views of the match-day layout into MatchDayFragment's fields, wires click listeners on
 * five blocks, and clears those fields again in reset. inject first lets the DebugFragment
 * injector bind the inherited fields. It then looks up each id in source through the ButterKnife
 * Finder. One lookup is optional and may leave mScoreDash null. The other lookups are required and
 * fail with the quoted field description when an id is absent. Typed fields pass through castView,
 * so a wrong widget type is reported against the same description. reset nulls exactly the fields
 * that inject assigns, field by field.
 */
package nl.dortadex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import nl.dortadex.R;

/**
 * T is bounded by MatchDayFragment, so the injector can write the fragment's package-private
 * fields directly, and extending the DebugFragment injector puts the parent's bindings in the same
 * chain.
 */
public class MatchDayFragment$$ViewInjector<T extends nl.dortadex.fragment.MatchDayFragment> extends nl.dortadex.fragment.DebugFragment$$ViewInjector<T> {
  /**
   * source is the object searched for each id. The required lookups stop at the first missing id,
   * so the order of the lines below decides which missing view is reported.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so inherited fields are already set before any match-day field is
    // touched.
    super.inject(finder, target, source);

    View view;
    // A null description marks this lookup as optional: when the inflated layout has no score dash
    // the field stays null, and MatchDayFragment guards every use of it.
    view = finder.findOptionalView(source, R.id.fragment_matchday_scoredash, null);
    target.mScoreDash = (View) view;
    // A required lookup throws with the quoted text in its message when the id is missing, so a
    // layout lacking one of these views fails here rather than later with a null pointer.
    view = finder.findRequiredView(source, R.id.contentindicator_lineup, "field 'mIndicatorLineup'");
    target.mIndicatorLineup = (View) view;
    view = finder.findRequiredView(source, R.id.contentindicator_videos, "field 'mIndicatorVideo'");
    target.mIndicatorVideo = (View) view;
    view = finder.findRequiredView(source, R.id.contentindicator_social, "field 'mIndicatorSocial'");
    target.mIndicatorSocial = (View) view;
    view = finder.findRequiredView(source, R.id.contentindicator_m2m, "field 'mIndicatorMinute2Minute'");
    target.mIndicatorMinute2Minute = (View) view;
    // The description names both the field and the click method because one view serves both. The
    // listener captures the final parameter target, so each click calls back into this same
    // fragment instance.
    view = finder.findRequiredView(source, R.id.block_lineup, "field 'mBlockLineUp' and method 'onBlockLineupClicked'");
    target.mBlockLineUp = (View) view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap starts the action only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBlockLineupClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.block_videos, "field 'mBlockVideo' and method 'onBlockVideoClicked'");
    target.mBlockVideo = (View) view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBlockVideoClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.block_social, "field 'mBlockSocial' and method 'onBlockSocialClicked'");
    target.mBlockSocial = (View) view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBlockSocialClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.block_m2m, "field 'mBlockM2m' and method 'onBlockM2mClicked'");
    target.mBlockM2m = (View) view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBlockM2mClicked();
      }
    });
    // The radio block gets the same kind of listener; MatchDayFragment later replaces it with null
    // when no radio stream is known.
    view = finder.findRequiredView(source, R.id.block_radio, "field 'mBlockRadio' and method 'onBlockRadioClicked'");
    target.mBlockRadio = (View) view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBlockRadioClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.container_stream, "field 'streamContainer'");
    target.streamContainer = (View) view;
    view = finder.findRequiredView(source, R.id.competition, "field 'tvCompetition'");
    // castView returns the found view as the field's declared type and reports the same
    // description when the widget in the layout is of another type.
    target.tvCompetition = finder.castView(view, R.id.competition, "field 'tvCompetition'");
    view = finder.findRequiredView(source, R.id.club_home, "field 'tvClubHome'");
    target.tvClubHome = finder.castView(view, R.id.club_home, "field 'tvClubHome'");
    view = finder.findRequiredView(source, R.id.club_away, "field 'tvClubAway'");
    target.tvClubAway = finder.castView(view, R.id.club_away, "field 'tvClubAway'");
    view = finder.findRequiredView(source, R.id.radio_text, "field 'mRadioText'");
    target.mRadioText = finder.castView(view, R.id.radio_text, "field 'mRadioText'");
    view = finder.findRequiredView(source, R.id.radio_image, "field 'mRadioImage'");
    target.mRadioImage = finder.castView(view, R.id.radio_image, "field 'mRadioImage'");
    view = finder.findRequiredView(source, R.id.logo_home, "field 'mLogoHome'");
    target.mLogoHome = finder.castView(view, R.id.logo_home, "field 'mLogoHome'");
    view = finder.findRequiredView(source, R.id.logo_away, "field 'mLogoAway'");
    target.mLogoAway = finder.castView(view, R.id.logo_away, "field 'mLogoAway'");
    view = finder.findRequiredView(source, R.id.starting_time, "field 'tvStartingTime'");
    target.tvStartingTime = finder.castView(view, R.id.starting_time, "field 'tvStartingTime'");
    view = finder.findRequiredView(source, R.id.score_home, "field 'tvScoreHome'");
    target.tvScoreHome = finder.castView(view, R.id.score_home, "field 'tvScoreHome'");
    view = finder.findRequiredView(source, R.id.score_away, "field 'tvScoreAway'");
    target.tvScoreAway = finder.castView(view, R.id.score_away, "field 'tvScoreAway'");
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'ivStreamThumbnail'");
    target.ivStreamThumbnail = finder.castView(view, R.id.thumbnail, "field 'ivStreamThumbnail'");
    view = finder.findRequiredView(source, R.id.date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.video_title, "field 'tvVideoTitle'");
    target.tvVideoTitle = finder.castView(view, R.id.video_title, "field 'tvVideoTitle'");
    // vState is declared as a plain View, so a direct cast is enough and no castView check is
    // needed.
    view = finder.findRequiredView(source, R.id.state, "field 'vState'");
    target.vState = (View) view;
    view = finder.findRequiredView(source, R.id.state_text, "field 'tvStateText'");
    target.tvStateText = finder.castView(view, R.id.state_text, "field 'tvStateText'");
    view = finder.findRequiredView(source, R.id.state_minute, "field 'tvStateMinute'");
    target.tvStateMinute = finder.castView(view, R.id.state_minute, "field 'tvStateMinute'");
    view = finder.findRequiredView(source, R.id.fragment_matchday_referee, "field 'mReferee'");
    target.mReferee = finder.castView(view, R.id.fragment_matchday_referee, "field 'mReferee'");
    view = finder.findRequiredView(source, R.id.fragment_matchday_venue, "field 'mVenue'");
    target.mVenue = finder.castView(view, R.id.fragment_matchday_venue, "field 'mVenue'");
  }

  /**
   * Clears every field that inject assigned, after the parent clears its own, so the fragment
   * keeps no references to the old views once reset has run.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mScoreDash = null;
    target.mIndicatorLineup = null;
    target.mIndicatorVideo = null;
    target.mIndicatorSocial = null;
    target.mIndicatorMinute2Minute = null;
    target.mBlockLineUp = null;
    target.mBlockVideo = null;
    target.mBlockSocial = null;
    target.mBlockM2m = null;
    target.mBlockRadio = null;
    target.streamContainer = null;
    target.tvCompetition = null;
    target.tvClubHome = null;
    target.tvClubAway = null;
    target.mRadioText = null;
    target.mRadioImage = null;
    target.mLogoHome = null;
    target.mLogoAway = null;
    target.tvStartingTime = null;
    target.tvScoreHome = null;
    target.tvScoreAway = null;
    target.ivStreamThumbnail = null;
    target.tvDate = null;
    target.tvVideoTitle = null;
    target.vState = null;
    target.tvStateText = null;
    target.tvStateMinute = null;
    target.mReferee = null;
    target.mVenue = null;
  }
}
