package nl.dortadex.preference;

/**
 * Preference keys; the comment above each key names the type stored under it, and reads must use
 * that same type.
 */
public class Prefs {

    /*****************************************************************
     *  KEY - TYPE MAPPING                                           *
     ****************************************************************/

    /**
     * Hashmap -> Menu
     */
    public static final String CREATE_MENU          = "create_menu";

    /**
     * Refresh token
     * String
     */
    public static final String REFRESH_TOKEN        = "refresh_token";

    /**
     * Access token
     * String
     */
    public static final String ACCESS_TOKEN         = "access_token";

    /**
     * True if the notifications were already initialized
     * Boolean
     */
    public static final String INIT_NOTIFICATIONS   = "init_notifications";

    /**
     * Logged on user
     * UserPlus
     */
    public static final String ME                   = "me";

    /**
     * FirebaseRegistration
     * FirebaseRegistration
     */
    public static final String NOTIFICATION_REG_BODY = "registration_body";

    /**
     * String
     * String
     */
    public static final String NOTIFICATION_REG_ID = "registration_id";

    /**
     * String
     * String
     */
    public static final String GCM_TOKEN = "gcm_token";

    /**
     * String
     * String
     */
    public static final String APP_VERSION = "app_version";

}
