package nl.dortadex.widget.exo;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.exoplayer.extractor.Extractor;

/**
 * Renderers for a plain media file, such as an MP4, read by the given extractor.
 */
public class ExtractorRendererBuilder extends StreamRendererBuilder {

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri, TextView debugTextView, Extractor extractor) {
        // The base class builds the renderer from the URI as a string and the extractor's MIME
        // type.
        super(uri.toString(), extractor.getMimeType());
    }
}
