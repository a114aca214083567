package nl.dortadex.gcm.model;

import android.content.Context;
import android.os.Build;

import nl.fenralix.util.BaseUtils;

/**
 * Body of the push registration: the GCM token and what the backend needs to know of the device.
 */
public class RegistrationBody {
    public String token;
    /**
     * Always "android" for this app.
     */
    public String platform = "android";
    public String device;
    public int appVersion;

    public RegistrationBody(Context context, String token) {
        this.token = token;
        // Manufacturer and model, separated by one space.
        this.device = Build.MANUFACTURER + " " + Build.MODEL;
        this.appVersion = BaseUtils.getAppVersion(context);
    }

    @Override
    public String toString() {
        // Includes the full push token.
        return "RegistrationBody{token=" + token + ", platform=" + platform + ", device=" + device
                + ", appVersion=" + appVersion + "}";
    }
}
