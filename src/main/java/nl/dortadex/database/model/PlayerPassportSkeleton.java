/*
 * Describes the table row for a player's passport, linked to its Player row. Getters expose every
 * column except player, shirt_number and display_name, which are read through the public fields.
 */
package nl.dortadex.database.model;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.ForeignKey;
import nl.fenralix.datalayerlib.database.annotations.Table;

/**
 * Passport of a player: one row per player, weight in kilograms and length in centimetres.
 */
@Table
public class PlayerPassportSkeleton extends AbstractSkeleton {

    /**
     * A foreign key to the Player row, so each passport points to exactly one player.
     */
    @Column
    @ForeignKey
    public Player player;

    @Column
    public int shirt_number;

    @Column
    public String type;

    @Column
    public String display_name;

    /**
     * The date of birth is kept as text, as it arrives; callers that need a Date parse it with
     * DateUtils.getDateFromString and a matching pattern.
     */
    @Column
    public String date_of_birth;

    @Column
    public String place_of_birth;

    @Column
    public int weight;

    @Column
    public int length;

    @Column
    public String biography;

    @Column
    public String nationality;

    public String getType() {
        return type;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public String getPlace_of_birth() {
        return place_of_birth;
    }

    public int getWeight() {
        return weight;
    }

    public int getLength() {
        return length;
    }

    public String getBiography() {
        return biography;
    }

    public String getNationality() {
        return nationality;
    }
}
