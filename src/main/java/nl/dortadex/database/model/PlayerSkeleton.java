/*
 * Describes one row of the player table: the annotated public fields become columns, while the
 * unannotated type string carries the player role as it arrives in server data. After
 * deserialization, postDeserialize turns that string into a PlayerType and stores its ordinal in
 * playerType, which is the form the table keeps. The nested PlayerType enum maps strings to roles
 * by constant name. The accessors read and write the fields directly.
 */
package nl.dortadex.database.model;

import com.google.gson.annotations.SerializedName;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.ModelName;
import nl.fenralix.datalayerlib.database.annotations.Table;

/**
 * Skeleton for the {@code player} database table.
 */
@ModelName("Player")
@Table(name = "player")
public class PlayerSkeleton extends AbstractSkeleton {
    /**
     * Kept for mapping the data from the Server Api to the database.
     */
    public String type;

    /**
     * Id of the player
     */
    @Column(indexed = true, unique = true, searchable = true)
    public long id;

    /**
     * Type of the player, stored as the ordinal of {@link PlayerType}.
     */
    @Column
    public int playerType;

    /**
     * Shirt number
     */
    @Column
    public int shirtNumber;

    /**
     * Name
     */
    @Column
    public String displayName;

    /**
     * Last name
     */
    @Column
    public String lastName;

    /**
     * Image Url
     */
    @Column
    public String imageUrl;

    /**
     * Thumbnail Url
     */
    @Column
    public String thumbnailUrl;

    /**
     * Is a staff member?
     */
    @Column
    public boolean isStaff;

    /**
     * Has Social network?
     */
    @Column
    public boolean hasSocial;

    /**
     * Is a player marked favorite by the user?
     */
    @Column(defaultValue = "0", autoUpdate = false)
    public boolean isFavorite;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getShirtNumber() {
        return shirtNumber;
    }

    public void setShirtNumber(int shirtNumber) {
        this.shirtNumber = shirtNumber;
    }

    /**
     * Derived from the raw type string, not from the stored playerType, so a null or unrecognised
     * type gives FAVORITE.
     */
    public PlayerType getType() {
        return PlayerType.getByString(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Shortens the first name to its first character: displayName "Alex" with lastName "Moor"
     * gives "A. Moor". An empty displayName throws StringIndexOutOfBoundsException, and a null one
     * throws NullPointerException.
     */
    public String getFormatedName() {
        return displayName.charAt(0) + ". " + lastName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean isStaff() {
        return isStaff;
    }

    public void setIsStaff(boolean isStaff) {
        this.isStaff = isStaff;
    }

    public boolean isHasSocial() {
        return hasSocial;
    }

    public void setHasSocial(boolean hasSocial) {
        this.hasSocial = hasSocial;
    }

    /**
     * Runs the base step first, then overwrites playerType only when a type string is present. For
     * type "Defender", getByString returns DEFENDER and its ordinal 1 is stored. Reordering the
     * enum constants would change the numbers written for new rows.
     */
    @Override
    public void postDeserialize() {
        super.postDeserialize();

        if (type != null) {
            playerType = getType().ordinal();
        }
    }

    /**
     * The Type of the player
     */
    public enum PlayerType {
        /**
         * Gson uses these names when it serializes the enum itself; getByString ignores them and
         * compares constant names instead.
         */
        @SerializedName("Goalkeeper")
        GOALKEEPER("player_goalkeeper", "team_goalkeepers"),
        @SerializedName("Defender")
        DEFENDER("player_defender", "team_defence"),
        @SerializedName("Midfielder")
        MIDFIELDER("player_midfielder", "team_midfield"),
        @SerializedName("Forward")
        FORWARD("player_striker", "team_attack"),
        /**
         * getByString never matches "Favoriet" by name, so that string reaches FAVORITE only
         * through the fallback.
         */
        @SerializedName("Favoriet")
        FAVORITE("", "team_favorites");

        public String tagSingular;
        public String tagPlural;

        PlayerType(String singular, String plural) {
            this.tagSingular = singular;
            this.tagPlural = plural;
        }

        /**
         * Compares case-insensitively against name(), so "forward" and "FORWARD" both give
         * FORWARD. A null or any other string falls back to FAVORITE instead of returning null.
         */
        public static PlayerType getByString(String value) {
            for (PlayerType t : PlayerType.values()) {
                if (t.name().equalsIgnoreCase(value)) {
                    return t;
                }
            }

            return FAVORITE;
        }
    }
}
