/*
 * Formats dates, times and ranges for display and for the server, and answers recency questions
 * about timestamps. Device formats come from the Context: the date format once in the constructor,
 * the 12/24-hour setting on each call. Calendar and Date work happens in the default time zone.
 * The range method takes milliseconds, while the isX and getHumanReadableTime/Date methods take
 * seconds.
 */
package com.renvimex.motolife.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.renvimex.motolife.R;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    //yyyy-MM-dd
    private final SimpleDateFormat serverDateFormat;
    /**
     * Built from the locale and date settings at construction, so later changes to those settings
     * are not reflected by this instance.
     */
    private final Format deviceDateFormat;
    private final Context context;

    public DateTimeUtils(Context context) {
        this.context = context;
        // The fixed pattern uses a fixed US locale. SimpleDateFormat keeps mutable state, so this
        // shared instance must not be used from several threads at once.
        serverDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        deviceDateFormat = DateFormat.getDateFormat(context);
    }

    public String formatDate(Date date) {
        return deviceDateFormat.format(date);
    }

    public String formatDate(Calendar calendar) {
        return formatDate(calendar.getTime());
    }

    /**
     * Counts whole years: the year difference drops by one while this year's birthday, compared by
     * month and then by day, is still ahead. Example: born on the 15th of a month and checked on
     * the 10th of that month gives one less than the year difference.
     */
    public int calculateAge(Date birthDate) {
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();

        birthday.setTime(birthDate);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) > birthday.get(Calendar.MONTH)) {
            return age;
        } else if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)) {
            age--;
            return age;
        } else {
            if (today.get(Calendar.DAY_OF_MONTH) >= birthday.get(Calendar.DAY_OF_MONTH)) {
                return age;
            } else {
                age--;
                return age;
            }
        }
    }

    /**
     * start and end are milliseconds, and a value ≤ 0 means that side is absent; with both absent
     * the result is null. The months_short and months arrays are indexed by Calendar.MONTH, 0 to
     * 11.
     */
    public String getHumanReadableStartEndDate(long start, long end, boolean isShortMonth){

        if (start <= 0 && end <= 0) return null;

        Calendar calendar = Calendar.getInstance();
        Resources resources = context.getResources();
        String[] monthNames = resources.getStringArray(R.array.months_short);
        String[] fullMonthNames = resources.getStringArray(R.array.months);

        calendar.setTimeInMillis(start);
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
        int startMonth = calendar.get(Calendar.MONTH);
        int startYear = calendar.get(Calendar.YEAR);

        calendar.setTimeInMillis(end);
        int endDay = calendar.get(Calendar.DAY_OF_MONTH);
        int endMonth = calendar.get(Calendar.MONTH);
        int endYear = calendar.get(Calendar.YEAR);

        StringBuilder  stringBuilder = new StringBuilder();


        // A single day prints as "Mar 5", with the year added only when it is not the current
        // year.
        if(start > 0 && startDay == endDay && startMonth == endMonth && startYear == endYear) {

            stringBuilder.append(isShortMonth ? monthNames[startMonth] : fullMonthNames[startMonth]);
            stringBuilder.append(" "+startDay);

            if (Calendar.getInstance().get(Calendar.YEAR) != startYear) {
                stringBuilder.append(", "+startYear);
            }

        } else {

            // With end ≤ 0 its fields describe that non-positive time, so the start year is
            // usually appended and the output is "Mar 5, Y" with no dash.
            if (start > 0) {

                stringBuilder.append(isShortMonth ? monthNames[startMonth] : fullMonthNames[startMonth]);
                stringBuilder.append(" "+startDay);

                // In a range, the start year shows only when the years differ. The end month shows
                // only when it differs from the start month or year, so a range within one month
                // ends with just the day.
                if (startYear != endYear) {
                    stringBuilder.append(", "+startYear);
                }

                if (end > 0) {
                    stringBuilder.append(" - ");
                }
            }


            // Examples: the 5th to the 9th of March in the current year gives "Mar 5 - 9"; Dec 30
            // to Jan 2 of the next year gives "Dec 30, Y - Jan 2, Y+1". With start ≤ 0, startYear
            // usually differs, so the end year is appended.
            if (end > 0) {

                if (start <= 0 || startMonth != endMonth || startYear != endYear) {
                    stringBuilder.append(isShortMonth ? monthNames[endMonth] : fullMonthNames[endMonth]);
                    stringBuilder.append(" ");
                }

                stringBuilder.append(endDay);

                if (startYear != endYear || Calendar.getInstance().get(Calendar.YEAR) != endYear) {
                    stringBuilder.append(", "+endYear);
                }
            }

        }

        return stringBuilder.toString();
    }

    public boolean isToday(long timestamp) {
        // The timestamp is in seconds, hence the multiplication by 1000.
        return DateUtils.isToday(timestamp * 1000L);
    }

    public boolean isYesterday(long timestamp) {
        // Adds one day (86 400 s) and asks whether that moment is today, i.e. whether the original
        // fell on the previous calendar day.
        return DateUtils.isToday((timestamp + 60 * 60 * 24) * 1000L);
    }

    public boolean isFewDaysAgo(long timestamp) {

        // True for anything later than 7 days before now, future times included.
        return (timestamp > (System.currentTimeMillis() / 1000) - 60 * 60 * 24 * 7);

    }

    public boolean isFewWeeksAgo(long timestamp) {

        // Same test with a 56-day (8-week) window.
        return (timestamp > (System.currentTimeMillis() / 1000) - 60 * 60 * 24 * 56);

    }

    public String getHumanReadableTime(long timestamp) {

        String formatted;

        boolean is24HFormat = DateFormat.is24HourFormat(context);

        if(is24HFormat) {
            formatted = "H:mm";
        } else {
            // AM/PM
            formatted = "h:mm a" ;
        }

        // Without an explicit locale SimpleDateFormat uses the default locale, so "a" prints that
        // locale's AM/PM text.
        SimpleDateFormat formatter = new SimpleDateFormat(formatted);
        String dateString = formatter.format(new Date(timestamp * 1000L));

        return dateString;
    }

    public String getHumanReadableDate(long timestamp) {

        // Gives, e.g., "Mar 5" in an English locale; month names follow the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d");
        String dateString = formatter.format(new Date(timestamp * 1000L));

        return dateString;
    }

    private java.text.DateFormat getDeviceDateFormat() {
        String pattern = Settings.System.getString(context.getContentResolver(), "date_format");

        // Falls back to the framework's medium date format when the system setting is empty or
        // missing.
        if (TextUtils.isEmpty(pattern)) {
            return DateFormat.getMediumDateFormat(context);
        }

        return new SimpleDateFormat(pattern);
    }

    private java.text.DateFormat getDeviceTimeFormat() {
        String pattern = Settings.System.getString(context.getContentResolver(), "time_12_24");

        // Falls back to the framework's time format when the system setting is empty or missing.
        if (TextUtils.isEmpty(pattern)) {
            return DateFormat.getTimeFormat(context);
        }

        return new SimpleDateFormat(pattern);
    }

    /**
     * The result is the same on every device, whatever its locale settings.
     */
    public String getDateInServerFormat(Calendar calendar) {
        return serverDateFormat.format(calendar.getTime());
    }

}
