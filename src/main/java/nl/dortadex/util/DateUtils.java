package nl.dortadex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting for the club's texts: Dutch names, in the phone's time zone.
 */
public class DateUtils {
    private static final Locale LOCALE = new Locale("nl", "NL");

    /**
     * Returns null when the string is null or doesn't match the pattern.
     */
    public static Date getDateFromString(String format, String date) {
        if (date == null) {
            return null;
        }
        try {
            // A new SimpleDateFormat per call, since that class is not thread safe. parse only
            // needs a match at the start, so any trailing text is ignored.
            return new SimpleDateFormat(format, LOCALE).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Returns an empty string for a null date.
     */
    public static String getStringFromDate(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, LOCALE).format(date);
    }

    public static boolean isToday(long timestamp) {
        // "Today" is judged in the phone's time zone.
        return android.text.format.DateUtils.isToday(timestamp);
    }

    /**
     * Compares the days of both dates, the time of day left out: negative when first is on an
     * earlier day, 0 on the same day, positive on a later day.
     */
    public static int compareDates(Date first, Date second) {
        // Both dates must be non-null. 23:59 compared with 00:01 the next day is negative,
        // although the two times are only two minutes apart.
        return startOfDay(first).compareTo(startOfDay(second));
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The time since the given moment in words, such as "5 minuten geleden".
     */
    public static String getReadableElapsedTime(long timestamp) {
        // Resolution is in minutes, so nothing finer is shown. The words follow the phone's
        // language, not LOCALE.
        return android.text.format.DateUtils.getRelativeTimeSpanString(timestamp,
                System.currentTimeMillis(), android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
