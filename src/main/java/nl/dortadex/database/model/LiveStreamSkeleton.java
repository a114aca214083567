package nl.dortadex.database.model;

import java.io.Serializable;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.ForeignKey;
import nl.fenralix.datalayerlib.database.annotations.Table;

@SuppressWarnings("unused")
@Table
public class LiveStreamSkeleton extends AbstractSkeleton implements Serializable {
    /**
     * Server id, which is separate from the database row id _id.
     */
    @Column
    public long id;

    @Column
    @ForeignKey(foreignVar = LiveStreamColumns.TABLE_NAME)
    public VideoUrl video;

    /**
     * Stream state values compared against streamState; this class does not enforce them.
     */
    public static final String STATE_ON_AIR = "on air";
    public static final String STATE_OFF_AIR = "off air";
    @Column
    public String streamState;

    /**
     * Get the server id for this object
     */
    public long getId() {
        return id;
    }

    /**
     * Set the server id for this object
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Get the VideoUrl object associated with this object
     */
    public VideoUrl getVideoUrl() {
        return video;
    }

    /**
     * Set the VideoUrl object associated with this object
     */
    public void setVideoUrls(VideoUrl video) {
        this.video = video;
    }

    /**
     * Possible values for the stream state of a live stream are 'on air', 'off air'
     */
    public String getStreamState() {
        return streamState;
    }

    /**
     * Possible values for the stream state of a live stream are 'on air', 'off air'
     */
    public void setStreamState(String streamState) {
        this.streamState = streamState;
    }


}
