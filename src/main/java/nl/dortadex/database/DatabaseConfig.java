/*
 * Holds only a DbName annotation naming the database, its version 6, authority and persistent
 * flag.
 */
package nl.dortadex.database;

import nl.fenralix.datalayerlib.database.annotations.DbName;

@DbName(
        name = "dortadex",
        version = 6,
        authority = "nl.dortadex.vitesse.database",
        persistent = true
)
public class DatabaseConfig {
}
