/*
 * Full-screen video player for a live stream or an on-demand match or article video. The static
 * start methods put the URL, the type and the related Match, LiveStream or Article into the
 * intent. onCreate reads the type to pick a streaming format and wires up touch and key handling,
 * the media controller, the surface callbacks and the cast listener. The only caller of
 * preparePlayer is the audio-capabilities callback. The player is released in onPause and
 * onDestroy, and its position is kept in playerPosition so a rebuilt player resumes there. When a
 * cast device connects, local playback is paused, VideoHelper starts the same content on the cast
 * device, and the activity finishes once casting starts loading.
 */
package nl.dortadex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.VideoSurfaceView;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer.metadata.GeobMetadata;
import com.google.android.exoplayer.metadata.PrivMetadata;
import com.google.android.exoplayer.metadata.TxxxMetadata;
import com.google.android.exoplayer.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import java.util.Map;

import nl.dortadex.App;
import nl.dortadex.R;
import nl.dortadex.cast.CastFacade;
import nl.dortadex.cast.widget.ColorMediaRouteButton;
import nl.dortadex.database.model.Article;
import nl.dortadex.database.model.LiveStream;
import nl.dortadex.database.model.Match;
import nl.dortadex.database.model.VideoUrl;
import nl.dortadex.helper.VideoHelper;
import nl.dortadex.widget.EventLogger;
import nl.dortadex.widget.exo.ExtractorRendererBuilder;
import nl.dortadex.widget.exo.HlsRendererBuilder;
import nl.dortadex.widget.exo.Player;
import nl.dortadex.widget.exo.SmoothStreamingRendererBuilder;
import nl.dortadex.widget.exo.UnsupportedDrmException;
import nl.fenralix.util.BaseUtils;

import timber.log.Timber;

