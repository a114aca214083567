/*
 * Stand-in for the Cast SDK's MediaQueueItem (play-services-cast is not served); the app only passes it on.
 */
package com.google.android.gms.cast;

public class MediaQueueItem {
}
