/*
 * Describes the table row for one social post. isTwitter tells the two post types apart by the
 * type text, and the getters give the text and images a feed item shows.
 */
package nl.dortadex.database.model;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.Table;

/**
 * A Twitter or Instagram post for the social feed. player_id and match_id stay -1 for a post
 * that belongs to no player or match.
 */
@Table
public class SocialNewsSkeleton extends AbstractSkeleton {
    /**
     * Compared ignoring case, so "Twitter" also counts; any other type, Instagram included, makes
     * isTwitter false.
     */
    public static final String TYPE_TWITTER = "twitter";

    /**
     * The post's own id is unique, so saving the same post again refers to the same row.
     */
    @Column(indexed = true, searchable = true, unique = true)
    public long id;

    @Column
    public String type;

    /**
     * The date stays as text; DateUtils.getDateFromString turns it into a Date when given a
     * matching pattern.
     */
    @Column
    public String newsDate;

    @Column
    public String accountName;

    @Column
    public String displayName;

    @Column
    public String iconUrl;

    @Column
    public String text;

    @Column
    public String imageUrl;

    /**
     * Kept apart from player_id, so a post can be marked as a player's post even while player_id
     * stays -1.
     */
    @Column
    public boolean isPlayerSocial;

    @Column
    public long player_id = -1;

    @Column
    public long match_id = -1;

    public boolean isTwitter() {
        return TYPE_TWITTER.equalsIgnoreCase(type);
    }

    public String getNewsDate() {
        return newsDate;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
