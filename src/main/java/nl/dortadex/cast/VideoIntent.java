package nl.dortadex.cast;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import nl.dortadex.database.model.Article;
import nl.dortadex.database.model.LiveStream;
import nl.dortadex.database.model.VideoUrl;

/**
 * A video to cast: the live stream of a match, a match's video or an article's video, turned into
 * the MediaInfo that the cast device plays. The URL and the type go in the metadata, where
 * CastFacade reads them back.
 */
public class VideoIntent {
    /**
     * Metadata key for the stream URL. It is stored next to the standard MediaMetadata keys, so
     * the URL travels with the cast session.
     */
    private static final String ARG_VIDEO_URL = "arg_videoUrl";

    private final String mUrl;
    private final String mTitle;
    private final String mImageUrl;
    private final int mVideoType;

    /**
     * Live stream: the manifest URL is played, and getMediaInfo sends it with the live stream
     * type.
     */
    public VideoIntent(Activity activity, LiveStream liveStream, String manifestUrl, String title, String imageUrl) {
        this(manifestUrl, title, imageUrl, CastFacade.TYPE_LIVE);
    }

    public VideoIntent(Activity activity, VideoUrl video, String title, String imageUrl) {
        this(video.getVideoUrl(), title, imageUrl, CastFacade.TYPE_VOD);
    }

    /**
     * The article's video, with the article's title and image.
     */
    public VideoIntent(Activity activity, Article article) {
        // With no video the URL stays null. A thumbnail's {size} placeholder becomes 400x225,
        // which is 16:9 (400 / 225 ≈ 1.78).
        this(article.getVideo() != null ? article.getVideo().getVideoUrl() : null, article.getTitle(),
                article.getThumbnailUrl() != null ? article.getThumbnailUrl().replace("{size}", "400x225") : null,
                CastFacade.TYPE_VOD);
    }

    private VideoIntent(String url, String title, String imageUrl, int videoType) {
        mUrl = url;
        mTitle = title;
        mImageUrl = imageUrl;
        mVideoType = videoType;
    }

    /**
     * Only TYPE_LIVE gets the live stream type; any other type is sent as buffered. Every stream
     * is sent as HLS.
     */
    public MediaInfo getMediaInfo(Context context) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, mTitle);
        metadata.putString(ARG_VIDEO_URL, mUrl);
        metadata.putInt(CastFacade.ARG_VIDEO_TYPE, mVideoType);
        // A null or empty image URL adds no image.
        if (!TextUtils.isEmpty(mImageUrl)) {
            metadata.addImage(new WebImage(Uri.parse(mImageUrl)));
        }
        return new MediaInfo.Builder(mUrl)
                .setStreamType(mVideoType == CastFacade.TYPE_LIVE ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(CastFacade.MIME_HLS)
                .setMetadata(metadata)
                .build();
    }
}
