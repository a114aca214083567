package nl.dortadex.widget.exo;

import android.content.Context;
import android.widget.TextView;

import com.google.android.exoplayer.audio.AudioCapabilities;

/**
 * Renderers for a Smooth Streaming stream, given the URL of its manifest.
 */
public class SmoothStreamingRendererBuilder extends StreamRendererBuilder {

    public SmoothStreamingRendererBuilder(Context context, String userAgent, String url, TextView debugTextView,
                                          AudioCapabilities audioCapabilities) {
        // The base class builds the renderer from the manifest URL and the Smooth Streaming MIME
        // type.
        super(url, "application/vnd.ms-sstr+xml");
    }
}
