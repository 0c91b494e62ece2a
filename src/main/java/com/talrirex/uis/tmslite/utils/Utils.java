/*
 * Converts server date strings and Unix-second timestamps into display strings, turns pairs of
 * instants into differences, offsets map points by meters, and maps list positions to colors. Date
 * strings follow a pattern with a numeric zone offset, and timestamps are parsed as seconds and
 * multiplied by 1000 before building a Date. Most converters catch parse errors and return "-",
 * "0", zero or the current moment instead of throwing. getFormattedDateTime chains
 * getUTCFromTimeStamp, getDateFromDate and the stamp formatters to choose a relative, time-only or
 * date-only label.
 */
package com.talrirex.uis.tmslite.utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.Log;

import com.talrirex.uis.tmslite.ui.TrackingLiteActivity;
import com.google.android.gms.maps.model.LatLng;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    /**
     * Used as the sphere radius, in meters, by the two meter-to-degree conversions.
     */
    private static final double EARTHRADIUS = 6366198;

    /**
     * Parses a date string with a numeric zone offset and returns its clock time in the default
     * zone as hh:mm with an upper-cased AM/PM marker, or "-" when parsing fails.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTimeFromDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        Date dt = null;
        try {
            dt = sdf.parse(date);
            return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(dt).toUpperCase();
        } catch (ParseException e) {
            e.printStackTrace();
            return "-";
        }
    }

    /**
     * The stamp is in seconds, so "90" becomes Date(90000); unlike the other stamp formatters, a
     * non-numeric stamp here throws NumberFormatException to the caller.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDateTimeFromStamp(String timeStamp) {
        long val = Long.parseLong(timeStamp);
        Date date = new Date(val * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        return sdf.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDateFromStamp(String timeStamp) {
        try {
            long val = Long.parseLong(timeStamp);
            Date date = new Date(val * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            return sdf.format(date);
        } catch ( NumberFormatException e){
            e.printStackTrace();
            return "-";
        }
    }

    /**
     * Formats in UTC whatever the device zone, in the same pattern the date-string parsers accept,
     * so getFormattedDateTime can feed the result back into getDateFromDate.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getUTCFromTimeStamp(String timeStamp) {
        try {
            long val = Long.parseLong(timeStamp);
            Date date = new Date(val * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf.format(date);
        } catch ( NumberFormatException e){
            e.printStackTrace();
            return "-";
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDateFromStampYYYMMDD(String timeStamp) {
        try {
            long val = Long.parseLong(timeStamp);
            Date date = new Date(val * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(date);
        } catch ( NumberFormatException e){
            e.printStackTrace();
            return "-";
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDateTimeFromDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date dt = null;
        try {
            dt = sdf.parse(date);
            return new SimpleDateFormat("dd-MMM-yyyy hh:mm a").format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
            return "-";
        }
    }

    /**
     * Catches every exception, not only parse errors, so a null string also yields "-".
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDateFromDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            Date dt = sdf.parse(date);
            return new SimpleDateFormat("dd-MMM-yyyy").format(dt);
        } catch (Exception e) {
            e.printStackTrace();
            return "-";
        }
    }

    /**
     * On a parse failure this returns the current moment instead of null, so callers always get a
     * Date.
     */
    @SuppressLint("SimpleDateFormat")
    public static Date getDateObjectFromDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date dt = null;
        try {
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
        return dt;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTimeFromStamp(String timeStamp) {
        try {
            long val = Long.parseLong(timeStamp);
            Date date = new Date(val * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
            return sdf.format(date).toUpperCase();
        } catch (NumberFormatException e){
            e.printStackTrace();
            return "-";
        }
    }

    static String[] mColors = {"#607D8B","#F44336","#FF9800","#9C27B0","#3F51B5","#2196F3","#009688","#795548","#4CAF50","#CDDC39","#E91E63","#FFEB3B","#9E9E9E"};

    /**
     * Positions at or past the table length fall back to the first color; within range, position 2
     * gives the third entry.
     */
    public static int getRandomColor(int position){
        if(position >= mColors.length){
            Color.parseColor(mColors[0]);
            return Color.parseColor(mColors[0]);
        } else {
            return Color.parseColor(mColors[position]);
        }
    }

    /**
     * Returns "0" when the string cannot be parsed.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getYearFromDateString(String dateString){
        SimpleDateFormat format = new SimpleDateFormat("dd-mm-yyyy");
        Date dt = null;
        try {
            dt = format.parse(dateString);
            return new SimpleDateFormat("yyyy").format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "0";
    }

    @SuppressLint("SimpleDateFormat")
    public static String getMonthFromDateString(String dateString){
        SimpleDateFormat format = new SimpleDateFormat("dd-mm-yyyy");
        Date dt = null;
        try {
            dt = format.parse(dateString);
            return new SimpleDateFormat("mm").format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "0";
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDayFromDateString(String dateString){
        SimpleDateFormat format = new SimpleDateFormat("dd-mm-yyyy");
        Date dt = null;
        try {
            dt = format.parse(dateString);
            // Logs the parsed date at error level on every successful parse.
            Log.e("Date", dt.toString());
            return new SimpleDateFormat("dd").format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Shifts a point by the given distances in meters to the north and to the east.
     */
    public static LatLng move(LatLng startPoint, double meterNorth, double meterEast) {
        // Longitude degrees depend on the start latitude, while latitude degrees do not; for
        // example, 1000 m north from any point adds about 0.009 degrees of latitude.
        double lon = Utils.meterToLongitude(meterEast, startPoint.latitude);
        double lat = Utils.meterToLatitude(meterNorth);
        return new LatLng(startPoint.latitude+lat, startPoint.longitude+lon);
    }

    /**
     * Converts an eastward distance in meters to degrees of longitude at the given latitude.
     */
    private static double meterToLongitude(double meterToEast, double atLatitude) {
        double latArc = Math.toRadians(atLatitude);
        // The east-west circle shrinks with the cosine of latitude: at latitude 60 the cosine is
        // 0.5, so 1000 m east is about 0.018 degrees, twice the value at the equator.
        double radius = Math.cos(latArc) * EARTHRADIUS;
        double rad = meterToEast / radius;
        return  Math.toDegrees(rad);
    }

    /**
     * Converts a northward distance in meters to degrees of latitude.
     */
    private static double meterToLatitude(double meterToNorth) {
        // For example, 1000 / 6366198 is about 0.000157 rad, which is about 0.009 degrees.
        double rad = meterToNorth / EARTHRADIUS;
        return  Math.toDegrees(rad);
    }

    /**
     * Result is in milliseconds and positive when the second date is later; a date that cannot be
     * parsed counts as time 0.
     */
    public static long getTimeDifference(String timeStamp1, String timeStamp2){
        long timeStamp1Inmill = getTimeStampFromDate(timeStamp1);
        Date d1 = new Date(timeStamp1Inmill);
        long timeStamp2Inmill = getTimeStampFromDate(timeStamp2);
        Date d2 = new Date(timeStamp2Inmill);
        return d2.getTime() - d1.getTime();
    }

    /**
     * Takes and returns seconds: with the clock at 1000 s and a stamp of 400, the result is 600.
     */
    public static long getTimeDifference(long timestamp){
        long timeStamp1Inmill = System.currentTimeMillis()/1000L;
        return timeStamp1Inmill - timestamp;
    }

    /**
     * Returns epoch milliseconds, or 0 when parsing fails.
     */
    public static long getTimeStampFromDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        Date dt = null;
        try {
            dt = sdf.parse(date);
            return dt.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getFormattedDateTime(String timeStamp) {
        // The stamp is re-rendered as a UTC date string so that both sides of the same-day
        // comparison go through getDateFromDate.
        String theDate = getUTCFromTimeStamp(timeStamp);

        String todayDate = getDateFromDate(TrackingLiteActivity.todayDate);
        boolean sameDay = todayDate.equals(getDateFromDate(theDate));

        if(sameDay) { // if bus has last detected today, then show minutes or hours
            // if last detected is less than about 1 hour then show minutes, else show time (of last detected)
            if ((System.currentTimeMillis()/1000L - Double.parseDouble(timeStamp)) < 3800) {
                String relativeTimeStampTime = DateUtils.getRelativeTimeSpanString(Long.parseLong(timeStamp) * 1000L, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
                // The zero-minute span string is replaced by "Now".
                if(relativeTimeStampTime.toLowerCase().equals("0 minutes ago"))
                    return "Now";
                return relativeTimeStampTime;
            } else {
                return getTimeFromStamp(timeStamp);
            }
        } else { // if last detected is of other date, then show date only
            return getDateFromStamp(timeStamp);
        }
    }

    /**
     * Formats whatever Date is given, not necessarily today's, as dd-MMM-yyyy in the default
     * locale.
     */
    public static String getTodayDateinddmmyyy(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        return sdf.format(date);
    }
}
