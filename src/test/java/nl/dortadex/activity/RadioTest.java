/*
 * Robolectric tests for the club radio. When the stored club record holds a stream address,
 * tapping the menu screen's toggle starts playback, checks the toggle and posts a notification.
 * The first action of that notification stops playback, unchecks the toggle and removes the
 * notification. Without the address the toggle is disabled. Each test saves its club record
 * through the content resolver before the menu screen starts, and setUp registers the stream with
 * the shadow media player.
 */
package nl.dortadex.activity;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import nl.dortadex.Host;
import nl.dortadex.R;
import nl.dortadex.database.model.ClubInfo;
import nl.dortadex.service.RadioBackgroundService;
import nl.dortadex.util.RadioRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    /**
     * The first test's club record and the media info registered in setUp both use this string,
     * because the shadow media player looks a data source up by its exact address.
     */
    private static final String RADIO = "https://radio.sportsapp.example/hq.mp3";
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        mApp = RuntimeEnvironment.getApplication();
        // Robolectric's media player plays the stream that the test gives it, an hour long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RADIO), new ShadowMediaPlayer.MediaInfo(3600 * 1000, 100));
    }

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    @Test
    public void toggleStartsAndTheNotificationStopsTheClubRadio() throws Exception {
        // Club id 232 gets only the high-quality radio field, and it is saved before MenuActivity
        // starts.
        ClubInfo.fromJson("{\"id\":232,\"club_radio_hq\":\"" + RADIO + "\"}").save(mApp.getContentResolver());
        MenuActivity menu = (MenuActivity) Host.start(new Intent(mApp, MenuActivity.class));
        ToggleButton toggle = (ToggleButton) menu.findViewById(R.id.radio_toggle);

        toggle.performClick();
        // The 300 passed to Host.runMainLooper is more than the 100 ms preparation delay
        // registered in setUp.
        Host.runMainLooper(300);
        assertTrue(RadioRouter.isPlaying());
        assertTrue(toggle.isChecked());
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same id is looked up after stopping, where null means the notification was
        // cancelled.
        Notification notification = shadowOf(manager).getNotification(RadioBackgroundService.RADIO_NOTIFICATION);
        assertEquals("STOP RADIO", notification.actions[0].title.toString());

        // Sending the action's pending intent stands in for a tap on the notification button, so
        // the toggle must follow the player state and not only its own clicks.
        notification.actions[0].actionIntent.send();
        Host.runMainLooper(300);
        assertFalse(RadioRouter.isPlaying());
        assertFalse(toggle.isChecked());
        assertNull(shadowOf(manager).getNotification(RadioBackgroundService.RADIO_NOTIFICATION));
    }

    @Test
    public void toggleIsOffWithoutARadioUrl() throws Exception {
        // Same club id, but the JSON has no radio field at all.
        ClubInfo.fromJson("{\"id\":232}").save(mApp.getContentResolver());
        MenuActivity menu = (MenuActivity) Host.start(new Intent(mApp, MenuActivity.class));
        assertFalse(menu.findViewById(R.id.radio_toggle).isEnabled());
    }
}
