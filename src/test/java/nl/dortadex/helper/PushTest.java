package nl.dortadex.helper;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;

import backend.ClubApiServer;
import nl.dortadex.Host;
import nl.dortadex.ShadowGooglePlayServicesUtil;
import nl.dortadex.activity.AboutActivity;
import nl.dortadex.activity.MainActivity;
import nl.dortadex.activity.PushSettingsActivity;
import nl.dortadex.view.TagToggleButton;
import nl.dortadex.R;
import nl.dortadex.database.model.Notification;
import nl.dortadex.gcm.GcmIntentService;
import nl.fenralix.util.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGooglePlayServicesUtil.class, instrumentedPackages = "com.google.android.gms.common")
public class PushTest {
    private Application mApp;
    private ClubApiServer mBackend;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        mBackend = Host.backend();
        mApp = RuntimeEnvironment.getApplication();
        Host.start(new Intent(mApp, AboutActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    private String register() throws Exception {
        PushHelper.register();
        for (long end = System.currentTimeMillis() + 5000; PushHelper.getRegistrationId(mApp).isEmpty() && System.currentTimeMillis() < end; ) {
            Host.runMainLooper(20);
        }
        return PushHelper.getRegistrationId(mApp);
    }

    @Test
    public void registersOnceAndAgainForANewAppVersion() throws Exception {
        String id = register();
        assertTrue(mBackend.getTopics(id) != null);
        assertEquals(id, register());

        PrefUtils.setIntPref("app_version", 0);
        String newId = register();
        assertFalse(newId.equals(id));
        Host.runMainLooper(200);
        assertNull(mBackend.getTopics(id));
    }

    @Test
    public void pushedMessageShowsANotificationThatOpensTheMainScreen() throws Exception {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("payload", "Doelpunt SC Dortadex!");
        mApp.sendBroadcast(message.setPackage(mApp.getPackageName()));
        Host.runMainLooper(100);
        Intent service = shadowOf(mApp).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(GcmIntentService.class, service).handleIntent();

        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Doelpunt SC Dortadex!", shadowOf(notification).getContentText());
        PendingIntent open = notification.contentIntent;
        assertEquals(MainActivity.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushSettingsSaveTheTopicsAndSyncThemOnLeaving() throws Exception {
        String id = register();
        ActivityController<PushSettingsActivity> settings = Robolectric.buildActivity(PushSettingsActivity.class).setup();
        ((TagToggleButton) settings.get().findViewById(R.id.news_toggle)).performClick();
        ((TagToggleButton) settings.get().findViewById(R.id.matches_toggle)).performClick();
        ((TagToggleButton) settings.get().findViewById(R.id.matches_toggle)).performClick();

        Notification news = Notification.getByTopic(mApp.getContentResolver(), "push_type_news");
        assertTrue(news.isEnabled());
        assertFalse(news.isSynced());
        assertFalse(Notification.getByTopic(mApp.getContentResolver(), "push_type_matches").isEnabled());

        settings.pause().stop().destroy();
        Host.runMainLooper(3000);
        assertEquals(new HashSet<>(Arrays.asList("push_type_news")), mBackend.getTopics(id));
        assertTrue(Notification.getByTopic(mApp.getContentResolver(), "push_type_news").isSynced());
    }
}
