package nl.dortadex.database.model;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.Table;

/**
 * Database row for a league; id is the league's own key, separate from the local database _id.
 */
@Table
public class LeagueSkeleton extends AbstractSkeleton {

    /**
     * Indexed and unique: the league is looked up by this id and has at most one row.
     */
    @Column(indexed = true, unique = true, searchable = true)
    public long id;

    @Column
    public String name;
}
