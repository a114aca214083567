/*
 * Starts video playback for a match live stream, a match recording or an article, choosing between
 * a connected Cast device and the in-app StreamActivity by VideoCastManager.isConnected at call
 * time. For a live stream, the playable manifest URL is first fetched from the authenticated
 * webservice, with a progress dialog shown until the reply arrives. Recorded videos start directly
 * from locally read data. Each start sends a tracking event.
 */
package nl.dortadex.helper;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import nl.dortadex.activity.StreamActivity;
import nl.dortadex.backend.Backend;
import nl.dortadex.cast.CastFacade;
import nl.dortadex.cast.VideoIntent;
import nl.dortadex.database.model.Article;
import nl.dortadex.database.model.LiveStream;
import nl.dortadex.database.model.Match;
import nl.dortadex.manager.ga.TrackingManager;
import nl.dortadex.model.video.VideoBody;
import nl.dortadex.model.video.VideoToken;
import nl.dortadex.util.ImageUtils;
import nl.dortadex.util.MessageUtils;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideoHelper {

    /**
     * The stream format requested depends on the target: "HLSv3" for Cast and "smooth" for the
     * local player. Every callback dismisses the dialog, and a failure shows the tag-managed error
     * message.
     */
    public static void start(final Activity a, final Match m, final LiveStream l, final CastFacade.OnCastStartListener startListener) {
        final ProgressDialog d = new ProgressDialog(a);
        d.setMessage("Loading...");
        d.show();
        if (VideoCastManager.getInstance().isConnected()) {

            Backend.getInstance(a).getAuthenticatedWebservice().getVideo(String.valueOf(l.getId()), new VideoBody("HLSv3"), new Callback<VideoToken>() {
                @Override
                public void success(VideoToken token, Response response) {
                    TrackingManager.sendEvent(3, "chromecast", "cast livestream", "match/" + TrackingManager.getMatchLabel(m.id, m));
                    // The Cast title joins the club names as "Home - Away", e.g. "A" and "B" give
                    // "A - B".
                    VideoIntent intent = new VideoIntent(a, l,
                            token.getManifestUrl(), m.getClubNameHome() + " - " + m.getClubNameAway(), ImageUtils.getClubLogo(232L));
                    CastFacade.getInstance(a).startCastVideo(intent, startListener);
                    d.dismiss();
                }
                @Override
                public void failure(RetrofitError error) {
                    d.dismiss();
                    MessageUtils.show(TagHelper.getString("livestream_general_error_message"));
                }
            });

        } else {
            Backend.getInstance(a).getAuthenticatedWebservice().getVideo(String.valueOf(l.getId()), new VideoBody("smooth"), new Callback<VideoToken>() {
                @Override
                public void success(VideoToken token, Response response) {
                    // The dialog is dismissed before the player activity opens.
                    d.dismiss();
                    StreamActivity.startLive(a, m, l, token.getManifestUrl());
                    TrackingManager.sendEvent(3, "video", "start livestream", "match/" + TrackingManager.getMatchLabel(m.id, m));
                }

                @Override
                public void failure(RetrofitError error) {
                    d.dismiss();
                    MessageUtils.show(TagHelper.getString("livestream_general_error_message"));
                }
            });
        }
    }

    public static void start(final Activity a, final Match m, final CastFacade.OnCastStartListener startListener) {
        // Starts from position 0.
        start(a, 0, m, startListener);
    }

    /**
     * initialPosition is handed to the Cast player only; the local player branch does not use it.
     */
    public static void start(final Activity a, final int initialPosition, final Match m, final CastFacade.OnCastStartListener startListener) {
        String s;
        if (VideoCastManager.getInstance().isConnected()) {
            // The size is filled into the preview URL template, e.g. ".../{size}.jpg" becomes
            // ".../400x400.jpg"; an empty URL falls back to the club logo.
            s = !StringUtils.isEmpty(m.video.preview_image_url) ?
                    m.video.preview_image_url.replace("{size}", "400x400") :
                    ImageUtils.getClubLogo(232L);
            VideoIntent intent = new VideoIntent(a, m.getVideo(a.getContentResolver()), m.video.title, s);
            CastFacade.getInstance(a).startCastVideo(intent, startListener, initialPosition);
            TrackingManager.sendEvent(3, "chromecast", "cast vod", m.video.title);
        } else {
            // The local player gets the video URL read through the content resolver; the tracking
            // label is the same as for live streams.
            StreamActivity.startMatchVod(a, m, m.getVideo(a.getContentResolver()).getVideoUrl());
            TrackingManager.sendEvent(3, "video", "start livestream", m.video.title);
        }
    }

    public static void start(final Activity a, final Article article, final CastFacade.OnCastStartListener startListener) {
        start(a, 0, article, startListener);
    }

    /**
     * As with matches, initialPosition reaches only the Cast player.
     */
    public static void start(final Activity a, final int initialPosition, final Article article, final CastFacade.OnCastStartListener startListener) {
        if (VideoCastManager.getInstance().isConnected()) {
            final VideoIntent intent = new VideoIntent(a, article);
            CastFacade.getInstance(a).startCastVideo(intent, startListener, initialPosition);
            // The tracking event is sent only when the article has video metadata; playback starts
            // either way.
            if(article.video != null) {
                TrackingManager.sendEvent(3, "chromecast", "cast vod", article.video.title);
            }
        } else {
            StreamActivity.startArticleVod(a, article, article.getVideo().getVideoUrl());
            if(article.video != null) {
                TrackingManager.sendEvent(3, "video", "start livestream", article.video.title);
            }
        }
    }
}
