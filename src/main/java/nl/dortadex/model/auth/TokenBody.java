package nl.dortadex.model.auth;

/**
 * Body of POST /token: a password grant signs in, a refresh grant renews a token.
 */
public class TokenBody {
    public static final String GRANT_PASSWORD = "password";
    public static final String GRANT_REFRESH = "refresh_token";

    public String grant_type;
    public String username;
    public String password;
    public String refresh_token;

    /**
     * Password grant: refresh_token stays null.
     */
    public TokenBody(String username, String password) {
        this.grant_type = GRANT_PASSWORD;
        this.username = username;
        this.password = password;
    }

    /**
     * Refresh grant: username and password stay null.
     */
    public TokenBody(String refreshToken) {
        this.grant_type = GRANT_REFRESH;
        this.refresh_token = refreshToken;
    }
}
