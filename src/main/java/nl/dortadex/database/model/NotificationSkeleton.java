/*
 * Declares the stored fields of a notification setting: a unique topic and two flags that default
 * to 0, along with their accessors and a set of topic string constants. Notification extends it to
 * add persistence and queries.
 */
package nl.dortadex.database.model;

import nl.fenralix.datalayerlib.base.AbstractSkeleton;
import nl.fenralix.datalayerlib.database.annotations.Column;
import nl.fenralix.datalayerlib.database.annotations.Table;

/**
 * The Table and Column annotations describe the schema to the data layer; the unique flag on topic
 * matches the topic-only lookup that Notification uses as its unique selection.
 */
@Table
public class NotificationSkeleton extends AbstractSkeleton {

    /**
     * Named values meant for the topic field; nothing shown here limits topic to this set.
     */
    public static final String TOPIC_NEWS = "push_type_news";
    public static final String TOPIC_MATCHES = "push_type_matches";
    public static final String TOPIC_SUBS = "push_type_subs";
    public static final String TOPIC_VIDEOS = "push_type_videos";
    public static final String TOPIC_GOALS = "push_type_goals";
    public static final String TOPIC_CARDS = "push_type_cards";
    public static final String TOPIC_BREAKING_NEWS = "push_type_breaking_news";

    /**
     * The notification topic.
     */
    @Column(
            searchable = true,
            unique = true
    )
    public String topic;

    /**
     * Is synced flag
     */
    @Column(
            autoUpdate = true,
            defaultValue = "0",
            searchable = true
    )
    public boolean isSynced;

    /**
     * Is enabled flag
     */
    @Column(
            autoUpdate = true,
            defaultValue = "0",
            searchable = true
    )
    public boolean isEnabled;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * The setter's name differs from the field it writes, isEnabled, and the same pattern holds
     * for setSynced.
     */
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }
}
