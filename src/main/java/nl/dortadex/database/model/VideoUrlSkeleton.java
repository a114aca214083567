package nl.dortadex.database.model;

import java.io.Serializable;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.Table;

/**
 * A playable video: its stream URL and format, title and preview image. The preview image URL may
 * hold a {size} placeholder for the wanted size.
 */
@Table
public class VideoUrlSkeleton extends AbstractSkeleton implements Serializable {

    /**
     * VideoIntent casts every video as HLS, whatever this field says.
     */
    @Column
    public String videoFormat;

    @Column
    public String videoUrl;

    @Column
    public String locale;

    @Column
    public String title;

    /**
     * Replace {size} with a size such as 400x225 before loading.
     */
    @Column
    public String preview_image_url;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTitle() {
        return title;
    }
}
