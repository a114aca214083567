/*
 * Stand-in for the Cast SDK's CastDevice (play-services-cast is not served): a cast device known
 * by its name; it travels in a route's extras.
 */
package com.google.android.gms.cast;

import android.os.Bundle;

public class CastDevice {
    private static final String EXTRA_FRIENDLY_NAME = "com.google.android.gms.cast.EXTRA_CAST_DEVICE";

    private final String mFriendlyName;

    public CastDevice(String friendlyName) {
        mFriendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    public void putInBundle(Bundle bundle) {
        // The library stores the Parcelable device under this key, not a name.
        bundle.putString(EXTRA_FRIENDLY_NAME, mFriendlyName);
    }

    /**
     * Null when the bundle holds no device.
     */
    public static CastDevice getFromBundle(Bundle bundle) {
        String name = bundle == null ? null : bundle.getString(EXTRA_FRIENDLY_NAME);
        return name == null ? null : new CastDevice(name);
    }
}
