/*
 * Pairs an authentication failure cause, picked from a fixed enum whose UNKNOWN_ERROR value covers
 * any cause not listed, with a free-text description, both held in public mutable fields.
 */
package nl.dortadex.model.auth;

public class AuthError {

    private static final String LOG_TAG = "AuthError";

    public enum ErrorCause {
        OAuthInvalidCredentialFormat,
        OAuthGrantTypeInvalid,
        LoginPasswordCombinationIncorrect,
        UserIsBlocked,
        UserIsDeleted,
        LoginPasswordTooManyAttempts,
        // Any other non specific error cause
        UNKNOWN_ERROR
    }

    public ErrorCause error;
    public String description;
}
