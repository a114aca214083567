/*
 * Describes a club record for the data layer library and carries `ClubColors`, which maps a club
 * to a pin colour and a text colour. Each enum constant stores a display name and two colour
 * strings. `getClubFromName` resolves free text to a constant, and the colour getters turn the
 * strings into Android colour ints when called.
 */
package nl.dortadex.database.model;

import android.graphics.Color;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.Table;

@Table
public class ClubSkeleton extends AbstractSkeleton {

    @Column
    public String shortName;

    @Column
    public String iconUrl;

    /**
     * This column is indexed, unique and searchable, so two clubs cannot share this id. It is
     * separate from the "_id" row key that `ClubSelection._id` filters on.
     */
    @Column(indexed = true, unique = true, searchable = true)
    public long id;

    @Column
    public String name;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The constant's own name and `clubName` are both matched by `getClubFromName`, so either form
     * of a club can be looked up.
     */
    public enum ClubColors {
        ADO("ADO Den Haag", "#ffdf2b", "#055324"),
        AJA("Ajax", "#d72029", "#ffffff"),
        GRO("FC Groningen", "#ffffff", "#16b578"),
        TWE("FC Twente", "#ca0016", "#ffffff"),
        UTR("FC Utrecht", "#ec1b2e", "#ffffff"),
        FEY("Feyenoord", "#e80700", "#ffffff"),
        HER("Heracles", "#000000", "#ffffff"),
        NEC("N.E.C.", "#00945b", "#ffffff"),
        VIT("Vitesse", "#ffd403", "#000000"),
        HEE("sc Heerenveen", "#0168AF", "#ffffff"),
        GRA("De Graafschap", "#005596", "#ffffff"),
        ZWO("PEC Zwolle", "#00569F", "#ffffff"),
        CAM("Cambuur", "#FFD800", "#0065B3"),
        PSV("PSV", "#E2001A", "#ffffff"),
        ROD("Roda JC", "#FFD32F", "#000000"),
        AZ("AZ", "#C00830", "#ffffff"),
        EXE("Excelsior", "#000000", "#ffffff"),
        WIL("Willem II", "#0B2951", "#ffffff"),
        NAC("NAC", "#fedc00", "#000000"),
        RKC("RKC Waalwijk", "#ffee00", "#006ab6"),
        VVV("VVV-Venlo", "#ffe401", "#000000"),
        /**
         * `DEFAULT` is the fallback that `getClubFromName` returns when nothing matches.
         */
        DEFAULT("Default", "#999999", "#ffffff");

        public final String clubName;
        private final String pinColor;
        private final String textColor;

        ClubColors(String name, String pinColor, String textColor) {
            this.clubName = name;
            this.pinColor = pinColor;
            this.textColor = textColor;
        }

        /**
         * `Color.parseColor` parses the stored string on every call, and it throws
         * `IllegalArgumentException` for a string it cannot read.
         */
        public int getPinColor() {
            return Color.parseColor(this.pinColor);
        }

        public int getTextColor() {
            return Color.parseColor(this.textColor);
        }

        /**
         * Scans the constants in declaration order and returns the first whose enum name or
         * display name equals the input, ignoring case. For example, "DeFaUlT" matches `DEFAULT`
         * by its name. A null input never matches, because `equalsIgnoreCase(null)` is false, so
         * it falls through to `DEFAULT`.
         */
        public static ClubColors getClubFromName(String clubName) {
            for(ClubColors colors : ClubColors.values()) {
                if(colors.name().equalsIgnoreCase(clubName) || colors.clubName.equalsIgnoreCase(clubName)) {
                    return colors;
                }
            }

            return DEFAULT;
        }
    }
}
