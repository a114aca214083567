/*
 * Stand-in for the media router of mediarouter-v7 (not served): only its RouteInfo, a route to a
 * device with the device in its extras.
 */
package android.support.v7.media;

import android.os.Bundle;

public class MediaRouter {

    public static class RouteInfo {
        private final boolean mDefault;
        private final Bundle mExtras;

        public RouteInfo(boolean isDefault, Bundle extras) {
            mDefault = isDefault;
            mExtras = extras;
        }

        public boolean isDefault() {
            return mDefault;
        }

        public Bundle getExtras() {
            return mExtras;
        }
    }
}
