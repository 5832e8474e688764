package unnamed;

import android.os.Build;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Formats UTC millisecond timestamps for display. The year is left out when it matches the current
 * year.
 */
public class DateFormatter {
    public static Pair<String, String> formatDateRange(@Nullable Long startMs, @Nullable Long endMs) {
        return formatDateRange(startMs, endMs, (SimpleDateFormat) null);
    }

    /**
     * A null bound gives null in its slot of the pair. A one-sided range formats the single date
     * through formatDate. A non-null dateFormat overrides all year logic.
     */
    public static Pair<String, String> formatDateRange(@Nullable Long startMs, @Nullable Long endMs, @Nullable SimpleDateFormat dateFormat) {
        if (startMs == null && endMs == null)
            return Pair.create(null, null);

        if (startMs == null)
            return Pair.create(null, formatDate(endMs, dateFormat));

        if (endMs == null)
            return Pair.create(formatDate(startMs, dateFormat), null);

        Calendar currentYearCalendar = DateFormatProvider.getTodayCalendar();
        Calendar startCalendar = DateFormatProvider.getUtcCalendar();
        startCalendar.setTimeInMillis(startMs);
        Calendar endCalendar = DateFormatProvider.getUtcCalendar();
        endCalendar.setTimeInMillis(endMs);

        if (dateFormat != null) {
            java.util.Date startDate = new java.util.Date(startMs);
            java.util.Date endDate = new java.util.Date(endMs);
            return Pair.create(dateFormat.format(startDate), dateFormat.format(endDate));
        }

        // Calendar field 1 is YEAR. Dates in different years both show their year. If both fall in
        // the current year, neither does. Otherwise only the end date shows it, so the shared year
        // appears once.
        if (startCalendar.get(1) != endCalendar.get(1))
            return Pair.create(formatYearMonthDay(startMs, Locale.getDefault()), formatYearMonthDay(endMs, Locale.getDefault()));

        if (startCalendar.get(1) == currentYearCalendar.get(1))
            return Pair.create(formatMonthDay(startMs, Locale.getDefault()), formatMonthDay(endMs, Locale.getDefault()));

        return Pair.create(formatMonthDay(startMs, Locale.getDefault()), formatYearMonthDay(endMs, Locale.getDefault()));
    }

    public static String formatDate(long utcTimeMs) {
        return formatDate(utcTimeMs, null);
    }

    public static String formatDate(long utcTimeMs, @Nullable SimpleDateFormat dateFormat) {
        Calendar currentYearCalendar = DateFormatProvider.getTodayCalendar();
        Calendar dateCalendar = DateFormatProvider.getUtcCalendar();
        dateCalendar.setTimeInMillis(utcTimeMs);

        if (dateFormat != null)
            return dateFormat.format(new java.util.Date(utcTimeMs));

        // Only dates in the current year drop the year. All other dates, past or future, include
        // it.
        if (currentYearCalendar.get(1) == dateCalendar.get(1))
            return formatMonthDay(utcTimeMs);

        return formatYearMonthDay(utcTimeMs);
    }

    public static String formatMonthDay(long utcTimeMs) {
        return formatMonthDay(utcTimeMs, Locale.getDefault());
    }

    public static String formatMonthDay(long utcTimeMs, Locale locale) {
        // API level 24 and above use the provider's month-day format. Older versions use the
        // legacy one.
        return (Build.VERSION.SDK_INT >= 24) ? DateFormatProvider.getMonthDayFormat(locale).format(new java.util.Date(utcTimeMs)) : DateFormatProvider.getLegacyMonthDayFormat(locale).format(new java.util.Date(utcTimeMs));
    }

    public static String formatMonthDayWithWeekday(long utcTimeMs) {
        return formatMonthDayWithWeekday(utcTimeMs, Locale.getDefault());
    }

    public static String formatMonthDayWithWeekday(long utcTimeMs, Locale locale) {
        // Below API 24 this uses the same legacy full format as formatYearMonthDayWithWeekday, so
        // both methods return identical text there.
        return (Build.VERSION.SDK_INT >= 24) ? DateFormatProvider.getMonthWeekdayDayFormat(locale).format(new java.util.Date(utcTimeMs)) : DateFormatProvider.getLegacyFullFormat(locale).format(new java.util.Date(utcTimeMs));
    }

    public static String formatYearMonthDay(long utcTimeInMillis) {
        return formatYearMonthDay(utcTimeInMillis, Locale.getDefault());
    }

    public static String formatYearMonthDay(long utcTimeInMillis, Locale locale) {
        return (Build.VERSION.SDK_INT >= 24) ? DateFormatProvider.getYearMonthDayFormat(locale).format(new java.util.Date(utcTimeInMillis)) : DateFormatProvider.getLegacyYearMonthDayFormat(locale).format(new java.util.Date(utcTimeInMillis));
    }

    public static String formatYearMonthDayWithWeekday(long utcTimeInMillis) {
        return formatYearMonthDayWithWeekday(utcTimeInMillis, Locale.getDefault());
    }

    public static String formatYearMonthDayWithWeekday(long utcTimeInMillis, Locale locale) {
        return (Build.VERSION.SDK_INT >= 24) ? DateFormatProvider.getYearMonthWeekdayDayFormat(locale).format(new java.util.Date(utcTimeInMillis)) : DateFormatProvider.getLegacyFullFormat(locale).format(new java.util.Date(utcTimeInMillis));
    }
}
