package nl.dortadex;

/**
 * The app as Robolectric creates it for the tests and the launcher: Robolectric takes this class,
 * named Test + the manifest's application, in its place. The host grants the manifest's
 * permissions before the app starts, as a phone does when it installs the app.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so App.onCreate already finds the permissions granted.
        Host.grantPermissions(this);
        super.onCreate();
    }
}
