package nl.dortadex.database.model;

import java.io.Serializable;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.Table;

/**
 * News article row. The date is stored as epoch milliseconds; the video comes only with the JSON
 * of the article and has no column, so it travels with the article when it is passed on.
 */
@Table(createLoader = true)
public class ArticleSkeleton extends AbstractSkeleton implements Serializable {

    /**
     * The article's own key, separate from the local row id. Unique, so there is at most one row
     * per article.
     */
    @Column(indexed = true, searchable = true, unique = true)
    public long id;

    @Column
    public String type;

    @Column
    public String specificType;

    @Column
    public long date;

    @Column
    public String title;

    /**
     * May hold a {size} placeholder. VideoIntent fills it with 400x225.
     */
    @Column
    public String thumbnailUrl;

    @Column
    public String text;

    @Column
    public String share_url;

    @Column
    public String image_url;

    @Column
    public long matchId;

    public VideoUrl video;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public long getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getText() {
        return text;
    }

    public String getShare_url() {
        return share_url;
    }

    public VideoUrl getVideo() {
        return video;
    }
}
