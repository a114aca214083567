/*
 * Carries one requested video streaming format as a string, with three constant format values,
 * though the constructor and setter accept any string.
 */
package nl.dortadex.model.video;

public class VideoBody {
    public static final String VIDEO_FORMAT_HLS = "HLSv3";
    public static final String VIDEO_FORMAT_SMOOTH = "smooth";
    public static final String VIDEO_FORMAT_DASH = "DASH";

    private String video_format;

    public VideoBody(String video_format) {
        this.video_format = video_format;
    }

    public String getVideoFormat() {
        return video_format;
    }

    public void setVideoFormat(String video_format) {
        this.video_format = video_format;
    }
}
