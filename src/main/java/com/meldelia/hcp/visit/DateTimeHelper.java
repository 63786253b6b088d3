package com.meldelia.hcp.visit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {

    /**
     * The date in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
     */
    public static String formatToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
