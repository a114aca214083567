/*
 * Declares the club_info table shape through annotations: each @Column field becomes a column, and
 * the snake_case names used elsewhere (club_name and so on) match these camelCase fields. id is
 * the only field marked unique and indexed. clubPages declares a one-to-many link to ClubPage
 * through that class's clubInfo field, and it is the list a cursor fills with child pages.
 */
package nl.dortadex.database.model;

import java.util.List;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.ForeignKey;
import nl.fenralix.datalayerlib.database.annotations.Table;

@SuppressWarnings("unused")
@Table
public class ClubInfoSkeleton extends AbstractSkeleton {

    /**
     * id is both unique and searchable, unlike _id, which comes from AbstractSkeleton.
     */
    @Column(unique = true, indexed = true, searchable = true)
    public long id;

    @Column
    public String clubName;

    @Column
    public String clubShortName;

    @Column
    public String clubIconUrl;

    @Column
    public String clubHashtag;

    /**
     * The only string field flagged searchable.
     */
    @Column(searchable = true)
    public String clubFbShareUrl;

    @Column
    public String clubRadioLq;

    @Column
    public String clubRadioHq;

    /**
     * One-To-Many connection to whole ClubPage object
     */
    @Column
    @ForeignKey(type = ForeignKey.Relationship.oneToMany, foreignVar = "clubInfo")
    public List<ClubPage> clubPages;

    /**
     * These accessors only read and write their field. Neither id nor clubPages has one.
     */
    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getClubShortName() {
        return clubShortName;
    }

    public void setClubShortName(String clubShortName) {
        this.clubShortName = clubShortName;
    }

    public String getClubIconUrl() {
        return clubIconUrl;
    }

    public void setClubIconUrl(String clubIconUrl) {
        this.clubIconUrl = clubIconUrl;
    }

    public String getClubHashtag() {
        return clubHashtag;
    }

    public void setClubHashtag(String clubHashtag) {
        this.clubHashtag = clubHashtag;
    }

    public String getClubFbShareUrl() {
        return clubFbShareUrl;
    }

    public void setClubFbShareUrl(String clubFbShareUrl) {
        this.clubFbShareUrl = clubFbShareUrl;
    }

    public String getClubRadioLq() {
        return clubRadioLq;
    }

    public void setClubRadioLq(String clubRadioLq) {
        this.clubRadioLq = clubRadioLq;
    }

    public String getClubRadioHq() {
        return clubRadioHq;
    }

    public void setClubRadioHq(String clubRadioHq) {
        this.clubRadioHq = clubRadioHq;
    }
}
