/*
 * Provides the three tabs of a player detail screen: passport, season and social fragments for one
 * player id. The tab titles are looked up through TagHelper by key.
 */
package nl.dortadex.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import nl.dortadex.fragment.BaseFragment;
import nl.dortadex.fragment.DebugFragment;
import nl.dortadex.fragment.PlayerPassportFragment;
import nl.dortadex.fragment.PlayerSeasonFragment;
import nl.dortadex.fragment.PlayerSocialFragment;
import nl.dortadex.helper.TagHelper;

public class PlayerDetailPagerAdapter extends FragmentStatePagerAdapter {

	private long mPlayerId;

	/**
	 * The id is kept and passed to each fragment's getInstance, so all tabs show the same player.
	 */
	public PlayerDetailPagerAdapter(FragmentManager fm, long playedId) {
		super(fm);
        this.mPlayerId = playedId;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment;

		// Each call builds a new fragment. A position outside 0 to 2 gets a DebugFragment.
		switch(position) {
			case 0:
				fragment = PlayerPassportFragment.getInstance(mPlayerId);
				break;
			case 1:
				fragment = PlayerSeasonFragment.getInstance(mPlayerId);
				break;
			case 2:
				fragment = PlayerSocialFragment.getInstance(mPlayerId);
				break;
			default:
				fragment = new DebugFragment();
				break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		// The count is fixed at three, so the pager only requests positions 0, 1 and 2.
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions without a case keep the empty title.
		String title = "";

		switch(position) {
			case 0:
				title = TagHelper.getString("passport_tab_passport");
				break;
			case 1:
				title = TagHelper.getString("passport_tab_season");
				break;
			case 2:
				title = TagHelper.getString("passport_tab_social");
				break;
		}

		return title;
	}

}
