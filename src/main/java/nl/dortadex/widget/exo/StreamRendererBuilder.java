package nl.dortadex.widget.exo;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.exoplayer.TrackRenderer;

/**
 * Renderers for the media at a URL, of the type the subclass names.
 */
abstract class StreamRendererBuilder implements Player.RendererBuilder {
    private final String mUserAgent;
    private final String mUrl;
    private final String mMimeType;
    private final TextView mDebugTextView;

    StreamRendererBuilder(String userAgent, String url, String mimeType, TextView debugTextView) {
        mUserAgent = userAgent;
        mUrl = url;
        mMimeType = mimeType;
        mDebugTextView = debugTextView;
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
        player.onRenderers(new TrackRenderer(Uri.parse(mUrl), mMimeType));
    }

    @Override
    public void cancel() {
    }
}
