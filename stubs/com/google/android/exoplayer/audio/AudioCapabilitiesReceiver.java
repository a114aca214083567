/*
 * Stand-in for ExoPlayer r1's AudioCapabilitiesReceiver (ExoPlayer r1 is not served): tells its
 * listener what the audio output takes, on register and when an HDMI output comes or goes.
 */
package com.google.android.exoplayer.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;

public final class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private static final AudioCapabilities PCM_STEREO = new AudioCapabilities(new int[]{AudioFormat.ENCODING_PCM_16BIT}, 2);

    private final Context mContext;
    private final Listener mListener;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast reaches the listener in this stub, even when the capabilities are
            // unchanged, unlike ExoPlayer, which calls it only when they differ from the last
            // ones.
            mListener.onAudioCapabilitiesChanged(capabilitiesOf(intent));
        }
    };

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    public void register() {
        Intent sticky = mContext.registerReceiver(mReceiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
        mListener.onAudioCapabilitiesChanged(capabilitiesOf(sticky));
    }

    public void unregister() {
        mContext.unregisterReceiver(mReceiver);
    }

    private static AudioCapabilities capabilitiesOf(Intent intent) {
        if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
            return PCM_STEREO;
        }
        int[] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
        return new AudioCapabilities(encodings == null ? new int[]{AudioFormat.ENCODING_PCM_16BIT} : encodings,
                intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 2));
    }
}
