package nl.dortadex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Runs the app in Robolectric, its host, the way a user starts it: the stand-in backend on the
 * sample data, the launcher activity of the manifest, the splash screen until it opens the next
 * screen, and that screen, with Host doing the system's part and
 * the shadow of Google Play services the phone's. Prints what the screen shows and
 * writes a picture of it to target/<screen>.png. Not part of the test suite; run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGooglePlayServicesUtil.class, instrumentedPackages = "com.google.android.gms.common")
public class Launch {

    @Test
    public void start() throws Exception {
        // Only the backend and the services are set up; the splash screen loads the texts itself,
        // as it does on a phone.
        Host.backend();
        Host.bindServices();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Host.start(launch);
        System.out.println("start " + activity.getClass().getSimpleName());
        // Follows each screen the previous one starts, until none starts within 10 s. The run
        // therefore takes at least 10 s after the last screen opens.
        for (Activity next; (next = Host.followNextActivity(10000)) != null; ) {
            activity = next;
            System.out.println("start " + activity.getClass().getSimpleName());
        }
        // Three more seconds for the last screen's network calls to land before it is printed.
        Host.runMainLooper(3000);
        show(activity);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + activity.getClass().getSimpleName());
        print(root);
        // Measured exactly at its current size, then laid out, so draw paints the current state. A
        // root of width or height 0 makes createBitmap throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // Four bytes a pixel, so a 480x800 screen takes about 1.5 MB.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory. FileOutputStream creates no folders, so target must
        // already exist.
        String file = "target/" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, and the quality argument is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture " + file);
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof Toolbar) {
            System.out.println("toolbar title: " + ((Toolbar) view).getTitle());
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            ViewPager pager = (ViewPager) view;
            // getCurrentItem counts from 0; the first of eight pages prints as "page 1 of 8".
            System.out.println("pager: page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
