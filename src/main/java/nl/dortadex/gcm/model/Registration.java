package nl.dortadex.gcm.model;

/**
 * The backend's answer to a push registration: the id it knows this device under.
 */
public class Registration {
    /**
     * There is no setter; the value comes from the parsed response.
     */
    private String registrationId;

    public String getRegistrationId() {
        return registrationId;
    }
}
