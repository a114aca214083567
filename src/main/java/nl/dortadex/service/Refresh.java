/*
 * Event posted on the app bus to ask for a refresh; its forced flag is fixed at construction, and
 * AutoRefreshBackgroundService posts it with false.
 */
package nl.dortadex.service;

/**
 * EVENT POJO
 */
public class Refresh {
    private boolean mForced;

    public boolean isForced() {
        return mForced;
    }

    public Refresh(boolean forced) {
        mForced = forced;
    }

    @Override
    public String toString() {
        return "Refresh{" +
                "mForced=" + mForced +
                '}';
    }
}
