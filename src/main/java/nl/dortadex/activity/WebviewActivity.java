/*
 * Shows one club page in a WebView. The page row is looked up by the id passed in the intent, its
 * title becomes the activity title, and its URL is loaded with JavaScript enabled. A spinner
 * tinted in the toolbar colour stands in for the WebView until loading reports 100 percent. A
 * screen view is then sent to tracking.
 */
package nl.dortadex.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.InjectView;

import nl.dortadex.R;
import nl.dortadex.database.model.ClubPage;
import nl.dortadex.manager.ga.TrackingManager;

public class WebviewActivity extends BaseActivity {

	public static final String EXTRA_CLUBPAGE_ID = "EXTRA_CLUBPAGE_ID";

	private static final String LOG_TAG = WebviewActivity.class.getSimpleName();

	@InjectView(R.id.activity_webview_webview)
	WebView mWebview;
	@InjectView(R.id.progress)
	ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.activity_webview);

		// Falls back to -1 when the intent carries no page id.
		long clubPageId = getIntent().getLongExtra(EXTRA_CLUBPAGE_ID, -1);
		ClubPage page = ClubPage.getByDbId(getContentResolver(), clubPageId);

		setTitle(page.pageTitle);

		mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.bg_toolbar), PorterDuff.Mode.SRC_ATOP);

		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.loadUrl(page.pageUrl);
		mWebview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Any value below 100 hides the page and shows the spinner, so a reload hides the
				// page again. INVISIBLE keeps the WebView's space in the layout while it loads.
				if (progress == 100) {
					mWebview.setVisibility(View.VISIBLE);
					mProgressBar.setVisibility(View.GONE);
				} else {
					mWebview.setVisibility(View.INVISIBLE);
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}
		});

		TrackingManager.sendView(3, "clubinfo");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			// The toolbar's up arrow closes this activity. Other items go to the base class, and
			// its result is returned.
			case android.R.id.home:
				finish();
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

}
