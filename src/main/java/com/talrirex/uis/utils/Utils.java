package com.talrirex.uis.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.util.Patterns;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.talrirex.uis.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * App-wide helpers: the app's preferences file, dates as the server sends them, MIME types and
 * opening documents.
 */
public class Utils {

    /**
     * The one preferences file these helpers read and write, opened in private mode.
     */
    private static final String PREFS = "uis_app_preferences";
    private static SharedPreferences cachedPrefs;
    /**
     * Shared by every caller, so values put by one caller are saved by whichever caller next calls
     * commit() or apply() on it.
     */
    private static SharedPreferences.Editor cachedEditor;

    public static SharedPreferences getSharedPreference() {
        return App.instance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** One editor for the prefs file, so a put and a later commit()/apply() meet. */
    public static synchronized SharedPreferences.Editor getSharedPreferenceEdit() {
        SharedPreferences prefs = getSharedPreference();
        // The editor is rebuilt only when getSharedPreference hands back a different object from
        // the one it came from. Otherwise every caller keeps getting the same editor.
        if (cachedEditor == null || cachedPrefs != prefs) {
            cachedPrefs = prefs;
            cachedEditor = prefs.edit();
        }
        return cachedEditor;
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text null, so Log.d is never given null.
        Log.d(tag, String.valueOf(msg));
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The stand-in S3/AppSync endpoints take any key pair. */
    public static AWSCredentials getAwsBasicCredentials() {
        return new BasicAWSCredentials("local-access-key", "local-secret-key");
    }

    /** Server dates are yyyy-MM-dd; anything else (including "" and null) gives null. */
    public static Date getDateFromAPI(String date) {
        if (date == null) return null;
        // A new formatter on each call, because SimpleDateFormat keeps parse state and cannot be
        // shared between threads.
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date getDateObjFromAPI(String date) {
        return getDateFromAPI(date);
    }

    public static String getdddmmyyy(Date date) {
        // A null date gives the empty string. The month abbreviation follows the device's default
        // locale.
        return date == null ? "" : new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
    }

    public static String getDateInSystemFormat(Date date) {
        return getdddmmyyy(date);
    }

    /** Whole calendar days from one date to the other: the 3rd to the 5th is 2. */
    public static int getDaysDifference(Date from, Date to) {
        // Both ends are local midnights, and across a daylight-saving change these can be 23 or 25
        // hours apart. Adding 12 hours before truncating to days turns both into whole days: for
        // the 3rd to the 5th, 47 h + 12 = 59 h gives 2 and 49 h + 12 = 61 h gives 2.
        return (int) TimeUnit.MILLISECONDS.toDays(startOfDay(to).getTimeInMillis() - startOfDay(from).getTimeInMillis()
                + TimeUnit.HOURS.toMillis(12));
    }

    public static Date getNextDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar rolls the month and year as needed and keeps the time of day.
        c.add(Calendar.DATE, 1);
        return c.getTime();
    }

    /** Day names (e.g. "Monday") of each date from one date to the other, both included. */
    public static List<String> getDaysFromDates(Date from, Date to) {
        List<String> days = new ArrayList<>();
        // Locale.US gives English day names whatever the device language.
        SimpleDateFormat name = new SimpleDateFormat("EEEE", Locale.US);
        Calendar c = startOfDay(from);
        Calendar end = startOfDay(to);
        // Both ends are at midnight, so times of day in from and to do not matter. If from falls
        // after to, the list is empty.
        while (!c.after(end)) {
            days.add(name.format(c.getTime()));
            c.add(Calendar.DATE, 1);
        }
        return days;
    }

    public static List<String> convertToLowerCase7(List<String> values) {
        List<String> lower = new ArrayList<>();
        // Locale.US lowercasing avoids locale-specific rules such as the Turkish dotless i.
        for (String v : values) lower.add(v.toLowerCase(Locale.US));
        return lower;
    }

    public static String getDayFromDate(Date date) {
        return new SimpleDateFormat("dd", Locale.getDefault()).format(date);
    }

    public static String getMonthFromDate(Date date) {
        return new SimpleDateFormat("MMM", Locale.getDefault()).format(date);
    }

    public static boolean isValidEmail(CharSequence email) {
        // A null input gives false instead of reaching the matcher.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isAHttpUrl(String url) {
        return isHttpOrHttpsUrl(url);
    }

    public static boolean isHttpOrHttpsUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** MIME type from the file extension; "" when unknown, never null. */
    public static String getMimeType(String url) {
        if (url == null) return "";
        String path = url.split("[?#]")[0];
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) return "";
        // Lowercased so that PDF and pdf hit the same case.
        String ext = path.substring(dot + 1).toLowerCase(Locale.US);
        switch (ext) {
            case "pdf": return "application/pdf";
            case "doc": return "application/msword";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls": return "application/vnd.ms-excel";
            case "xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "mp4": return "video/mp4";
        }
        // Extensions the switch does not list fall back to the platform's MimeTypeMap. An unknown
        // extension gives null there and so "".
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "" : type;
    }

    public static String getMimeType(Uri uri) {
        if (uri == null) return "";
        // Content URIs ask the ContentResolver first. If it has no type, the extension in the
        // URI's text decides.
        if ("content".equals(uri.getScheme())) {
            String type = App.instance().getContentResolver().getType(uri);
            if (type != null) return type;
        }
        return getMimeType(uri.toString());
    }

    public static void openFileFromWeb(Context context, String url) {
        view(context, Uri.parse(url), getMimeType(url));
    }

    public static void openImageFromWeb(Context context, String url) {
        view(context, Uri.parse(url), "image/*");
    }

    public static void openPdforDoc(Context context, File file, String mimeType) {
        // The authority is the package name plus .fileprovider and must match a FileProvider
        // declared with it. getUriForFile throws IllegalArgumentException for a file outside that
        // provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        view(context, uri, mimeType);
    }

    /** Copies the URL (or a local path) into the app's cache directory and returns the file (blocking). */
    public static File downloadFromUrl(String url, String fileName, Context context) throws Exception {
        // A file already cached under the same name is overwritten.
        File file = new File(context.getCacheDir(), fileName);
        // Text containing :// is opened as a URL stream; anything else is read as a local path.
        // Try-with-resources closes both streams even when the copy fails.
        try (InputStream in = url.contains("://") ? new URL(url).openStream() : new FileInputStream(url); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return file;
    }

    private static void view(Context context, Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null || mimeType.isEmpty() ? "*/*" : mimeType);
        // The read grant lets the viewer open content and FileProvider URIs. NEW_TASK is needed
        // when the context is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Midnight in the device's default time zone. Every day computation above builds on it.
     */
    private static Calendar startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
