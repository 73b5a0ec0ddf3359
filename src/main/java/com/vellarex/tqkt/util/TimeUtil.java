package com.vellarex.tqkt.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtil {
    /** Milliseconds from the first time to the second ("yyyy-MM-dd HH:mm:ss"); 0 when either cannot be read. */
    public static long diff(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            return format.parse(to).getTime() - format.parse(from).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
