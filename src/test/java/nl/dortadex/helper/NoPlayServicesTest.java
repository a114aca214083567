/*
 * Checks that push registration, started once the about screen is up, writes neither a
 * registration id nor a registration body to the preferences when Google Play services are
 * missing.
 */
package nl.dortadex.helper;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.dortadex.Host;
import nl.dortadex.activity.AboutActivity;
import nl.fenralix.util.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NoPlayServicesTest {

    /**
     * Robolectric's device has no Google Play services, as a phone without them.
     */
    @Test
    public void registrationFailsAndStoresNothing() throws Exception {
        Host.setUp();
        Host.start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));

        PushHelper.register();
        Host.runMainLooper(500);

        // Getting back the same default that was passed in shows the registration id key was never
        // written.
        assertEquals("", PrefUtils.getStringPref("registration_id", ""));
        assertNull(PrefUtils.getObjectPref("registration_body", Object.class));
        Host.tearDown();
    }
}