public class StreamActivity extends BaseActivity implements SurfaceHolder.Callback, Player.Listener, Player
        .TextListener,
        Player.Id3MetadataListener, AudioCapabilitiesReceiver.Listener, CastFacade.OnCastConnectedListener, CastFacade
        .OnCastStartListener {

    static final String TAG = "StreamActivity";

    public static final String EXTRA_MATCH_OBJECT = "extra_vod_object";
    public static final String EXTRA_ARTICLE_OBJECT = "extra_article_object";
    public static final String EXTRA_LIVE_OBJECT = "extra_live_object";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * Compared case-insensitively in onCreate; only TYPE_LIVE changes behaviour, and any other
     * value is treated as on-demand.
     */
    public static final String TYPE_VOD = "vod";
    public static final String TYPE_LIVE = "live";

    @InjectView(R.id.surface)
    public VideoSurfaceView surface;

    @InjectView(R.id.debug)
    public TextView debugTextView;

    @InjectView(R.id.root)
    public View mRoot;

    @InjectView(R.id.cast)
    public ColorMediaRouteButton mCast;

    @InjectView(R.id.controller_container)
    public FrameLayout mControllerContainer;

    private MediaController mediaController;

    private String mType;

    private String mUrl;

    /**
     * Selects the renderer builder. onCreate sets it to 1 for live and to 2 otherwise.
     */
    private int mContentType;

    private VideoUrl mVideo;

    private LiveStream mLiveStream;

    private Player mPlayer;
    /**
     * True for a freshly built player and again after onError. It is cleared once prepare() has
     * run.
     */
    private boolean playerNeedsPrepare;

    /**
     * Written when the player is released. It is used as the seek target for the next player and
     * as the cast start position while no player exists.
     */
    private long playerPosition;

    private EventLogger eventLogger;

    /**
     * Puts both the match and the live stream into the intent; onConnected needs both extras
     * present to take the live branch.
     */
    public static void startLive(Context context, Match match, LiveStream liveStream, String url) {
        Intent intent = new Intent(context, StreamActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TYPE, TYPE_LIVE);
        intent.putExtra(EXTRA_LIVE_OBJECT, liveStream);
        intent.putExtra(EXTRA_MATCH_OBJECT, match);

        context.startActivity(intent);
    }

    public static void startMatchVod(Context context, Match match, String url) {
        Intent intent = new Intent(context, StreamActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TYPE, TYPE_VOD);
        intent.putExtra(EXTRA_MATCH_OBJECT, match);

        context.startActivity(intent);
    }

    public static void startArticleVod(Context context, Article article, String url) {
        Intent intent = new Intent(context, StreamActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TYPE, TYPE_VOD);
        intent.putExtra(EXTRA_ARTICLE_OBJECT, article);

        context.startActivity(intent);
    }

    /**
     * onCreate goes through BaseActivity.onCreateWithLayout instead of calling super.onCreate
     * itself, which the lint check would otherwise flag.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreateWithLayout(savedInstanceState, R.layout.activity_stream, false);

        // Requires extras carrying EXTRA_TYPE, as the start methods provide. Without them this
        // line or the type test below throws.
        mType = getIntent().getExtras().getString(EXTRA_TYPE);
        mUrl = getIntent().getExtras().getString(EXTRA_URL);

        // For example, "live" or "LIVE" gives 1 (SmoothStreaming), while "vod" or any other string
        // gives 2 (HLS).
        mContentType = mType.equalsIgnoreCase(TYPE_LIVE) ? 1 : 2;

        mRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Toggling on ACTION_DOWN and returning true consumes the gesture, so the matching
                // ACTION_UP also arrives here and triggers performClick.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    toggleControlsVisibility();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                return true;
            }
        });
        mRoot.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the play/pause media key goes to the controller; every other key is
                // returned unhandled.
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    return mediaController.dispatchKeyEvent(event);
                }
                return false;
            }
        });

        // Registered in onResume and unregistered in onPause, so capability callbacks only arrive
        // while the activity is in the foreground.
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(getApplicationContext(), this);

        mediaController = new MediaController(this);
        mediaController.setAnchorView(mControllerContainer);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mediaController.getLayoutParams();
        // On large screens the navigation-bar height becomes the bottom margin. Otherwise its
        // width becomes the right margin, so the controls are offset by the bar's size.
        if (getResources().getBoolean(R.bool.is_large_screen)) {
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, BaseUtils.getNavigationBarHeight(StreamActivity.this));
        } else {
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, BaseUtils.getNavigationBarWidth(StreamActivity.this), layoutParams.bottomMargin);
        }

        mediaController.setLayoutParams(layoutParams);
        surface.setKeepScreenOn(true);
        // Routes surface creation and destruction to the callbacks below, which attach and detach
        // the player's output.
        surface.getHolder().addCallback(this);

        VideoCastManager.getInstance().addMediaRouterButton(mCast);
        // The listener is registered here and cleared in onDestroy.
        CastFacade.getInstance(this).setOnCastConnectedListener(this);

        hideSystemUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        audioCapabilitiesReceiver.register();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here saves the current position. The next capabilities callback after onResume
        // finds no player and rebuilds one from that position.
        releasePlayer();
        audioCapabilitiesReceiver.unregister();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onPause has already released the player this is a no-op, because releasePlayer
        // checks for null.
        releasePlayer();
        CastFacade.getInstance(this).setOnCastConnectedListener(null);
    }

    // Internal methods

    private Player.RendererBuilder getRendererBuilder() {
        String userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
        Timber.d(TAG, "Start video for: " + mUrl);

        Player.RendererBuilder builder;
        switch (mContentType) {
            case 1:
                builder = new SmoothStreamingRendererBuilder(this, userAgent, mUrl, null, null);
                break;
            case 2:
                builder = new HlsRendererBuilder(this, userAgent, mUrl, null, null);
                break;
            case 3:
                builder = new ExtractorRendererBuilder(this, userAgent, Uri.parse(mUrl), null, new Mp4Extractor());
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + mContentType);
        }
        return builder;
    }

    /**
     * Builds the player only when none exists. It seeks to the saved position before preparing, so
     * a rebuilt player continues where the last one stopped. The surface and play-when-ready are
     * applied on every call, including calls that reuse an existing player.
     */
    private void preparePlayer() {
        if (mPlayer == null) {
            mPlayer = new Player(getRendererBuilder());
            mPlayer.addListener(this);
            mPlayer.setTextListener(this);
            mPlayer.setMetadataListener(this);

            mPlayer.seekTo(playerPosition);
            playerNeedsPrepare = true;
            mediaController.setMediaPlayer(mPlayer.getPlayerControl());
            mediaController.setEnabled(true);
            eventLogger = new EventLogger();
            eventLogger.startSession();
            mPlayer.addListener(eventLogger);
            mPlayer.setInfoListener(eventLogger);
            mPlayer.setInternalErrorListener(eventLogger);
        }
        // Runs for a new player and for one that onError has flagged, so a failed player is
        // prepared again on the next call.
        if (playerNeedsPrepare) {
            mPlayer.prepare();
            playerNeedsPrepare = false;
            updateButtonVisibilities();
        }
        mPlayer.setSurface(surface.getHolder().getSurface());
        mPlayer.setPlayWhenReady(true);
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            // The position must be read before release(), because mPlayer is set to null right
            // after.
            playerPosition = mPlayer.getCurrentPosition();
            mPlayer.release();
            mPlayer = null;
            eventLogger.endSession();
            eventLogger = null;
        }
    }

    // Player.Listener implementation

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // Shows the controls when playback ends so the user can act on the finished video.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            showControls();
        }
        String text = "playWhenReady=" + playWhenReady + ", playbackState=";
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                text += "buffering";
                break;
            case ExoPlayer.STATE_ENDED:
                text += "ended";
                break;
            case ExoPlayer.STATE_IDLE:
                text += "idle";
                break;
            case ExoPlayer.STATE_PREPARING:
                text += "preparing";
                break;
            case ExoPlayer.STATE_READY:
                text += "ready";
                break;
            default:
                text += "unknown";
                break;
        }
        updateButtonVisibilities();
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof UnsupportedDrmException) {
            // Special case DRM failures.
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;

            Toast.makeText(getApplicationContext(), "UnsupportedDrmException", Toast.LENGTH_LONG).show();
        }
        // Flags the player for re-preparation on the next preparePlayer call and shows the
        // controls.
        playerNeedsPrepare = true;
        updateButtonVisibilities();
        showControls();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthAspectRatio) {
        // The ratio is display width over height. For example, 1920×1080 with a pixel aspect of
        // 1.0 gives about 1.78. A height of 0 falls back to 1 to avoid dividing by zero.
        surface.setVideoWidthHeightRatio(height == 0 ? 1 : (width * pixelWidthAspectRatio) / height);
    }

    private void updateButtonVisibilities() {

    }

    // SurfaceHolder.Callback implementation

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface may appear before or after the player exists, so both here and preparePlayer
        // attach it.
        if (mPlayer != null) {
            mPlayer.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Do nothing.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mPlayer != null) {
            // Detaches the player from the surface while the holder is being destroyed; with no
            // player there is nothing to detach.
            mPlayer.blockingClearSurface();
        }
    }

    // Internal methods

    private void toggleControlsVisibility() {
        // Hiding the controls also hides the system bars, and showing them brings the bars back
        // through showControls.
        if (mediaController.isShowing()) {
            mediaController.hide();
            hideSystemUI();
        } else {
            showControls();
        }
    }

    private void showControls() {
        // A timeout of 0 keeps the controller visible until hide() is called.
        mediaController.show(0);
        showSystemUI();
    }

    @Override
    public void onText(String text) {
    }

    @Override
    public void onId3Metadata(Map<String, Object> metadata) {
        // Logs each ID3 entry. The key decides which metadata class the value is cast to, and
        // unknown keys are logged by name only.
        for (Map.Entry<String, Object> entry : metadata.entrySet()) {
            if (TxxxMetadata.TYPE.equals(entry.getKey())) {
                TxxxMetadata txxxMetadata = (TxxxMetadata) entry.getValue();
                Log.i(TAG, String.format("ID3 TimedMetadata %s: description=%s, value=%s", TxxxMetadata.TYPE,
                        txxxMetadata.description, txxxMetadata.value));
            } else if (PrivMetadata.TYPE.equals(entry.getKey())) {
                PrivMetadata privMetadata = (PrivMetadata) entry.getValue();
                Log.i(TAG, String.format("ID3 TimedMetadata %s: owner=%s", PrivMetadata.TYPE, privMetadata.owner));
            } else if (GeobMetadata.TYPE.equals(entry.getKey())) {
                GeobMetadata geobMetadata = (GeobMetadata) entry.getValue();
                Log.i(TAG, String.format("ID3 TimedMetadata %s: mimeType=%s, filename=%s, description=%s",
                        GeobMetadata.TYPE, geobMetadata.mimeType, geobMetadata.filename, geobMetadata.description));
            } else {
                Log.i(TAG, String.format("ID3 TimedMetadata %s", entry.getKey()));
            }
        }
    }

    // AudioCapabilitiesReceiver.Listener methods

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        // On the first callback the stored value is null, so equals returns false and counts as a
        // change. The player is rebuilt when capabilities change or no player exists; otherwise
        // the existing player is only marked as foregrounded.
        boolean audioCapabilitiesChanged = !audioCapabilities.equals(this.audioCapabilities);
        if (mPlayer == null || audioCapabilitiesChanged) {
            this.audioCapabilities = audioCapabilities;
            releasePlayer();
            preparePlayer();
        } else if (mPlayer != null) {
            mPlayer.setBackgrounded(false);
        }
    }

    public void hideSystemUI() {
        View decorView = App.getActiveActivity().getWindow().getDecorView();
        // From API 19 the IMMERSIVE flag keeps the bars hidden while the user touches the video.
        // Without it, as in the older branch, a touch brings the navigation bar back.
        if (Build.VERSION.SDK_INT >= 19) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide navigation bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            // Hide status bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide navigation bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            // Hide status bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        // cast button
        mCast.setVisibility(View.GONE);
    }

    public void showSystemUI() {
        View decorView = App.getActiveActivity().getWindow().getDecorView();
        // Keeps the stable fullscreen layout flags so the video does not resize when the bars
        // return. Below API 19, LAYOUT_HIDE_NAVIGATION is also dropped.
        decorView.setSystemUiVisibility(Build.VERSION.SDK_INT >= 19 ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View
                .SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN :
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // cast button
        mCast.setVisibility(View.VISIBLE);
    }

    /**
     * The last capabilities seen by onAudioCapabilitiesChanged; null until the first callback.
     */
    private AudioCapabilities audioCapabilities;
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;

    /**
     * mPlayer is null while the player is released, so it is checked before use.
     */
    @Override
    public void onConnecting() {
        // The local player is not used anymore
        if (mPlayer != null) {
            // Pausing instead of releasing keeps the player alive, so onConnected can still read
            // its current position.
            mPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onConnected() {
        // The live branch needs both extras, so it is checked first. A match VOD carries only the
        // match, and an article VOD only the article. The VOD branches pass the live player's
        // position, or the saved one when the player is released.
        if (getIntent().hasExtra(EXTRA_MATCH_OBJECT) && getIntent().hasExtra(EXTRA_LIVE_OBJECT)) {
            VideoHelper.start(this, (Match) getIntent().getExtras().getSerializable(EXTRA_MATCH_OBJECT),
                    (LiveStream) getIntent().getExtras().getSerializable(EXTRA_LIVE_OBJECT), this);
        } else if (getIntent().hasExtra(EXTRA_MATCH_OBJECT)) {
            VideoHelper.start(this, (int) (mPlayer != null ? mPlayer.getCurrentPosition() : playerPosition), (Match) getIntent().getExtras().getSerializable(EXTRA_MATCH_OBJECT), this);
        } else if (getIntent().hasExtra(EXTRA_ARTICLE_OBJECT)) {
            VideoHelper.start(this, (int) (mPlayer != null ? mPlayer.getCurrentPosition() : playerPosition), (Article) getIntent().getExtras().getSerializable(EXTRA_ARTICLE_OBJECT), this);
        }
    }

    @Override
    public void onCastStartLoading(MediaInfo mediaInfo) {
        // Once the cast device starts loading, playback continues there and this screen closes.
        finish();
    }

    @Override
    public void onCastStartPlaying(MediaInfo mediaInfo) {

    }
}
