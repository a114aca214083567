/*
 * Reads configuration values from a Google Tag Manager container and pushes values to its data
 * layer. init loads the container, preferring a saved or network version over the bundled default,
 * and stores the holder in ContainerHolderSingleton. Every getter reads that holder's current
 * container, so the getters rely on init having delivered a holder first.
 */
package nl.dortadex.helper;

import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import nl.dortadex.App;
import nl.dortadex.manager.tag.ContainerHolderSingleton;

public class TagHelper {

    private static final String TAG = "TagHelper";

    public static Container getContainer() {
        return ContainerHolderSingleton.getContainerHolder().getContainer();
    }

    public static String getString(String tag) {
        return getStringByTag(tag);
    }

    /**
     * Fills "%@" placeholders left to right, one per argument, e.g. "Score %@ - %@" with "2" and
     * "1" gives "Score 2 - 1". An argument with no placeholder left changes nothing, unfilled
     * placeholders stay in the text, a null argument becomes "" and a missing tag string gives "".
     */
    public static String getString(String tag, String... args) {
        String s = getString(tag);
        if (s != null) {
            for (String arg : args) {
                if(arg == null) {
                    arg = "";
                }
                // quoteReplacement keeps "$" and "\" in an argument literal instead of reading
                // them as group references.
                s = s.replaceFirst("%@", Matcher.quoteReplacement(arg));
            }
        } else {
            s = "";
        }
        return s;
    }

    /**
     * The first parameter is ignored; the lookup is by tag alone.
     */
    public static String getStringByTag(String defaultBinaryName, String tag) {
        return getStringByTag(tag);
    }

    public static String getStringByTag(String tag) {
        return getContainer().getString(tag);
    }

    public static boolean getBoolean(String tag) {
        return getContainer().getBoolean(tag);
    }

    public static int getInt(String tag) {
        // The container stores numbers as long; values outside the int range wrap when narrowed.
        return (int) getContainer().getLong(tag);
    }

    public static void setVariable(String tag, String value) {
        App.getTagManager().getDataLayer().push(tag, value);
    }

    public static void setText(TextView tv, String tag) {
        setText(tv, tag, new String[0]);
    }

    public static void setText(TextView tv, String tag, String... arguments) {
        // With a non-null array, even an empty one, the text goes through the formatting overload
        // and is never null; a null array gives the raw container string.
        tv.setText(arguments != null ? getString(tag, arguments) : getString(tag));
    }

    public static void setText(Button b, String tag) {
        b.setText(TagHelper.getString(tag));
    }

    public static void init(String containerId, int defaultResId, ContainerLoadedCallback callback) {
        PendingResult<ContainerHolder> pending =
                App.getTagManager().loadContainerPreferNonDefault(containerId,
                        defaultResId);

// The onResult method will be called as soon as one of the following happens:
//     1. a saved container is loaded
//     2. if there is no saved container, a network container is loaded
//     3. the 2-second timeout occurs
        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder) {
                // The holder is stored before the status check, so the singleton holds it even
                // when loading did not succeed.
                ContainerHolderSingleton.setContainerHolder(containerHolder);
                Container container = containerHolder.getContainer();
                if (!containerHolder.getStatus().isSuccess()) {
                    Log.e("CuteAnimals", "failure loading container");
                    return;
                }
                ContainerHolderSingleton.setContainerHolder(containerHolder);
                ContainerLoadedCallback.registerCallbacksForContainer(container);
                // The given listener, or a default one, is notified when a newer container version
                // becomes available.
                if (callback != null) {
                    containerHolder.setContainerAvailableListener(callback);
                } else {
                    containerHolder.setContainerAvailableListener(new ContainerLoadedCallback());
                }
            }
        }, 2000, TimeUnit.MILLISECONDS);
    }


    /**
     * Callback that refreshes a container when it becomes available and registers
     * the callbacks for it.
     */
    public static class ContainerLoadedCallback implements ContainerHolder.ContainerAvailableListener {
        private ContainerLoadedCallback() {
        }

        @Override
        public void onContainerAvailable(ContainerHolder containerHolder,
                                         String containerVersion) {

            // Refreshes the holder so the newly available version is loaded, then registers
            // callbacks for the container.
            Container container = containerHolder.getContainer();
            containerHolder.refresh();
            registerCallbacksForContainer(container);
        }

        public static void registerCallbacksForContainer(Container container) {
        }
    }

}
