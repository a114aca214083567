/*
 * Handles one incoming push intent on the IntentService worker thread. Any non-empty extras are
 * treated as a regular message: a "payload" string goes to Payload, which posts a notification,
 * and otherwise every extra is copied into a JSONObject. The wake lock held by
 * GcmBroadcastReceiver is released at the end of every call that returns normally, so that call
 * must stay last.
 */
package nl.dortadex.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.JsonSyntaxException;

import hugo.weaving.DebugLog;

import java.util.Set;

import nl.dortadex.gcm.model.Payload;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService {

    private static final String TAG = "GCMIntentService";

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    @DebugLog
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);
        Log.e(TAG, "Handle an intent");
        if (!extras.isEmpty()) {

            // Overwriting the type with "gcm", the value of MESSAGE_TYPE_MESSAGE, means that once
            // extras exist the send-error and deleted branches below are never taken and the
            // message branch always runs.
            messageType = "gcm";
            Log.e(TAG, "extras: " + extras.toString());
            Log.e(TAG, "Extra data: " + extras.getString("data"));
            Log.e(TAG, "Exrta payload: " + extras.getString("payload"));

            Log.v(TAG, "messageType: " + messageType);
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                //ignore
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                //ignore
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                if (extras.getString("payload") != null) {
                    Log.v(TAG, "Reading payload information..");
                    try {
                        // The raw string is handed to Payload unchanged and becomes the
                        // notification text.
                        Payload p = new Payload(extras.getString("payload"));
                        p.showNotification(this);
                    } catch (JsonSyntaxException je) {
                        Log.e(TAG, "JsonSyntaxException", je);
                    }
                } else {
                    Log.v(TAG, "No payload found..");

                    JSONObject json = new JSONObject();
                    Set<String> keys = extras.keySet();
                    for (String key : keys) {
                        // Each key has its own try, so one extra that cannot be converted is
                        // logged and the remaining keys are still copied.
                        try {
                            // JSONObject.wrap exists only from API 19; it turns collections,
                            // arrays and maps into JSON types, while older versions put the raw
                            // value.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                json.put(key, JSONObject.wrap(extras.get(key)));
                            } else {
                                json.put(key, extras.get(key));
                            }
                        } catch (JSONException je) {
                            Log.e(TAG, "JSON exception", je);
                        } catch (Exception ge) {
                            Log.e(TAG, "General exception", ge);
                        }
                    }
                }

            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
