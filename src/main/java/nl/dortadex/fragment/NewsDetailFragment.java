/*
 * Shows one article in a Fragment hosted by a BaseActivity, using the host's toolbar for sharing
 * and a progress indicator. getInstance stores the article as JSON in the arguments, and onCreate
 * decodes it. onViewCreated starts a backend request for fresh details and draws the stored copy
 * at once. success saves the fetched article and draws again, so populateView must cope with
 * running twice on the same views. The HTML body loads once per instance and stays hidden until
 * the page finishes loading.
 */
package nl.dortadex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import hugo.weaving.DebugLog;

import java.util.Date;

import nl.dortadex.C;
import nl.dortadex.R;
import nl.dortadex.activity.BaseActivity;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.model.Article;
import nl.dortadex.helper.TagHelper;
import nl.dortadex.helper.VideoHelper;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.util.ImageUtils;
import nl.fenralix.widget.ObservableScrollView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsDetailFragment extends BaseFragment implements Callback<Article> {

    /**
     * Bundle key under which getInstance stores the article's JSON and onCreate reads it back.
     */
    public static final String ARG_ARTICLE = "article";
    private Article mArticle;
    private Toolbar mToolbar;
    /**
     * Scroll x and y that are restored after the body loads; this private array is only read in
     * this class, so the restore always goes to 0,0.
     */
    private Integer[] mScrollHistory = new Integer[]{0, 0};
    @InjectView(R.id.scrollView)
    ObservableScrollView mScrollView;
    @InjectView(R.id.title)
    TextView tvTitle;
    @InjectView(R.id.thumbnail)
    ImageView ivThumbnail;
    @InjectView(R.id.date)
    TextView tvDate;
    @InjectView(R.id.play)
    View ivPlay;
    @InjectView(R.id.duration)
    TextView tvDuration;
    @InjectView(R.id.body)
    WebView tvBody;
    /**
     * Allows loadDataWithBaseURL to run once per instance, so the second populateView pass after
     * success does not reload the page.
     */
    private boolean mShouldLoad = true;

    /**
     * The article must be non-null; putting it in the arguments as JSON lets it survive the
     * fragment being recreated.
     */
    public static final NewsDetailFragment getInstance(Article article) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_ARTICLE, article.toJson());
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * mArticle has to be decoded before track runs, because track reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mArticle = Article.fromJson(getArguments().getString(ARG_ARTICLE));
        // The cast requires the host to be a BaseActivity; any other host fails here with a
        // ClassCastException.
        mToolbar = ((BaseActivity) getActivity()).getToolbar();
        track();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateViewWithLayout(inflater, container, savedInstanceState, R.layout.fragment_article_detail);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScrollView.setEnabled(true);
        // The request's result comes back later through success or failure on this fragment, which
        // is the Callback.
        Backend.getInstance(getActivity()).getWebservice().getNewsDetails(mArticle.getId(), this);
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setToolbarProgressVisible(true);
        }
        // Draws the argument copy right away so the screen is filled while the request is still
        // running.
        populateView();

    }

    /**
     * Runs once from onViewCreated and again from success, so each step checks what is already in
     * place rather than assuming a fresh view.
     */
    private void populateView() {
        if (mArticle != null) {

            // The share item is shown only for a non-empty share URL; otherwise an existing item
            // is hidden and nothing is inflated.
            if (mArticle.getShare_url() != null && mArticle.getShare_url().length() != 0) {
                // The menu is inflated only when the share item is not already in the toolbar.
                if (mToolbar.getMenu() == null || mToolbar.getMenu().findItem(R.id.action_share) == null) {
                    mToolbar.inflateMenu(R.menu.menu_share);
                }

                ImageUtils.tintMenuIcons(mToolbar, R.color.text_toolbar);

                // The listener is replaced on each pass and reads the mArticle field when clicked,
                // so it always shares the latest article.
                mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.action_share) {
                            String readMore = TagHelper.getString("news_share_read_full_article_text");
                            if (mArticle != null) {
                                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                String shareText = mArticle.getTitle();
                                if (mArticle.getShare_url() != null && mArticle.getShare_url().length() > 0) {
                                    // For title "Storm" the text becomes "Storm", a blank line,
                                    // then the tag string, a space and the share URL.
                                    shareText += "\n\n" + readMore + " " + mArticle.getShare_url();
                                }
                                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                                shareIntent.setType("text/plain");
                                startActivity(shareIntent);
                                TrackingManager.sendEvent(3, "social", "share article", mArticle.getTitle());
                            }

                        }

                        // Returning false reports the click as not consumed.
                        return false;
                    }
                });
                Menu menu = mToolbar.getMenu();
                if (menu != null) {
                    // The share item is present here because the block above inflated it if it was
                    // missing.
                    menu.findItem(R.id.action_share).setVisible(true);
                }
            } else {
                Menu menu = mToolbar.getMenu();
                if (menu != null) {
                    MenuItem mi = menu.findItem(R.id.action_share);
                    if (mi != null) {
                        mi.setVisible(false);
                    }

                }
            }

            tvTitle.setText(mArticle.getTitle());
            // The date is in milliseconds, as DateUtils.isToday and new Date expect; zero or a
            // negative value leaves tvDate as it was.
            long timestamp = mArticle.getDate();
            if (timestamp > 0) {
                if (DateUtils.isToday(timestamp)) {
                    // %tR formats the long as 24-hour time, for example "Vandaag 14:05".
                    tvDate.setText(String.format("Vandaag %tR",timestamp));
                } else {
                    tvDate.setText(C.SDF_NEWS.format(new Date(timestamp)));
                }
            }
            String type = mArticle.getType();
            // getType must not return null, or equals throws here.
            ivPlay.setVisibility(type.equals("video") ? View.VISIBLE : View.GONE);

            String thumbUrl = mArticle.getThumbnailUrl();
            // A "{size}" placeholder is replaced with width x height; an unmeasured view gives
            // "600x400", and a view measured at 1080 by 720 gives "1080x720".
            if (thumbUrl.contains("{size}")) {
                // fall back to a default size while the view has not been measured yet
                int height;
                if (ivThumbnail.getHeight() == 0) {
                    height = 400;
                } else {
                    height = ivThumbnail.getHeight();
                }
                String size = (ivThumbnail.getWidth() == 0 ? 600 : ivThumbnail.getWidth()) + "x" + height;
                thumbUrl = thumbUrl.replace("{size}", size);
            }

            // The same placeholder drawable is shown while the image loads and if loading fails.
            Glide.with(getActivity())
                    .load(thumbUrl)
                    .placeholder(R.drawable.bg_placeholder_article_large)
                    .error(R.drawable.bg_placeholder_article_large)
                    .centerCrop()
                    .into(ivThumbnail);


            if (mArticle.getText() != null) {
                WebSettings settings = tvBody.getSettings();
                settings.setJavaScriptEnabled(true);
                // ARGB colour with an alpha of 1 out of 255, nearly transparent, so the layout
                // behind the page shows through.
                tvBody.setBackgroundColor(0x01000000);
                if (mShouldLoad && mArticle.getText() != null && mArticle.getText().length() > 0) {
                    mShouldLoad = false;
                    // The asset base URL lets the stylesheet's relative font URL in getData
                    // resolve to the app's asset folder.
                    tvBody.loadDataWithBaseURL("file:///android_asset/", getData(mArticle.getText()), "text/html", "UTF-8", null);
                    // The body stays hidden until onPageFinished shows it after a delay.
                    tvBody.setVisibility(View.GONE);
                    ((BaseActivity) getActivity()).setToolbarProgressVisible(true);
                }

                tvBody.setWebChromeClient(new WebChromeClient() {
                });

                tvBody.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Posted to the scroll view with a 100 ms delay, so showing the body,
                        // hiding progress and scrolling happen on the UI thread after the page has
                        // finished.
                        mScrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvBody.setVisibility(View.VISIBLE);
                                if (getActivity() != null) {
                                    ((BaseActivity) getActivity()).setToolbarProgressVisible(false);
                                }

                                // The injector's reset sets mScrollView to null, so the view may
                                // be gone when this delayed task runs.
                                if (mScrollView != null) {
                                    mScrollView.scrollTo(mScrollHistory[0], mScrollHistory[1]);
                                }
                            }
                        }, 100);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // return true if this method handled the link event
                        // and false otherwise
                        boolean ret = false;

                        // http and https links open in another app through ACTION_VIEW; returning
                        // true keeps the WebView from loading them itself.
                        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            ret = true;
                        } else {
                            ret = super.shouldOverrideUrlLoading(view, url);
                        }

                        return ret;
                    }

                });

            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void success(Article article, Response response) {
        // A result that arrives after the fragment has been detached or its view destroyed is
        // dropped, so no torn-down view is touched.
        if (getActivity() != null && getView() != null) {
            ((BaseActivity) getActivity()).setToolbarProgressVisible(false);
            // Saves the fresh copy through the content resolver before drawing it.
            article.save(getActivity().getContentResolver());
            mArticle = article;
            populateView();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void failure(RetrofitError error) {
    }


    /**
     * Called through the click listener that the view injector sets on the play view; nothing
     * happens when the article has no video.
     */
    @OnClick(R.id.play)
    @DebugLog
    public void onPlayClicked() {

        if (mArticle.getVideo() != null) {
            VideoHelper.start(getActivity(), mArticle, null);

        }
    }


    /**
     * Wraps the text in a white font tag and then in a page with the Bitter font and body styles.
     * For "Hi", the body holds the font-wrapped "Hi" followed by a line break.
     */
    private String getData(String text) {
        text = "<font color='white'>" + text + "</font>";
        final String HEADER = "<html>\n" +
                "  <style type=\"text/css\"> \n" +
                "   @font-face { \n" +
                "       font-family: Bitter; \n" +
                "       src: url(\"Bitter-Regular.otf\") \n" +
                "   } \n" +
                "   body { \n" +
                "       font-family: Bitter; \n" +
                "       line-height: 160%; \n" +
                "       font-size: medium; \n" +
                "       margin: 0; \n" +
                "       padding: 0; \n" +
                "       overflow: hidden; \n" +
                "   } \n" +
                "   a { \n" +
                "       color:#ffffff; \n" +
                "   } \n" +
                "img{width:100%;} iframe{width: 100%;}video{background-color:'#000000';}  </style> \n" +
                "  <body>\n";


        final String PAGE_HTML = HEADER + text + "<br>\n" + "  </body>\n" +
                "</html>";


        return PAGE_HTML;
    }




/**
 * Sends a screen view named "news/" plus the article title; nothing is sent when mArticle is null.
 */
public void track() {
    if (mArticle != null) {
        TrackingManager.sendView(3, "news/" + mArticle.title);
    }
}
}
