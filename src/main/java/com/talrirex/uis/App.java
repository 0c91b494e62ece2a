/*
 * Sets up process-wide state when the app process starts. It keeps a static reference to itself,
 * resets the shared selected-date string to today, and configures the default Realm database. It
 * then starts a background request that retrieves the stored user's data from the server, and logs
 * an app-open event. The static fields selectedDate and needToUpdateHome are read and written from
 * elsewhere in the app, and instance() returns null until onCreate has run.
 */
package com.talrirex.uis;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.talrirex.uis.api.SyncUser;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.utils.KinesisEventLog;
import com.talrirex.uis.utils.KinesisEventType;
import com.talrirex.uis.utils.Migration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Calendar;
import java.util.TimeZone;

public class App extends Application {
    /**
     * Assigned in onCreate and never cleared, so it holds the single Application object for the
     * life of the process.
     */
    private static App self;
    /**
     * Starts as "Today" but is overwritten in onCreate with a day-month-year string, so readers
     * normally see the numeric form.
     */
    public static String selectedDate = "Today";
    public static boolean needToUpdateHome=false;

    public static App instance() {
        return self;
    }


    /**
     * Only valid after onCreate has called Realm.init and set the default configuration; earlier
     * calls fail.
     */
    public static Realm getRealmInstance() {
        return Realm.getDefaultInstance();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installs the secondary dex files before any class stored in them can be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        self = this;

        // set date to today
        setSelectedDateToday();

        // Realm must be initialised before the default configuration is set and before any
        // getDefaultInstance call.
        Realm.init(this);

        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(2)
                .migration(new Migration())
                .build());


       new Thread(new Runnable() {
           @Override
           public void run() {

               // An id of 0 means no user record has been stored, so the retrieve request is only
               // sent for a known user; it runs off the main thread so startup is not held up.
               if(User.getInstance().getId()!=0) {
                   SyncUser syncUser = new SyncUser(getApplicationContext(), null);
                   syncUser.addParam("type", "retrieve");
                   syncUser.setForceRequest(true);
                   syncUser.fire();
               }

           }
       }).start();



        sendAppStartEvent();
    }

    public String getVersion() {

        String version = "";
        try {
            // Returns the user-visible version name, or an empty string if the package lookup
            // fails.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }


    public String getVersionCode() {
        String code = "";
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Returns the integer version code as a decimal string, or an empty string if the
            // lookup fails.
            code = Integer.toString(pinfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return code;
    }

    public String getAndroidVersion() {
        // Only the release string is returned, not the API level.
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return release;
    }

    public void sendAppStartEvent() {
        KinesisEventLog log = new KinesisEventLog();
        log.addHeaderParam("eventType", KinesisEventType.AppOpen);
        // The event is only saved here; BaseActivity.onCreate both saves and submits its own
        // event.
        log.save();
    }

    public static void  setSelectedDateToday(){
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Calendar.MONTH counts from 0, hence the +1, and no field is zero-padded, so day 5 of
        // March yields a string beginning "5-3-".
        selectedDate = calendar.get((Calendar.DATE))+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.YEAR);
    }
}
