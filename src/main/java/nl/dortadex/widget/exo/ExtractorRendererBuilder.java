package nl.dortadex.widget.exo;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.Extractor;

/**
 * Renderers for a plain media file, such as an MP4, read by the given extractor.
 */
public class ExtractorRendererBuilder implements Player.RendererBuilder {
    private final String mUserAgent;
    private final Uri mUri;
    private final TextView mDebugTextView;
    private final Extractor mExtractor;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri, TextView debugTextView, Extractor extractor) {
        mUserAgent = userAgent;
        mUri = uri;
        mDebugTextView = debugTextView;
        mExtractor = extractor;
    }

    @Override
    public void buildRenderers(Player player) {
        if (mDebugTextView != null) {
            mDebugTextView.setText(mUserAgent + " " + mUri);
        }
        player.onRenderers(new TrackRenderer(mUri, mExtractor.getMimeType()));
    }

    @Override
    public void cancel() {
    }
}
