package zxing.activity.utils;

import java.util.Locale;

public class TimeUtils {
    /** A duration in milliseconds as mm:ss. */
    public static String long2String(long time) {
        long seconds = time / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
