/*
 * Subclasses only give a URL and MIME type; buildRenderers answers the player at once, on the
 * caller's thread, with one renderer for the parsed URL, or with onRenderersError when the URL is
 * null or empty. cancel has nothing to stop.
 */
package nl.dortadex.widget.exo;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer.TrackRenderer;

/**
 * Renderers for the media at a URL, of the type the subclass names.
 */
abstract class StreamRendererBuilder implements Player.RendererBuilder {
    private final String mUrl;
    private final String mMimeType;

    StreamRendererBuilder(String url, String mimeType) {
        mUrl = url;
        mMimeType = mimeType;
    }

    @Override
    public void buildRenderers(Player player) {
        if (TextUtils.isEmpty(mUrl)) {
            player.onRenderersError(new IllegalArgumentException("No stream URL"));
            return;
        }
        player.onRenderers(new TrackRenderer(Uri.parse(mUrl), mMimeType));
    }

    @Override
    public void cancel() {
    }
}
