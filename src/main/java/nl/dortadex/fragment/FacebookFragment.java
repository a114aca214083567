/*
 * Shows the club's Facebook page in a WebView inside a home tab. onCreate loads the club info from
 * the content provider. Once the view exists and injection is done, loadPage either loads the
 * stored share URL or shows the empty text. A private WebViewClient hides the page on a load error
 * and turns the empty text into a retry button that calls loadPage again. Becoming visible to the
 * user sends a tracking view, on top of the title update done in HomeFragment.
 */
package nl.dortadex.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.InjectView;

import java.util.List;

import nl.dortadex.R;
import nl.dortadex.database.model.ClubInfo;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.model.MenuItemSkeleton;
import nl.dortadex.view.TagTextView;

public class FacebookFragment extends HomeFragment {

    public static FacebookFragment getInstance() {
        return new FacebookFragment();
    }


    @InjectView(R.id.fragment_facebook_webview) WebView mWebview;
    @InjectView(R.id.progress) ProgressBar mProgressBar;
    @InjectView(android.R.id.empty) TagTextView mEmptyText;
    private ClubInfo mClubInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mType = MenuItemSkeleton.Type.FACEBOOK;
        // Only the first club info row is used. With no rows, mClubInfo stays null and loadPage
        // shows the empty text.
        List<ClubInfo> clubInfos = ClubInfo.getAll(getActivity().getContentResolver());
        if(clubInfos.size() > 0){
            mClubInfo = clubInfos.get(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing the type through the HomeFragment helper sets mType before the layout is
        // inflated and its views are injected.
        return super.onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_facebook, MenuItemSkeleton.Type.FACEBOOK);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because the injected views do not exist before the view is created.
        loadPage();
    }


    public void loadPage(){
        // Tints the spinner with the toolbar color, and repeats this on each retry.
        mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.bg_toolbar), PorterDuff.Mode.SRC_ATOP);

        // Load facebook
        if(mClubInfo != null && !TextUtils.isEmpty(mClubInfo.getClubFbShareUrl())){
            // A new client is made on every load, so its failed flag starts at false.
            mWebview.setWebViewClient(new LocalClient());
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.loadUrl(mClubInfo.getClubFbShareUrl());
        } else {
            mEmptyText.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }


    private class LocalClient extends WebViewClient{

        /**
         * Set when a load error is reported, so that the next onPageFinished keeps the web view
         * hidden.
         */
        private boolean failed = false;

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            view.setVisibility(View.GONE);
            failed = true;
            mEmptyText.setVisibility(View.VISIBLE);
            mEmptyText.setText(TagHelper.getString("facebook_no_internet_retry"));
            mEmptyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEmptyText.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    loadPage();
                    // Clears the flag on the client this listener belongs to, which loadPage has
                    // just replaced with a new one.
                    failed = false;
                }
            });

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView itself load any link the user follows inside the
            // page.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
            // After an error the web view stays hidden and the flag resets, so that a later load
            // can show the page again.
            if(!failed) {
                mWebview.setVisibility(View.VISIBLE);
            } else {
                failed = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            track();
        }
    }

    public void track() {
        // Called each time the tab becomes visible, so every visit sends its own view event.
        TrackingManager.sendView(3, "facebook");
    }
}
