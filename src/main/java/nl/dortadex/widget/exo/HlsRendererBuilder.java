package nl.dortadex.widget.exo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;

/**
 * Renderers for an HLS stream (.m3u8 playlist) at the given URL.
 */
public class HlsRendererBuilder implements Player.RendererBuilder {
    public static final String MIME_TYPE = "application/x-mpegURL";

    private final Context mContext;
    private final String mUserAgent;
    private final String mUrl;
    private final TextView mDebugTextView;
    private final AudioCapabilities mAudioCapabilities;

    public HlsRendererBuilder(Context context, String userAgent, String url, TextView debugTextView,
                              AudioCapabilities audioCapabilities) {
        mContext = context;
        mUserAgent = userAgent;
        mUrl = url;
        mDebugTextView = debugTextView;
        mAudioCapabilities = audioCapabilities;
    }

    @Override
    public void buildRenderers(Player player) {
        if (TextUtils.isEmpty(mUrl)) {
            player.onRenderersError(new IllegalArgumentException("No stream URL"));
            return;
        }
        if (mDebugTextView != null) {
            mDebugTextView.setText(mUserAgent + " " + mUrl);
        }
        player.onRenderers(new TrackRenderer(Uri.parse(mUrl), MIME_TYPE));
    }

    @Override
    public void cancel() {
    }
}
