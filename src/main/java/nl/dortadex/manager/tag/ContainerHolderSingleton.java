package nl.dortadex.manager.tag;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Holds the Tag Manager container holder that TagHelper loaded, for the whole app.
 */
public class ContainerHolderSingleton {
    /**
     * Null until setContainerHolder is called, so callers must check for null.
     */
    private static ContainerHolder sContainerHolder;

    private ContainerHolderSingleton() {
    }

    public static ContainerHolder getContainerHolder() {
        return sContainerHolder;
    }

    public static void setContainerHolder(ContainerHolder containerHolder) {
        sContainerHolder = containerHolder;
    }
}
