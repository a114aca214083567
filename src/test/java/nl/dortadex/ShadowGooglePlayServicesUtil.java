package nl.dortadex;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Play services is the phone's host program, which Robolectric's device lacks: with this
 * shadow the test plays its part and the check finds it installed.
 */
@Implements(GooglePlayServicesUtil.class)
public class ShadowGooglePlayServicesUtil {

    /**
     * Reports SUCCESS for every context, so the code's paths for missing or outdated Play services
     * never run while this shadow is active.
     */
    @Implementation
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
