/*
 * Turns the three radio state broadcasts sent by RadioBackgroundService into calls on a listener.
 * A caller registers an instance with the filter from getIntentFilter, which lists exactly those
 * three actions, and onReceive maps each action to onStarted, onStopped or onPreparing.
 */
package nl.dortadex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import static nl.dortadex.service.RadioBackgroundService.ACTION_RADIO_PREPARING;
import static nl.dortadex.service.RadioBackgroundService.ACTION_RADIO_STARTED;
import static nl.dortadex.service.RadioBackgroundService.ACTION_RADIO_STOPPED;

/**
 * Receiver for player state broadcasts
 */
public class RadioBroadcastReceiver extends BroadcastReceiver {

    public static final String FILTER = "radio_broadcast_filter";

    private final OnBroadcastReceivedListener mListener;

    public interface OnBroadcastReceivedListener {
        void onStarted();
        void onStopped();
        void onPreparing();
    }

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RADIO_STARTED);
        filter.addAction(ACTION_RADIO_STOPPED);
        filter.addAction(ACTION_RADIO_PREPARING);
        return filter;
    }

    /**
     * The listener is required and kept for the receiver's whole life; every matching broadcast
     * calls it.
     */
    public RadioBroadcastReceiver(@NonNull OnBroadcastReceivedListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are compared ignoring case, and an action outside the three calls no listener
        // method.
        if (intent.getAction().equalsIgnoreCase(ACTION_RADIO_STARTED)) {
            mListener.onStarted();
        } else if (intent.getAction().equalsIgnoreCase(ACTION_RADIO_STOPPED)) {
            mListener.onStopped();
        } else if (intent.getAction().equalsIgnoreCase(ACTION_RADIO_PREPARING)) {
            mListener.onPreparing();
        }
    }
}
