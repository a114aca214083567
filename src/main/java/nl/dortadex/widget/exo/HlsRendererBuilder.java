package nl.dortadex.widget.exo;

import android.content.Context;
import android.widget.TextView;

import com.google.android.exoplayer.audio.AudioCapabilities;

/**
 * Renderers for an HLS stream, given the URL of its .m3u8 playlist.
 */
public class HlsRendererBuilder extends StreamRendererBuilder {

    public HlsRendererBuilder(Context context, String userAgent, String url, TextView debugTextView,
                              AudioCapabilities audioCapabilities) {
        // The base class builds the renderer from the playlist URL and the HLS MIME type.
        super(url, "application/x-mpegURL");
    }
}
