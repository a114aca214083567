package nl.dortadex.gcm.model;

import java.util.ArrayList;

/**
 * Body of subscribe and unsubscribe: the push topics, such as "push_type_news".
 */
public class SubscriptionBody {
    /**
     * Stays null until the caller fills it.
     */
    public ArrayList<String> topics;
}
