/*
 * Manages this device's Google Cloud Messaging registration and its topic subscriptions with the
 * app backend. register checks Play Services and reads the cached id through getRegistrationId;
 * when that is empty, registerInBackground obtains a new id from GCM and posts it to the backend,
 * whose reply is stored together with the current app version. The static mGCM and mRegId are
 * shared across these calls. syncSubscriptions later pushes the enabled or disabled state of not
 * yet synced Notification rows to the backend, keyed by the stored registration id.
 */
package nl.dortadex.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.util.ArrayList;

import nl.dortadex.App;
import nl.dortadex.activity.BaseActivity;
import nl.dortadex.backend.Backend;
import nl.dortadex.database.model.Notification;
import nl.dortadex.gcm.model.Registration;
import nl.dortadex.gcm.model.RegistrationBody;
import nl.dortadex.gcm.model.SubscriptionBody;
import nl.fenralix.util.BaseUtils;
import nl.fenralix.util.PrefUtils;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class PushHelper {

    /**
     * Request code passed to the Play Services error dialog, so the resolution result reaches the
     * activity with this value.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private final static String TAG = "PushHelper";
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private static GoogleCloudMessaging mGCM;
    private static String mRegId;
    private static ArrayList<Integer> mPushedNotifications = new ArrayList<>();

    public static void register() {
        Timber.i("Register for gcm");
        // A foreground activity is needed for the Play Services check and its dialog; with none
        // the call returns without registering.
        final BaseActivity a = App.getActiveActivity();
        if (a == null) return;

        if (checkPlayServices(a)) {
            mGCM = GoogleCloudMessaging.getInstance(a);
            mRegId = getRegistrationId(a);

            // getRegistrationId returns "" both when nothing is stored and when the app version
            // changed, so either case leads to a fresh registration.
            if (mRegId.isEmpty()) {
                registerInBackground(a);
            } else {
                Timber.i("Already has valid GCM Reg id: " + mRegId);
            }
        } else {
            Timber.i("Register for gcm failed: Device has no Google play services (GPS)");
        }
    }

    public static void unregister() {
        // Sends the stored id to the backend for removal; both callbacks ignore the outcome, and
        // nothing is sent when no id is stored.
        final String regId = PrefUtils.getStringPref("registration_id", "");
        if (!regId.isEmpty()) {
            Backend.getInstance(App.getActiveActivity()).getWebservice().unregister(regId, new Callback<Object>() {
                @Override
                public void success(Object o, Response response) {

                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    private static void registerInBackground(final BaseActivity a) {
        Timber.i("Register for new GCM Reg id");

        // GCM register blocks on the network, so it runs in an AsyncTask rather than on the
        // calling thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg;
                try {
                    // Falls back to a new GCM instance when mGCM has not been set yet.
                    if (mGCM == null) {
                        mGCM = GoogleCloudMessaging.getInstance(a);
                    }
                    mRegId = mGCM.register(SENDER_ID);
                    Timber.i("Registered new device for gcm with regId " + mRegId);
                    msg = "Device registered, registration ID=" + mRegId;
                    RegistrationBody body = new RegistrationBody(a, mRegId);
                    // The request body is saved to preferences before the backend call, whatever
                    // that call's outcome.
                    PrefUtils.setObjectPref("registration_body", body);
                    Timber.i("Register push token for NGSN with body: " + body.toString());
                    Backend.getInstance(a).getWebservice().register(body, new Callback<Registration>() {
                        @Override
                        public void success(Registration registration, Response response) {
                            Timber.i("Register with success");
                            // The id stored is the one in the backend reply, not mRegId, and it is
                            // saved only on success, so a failed backend call leaves the cache
                            // empty and the next register tries again.
                            storeRegistrationId(a, registration.getRegistrationId());
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Timber.i("Register failed");
                        }
                    }
                    );
                } catch (final IOException ex) {
                    msg = "Error :" + ex.getMessage();
                    Timber.i("Register failed: io exception");
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
            }
        }.execute(null, null, null);
    }

    public static String getRegistrationId(Context context) {
        String registrationId = PrefUtils.getStringPref("registration_id", "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            Timber.i("GCM Reg id not found");
            return "";
        }

        // Integer.MIN_VALUE as default makes a missing stored version count as changed. For
        // example, stored 12 and current 13 send an unregister and return "", forcing a new
        // registration.
        int registeredVersion = PrefUtils.getIntPref("app_version", Integer.MIN_VALUE);
        int currentVersion = BaseUtils.getAppVersion(context);
        if (registeredVersion != currentVersion) {
            unregister();
            Log.i(TAG, "App version changed.");
            Timber.i("App version changed, reset current GCM Regid");
            return "";
        }
        return registrationId;
    }

    public static boolean checkPlayServices(BaseActivity a) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(a);
        // Any result but SUCCESS returns false; recoverable errors also show the Play Services
        // dialog so the user can install or update it.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, a, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    private static void storeRegistrationId(Context context, String regId) {
        int appVersion = BaseUtils.getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        PrefUtils.setStringPref("registration_id", regId);
        // Storing the version alongside the id is what lets getRegistrationId detect an app
        // update.
        PrefUtils.setIntPref("app_version", appVersion);
    }

    @DebugLog
    public static void syncSubscriptions(final Context c) {
        Log.e("PushHelper", "Sync subscriptions");
        // Nothing is synced without a registration id; the work runs on a separate thread so the
        // database reads and the two-second wait stay off the caller's thread.
        if (!StringUtils.isEmpty(PushHelper.getRegistrationId(c))) {

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Split the not yet synced notifications into topics to subscribe and to unsubscribe
                    ArrayList<String> enabled = new ArrayList<>();
                    ArrayList<String> disabled = new ArrayList<>();

                    // Only rows whose synced flag is false are read, and each lands in exactly one
                    // list by its enabled flag, e.g. topic A enabled and topic B disabled give
                    // enabled [A] and disabled [B].
                    ArrayList<Notification> notifications = new ArrayList<>(Notification.getByIsSynced(c.getContentResolver(), false, 0));
                    for (Notification n : notifications) {
                        if (n.isEnabled()) {
                            enabled.add(n.getTopic());
                        } else {
                            disabled.add(n.getTopic());
                        }
                    }

                    if (enabled.size() > 0) {
                        SubscriptionBody body = new SubscriptionBody();
                        body.topics = enabled;
                        Backend.getInstance(c).getWebservice()
                                .subscribe(getRegistrationId(c), body, new Callback<Object>() {
                                    @Override
                                    public void success(Object o, Response response) {
                                        // Each topic sent is looked up again by name and marked
                                        // synced.
                                        for (String s : enabled) {
                                            Notification n = Notification.getByTopic(c.getContentResolver(), s);
                                            n.setSynced(true);
                                            n.save(c.getContentResolver());
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // Failure marks the topics unsynced, so the next sync
                                        // picks them up again.
                                        for (String s : enabled) {
                                            Notification n = Notification.getByTopic(c.getContentResolver(), s);
                                            n.setSynced(false);
                                            n.save(c.getContentResolver());
                                        }
                                    }
                                });

                    }

                    try {
                        // Delays the unsubscribe request by two seconds after the subscribe
                        // request is sent; it does not wait for the subscribe reply.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (disabled.size() > 0) {
                        SubscriptionBody body = new SubscriptionBody();
                        body.topics = disabled;
                        Backend.getInstance(c).getWebservice()
                                .unsubscribe(getRegistrationId(c), body, new Callback<Object>() {
                                    @Override
                                    public void success(Object o, Response response) {
                                        for (String s : disabled) {
                                            Notification n = Notification.getByTopic(c.getContentResolver(), s);
                                            n.setSynced(true);
                                            n.save(c.getContentResolver());
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        for (String s : disabled) {
                                            Notification n = Notification.getByTopic(c.getContentResolver(), s);
                                            n.setSynced(false);
                                            n.save(c.getContentResolver());
                                        }
                                    }
                                });
                    }

                    Log.e("PushHelper", "End sync");
                }
            });
            t.start();
        }
    }
}
