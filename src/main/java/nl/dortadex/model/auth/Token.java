package nl.dortadex.model.auth;

/**
 * Access token from the auth service's POST /token; the names are those of its JSON.
 */
public class Token {
    /**
     * Renaming a field breaks the JSON mapping.
     */
    public String token_type;
    public String access_token;
    public String refresh_token;
}
