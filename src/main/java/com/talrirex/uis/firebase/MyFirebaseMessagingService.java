/*
 * Receives push messages and shows each data message that names a module type as a system
 * notification; tapping it opens the matching screen. onMessageReceived pulls the fields out of
 * the data map, parses them and hands them to sendNotification. sendNotification picks the target
 * intent, stacks it above the home screen, sets the sound and channel, posts the notification and
 * records a delivery event. New push tokens are stored on the User singleton.
 */
package com.talrirex.uis.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.talrirex.uis.HomeScreenActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.Router;
import com.talrirex.uis.home.modal.Module;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.utils.KinesisEventLog;
import com.talrirex.uis.utils.KinesisEventType;
import com.talrirex.uis.utils.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private final String TAG = getClass().getName();
    private String CHANNEL_ID = "";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        User.getInstance().setPushToken(token);
        Log.e("push Token: " , "received");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // Every key in the map is optional; a missing key comes back as null and each is
            // checked on its own below.
            Map<String, String> data = remoteMessage.getData();
            String mTypeString = data.get("module_type");
            String title = data.get("title");
            String itemId = data.get("item_id");
            String content = data.get("body");
            String notificationId = data.get("notification_id");
            int articleId = 0;
            Module.ModuleType moduleType = null;
            boolean isSoundEnable = false;

            Log.d(TAG, "Message Notification article id is: " + itemId);

            // A non-numeric item_id makes parseInt throw NumberFormatException out of this method,
            // so no notification appears. An absent or empty item_id leaves articleId at 0.
            if (itemId!=null && !itemId.isEmpty()){
                Log.d(TAG, "Message Notification article id is: " + itemId);
                articleId = Integer.parseInt(itemId);
            }

            if (title!=null && !"".equalsIgnoreCase(title)){
                Log.d(TAG, "Message Notification title is: " + title);
            }

            // The notification id defaults to the article id and is replaced by notification_id
            // when present. item_id "42" alone gives 42; adding notification_id "7" gives 7.
            // Posting again with the same id replaces the earlier notification.
            int NOTIFICATION_ID = articleId;
            if (notificationId != null){
                NOTIFICATION_ID = Integer.parseInt(notificationId);
            }

            // Only the value "1", in any case, turns on the bundled sound; any other value, or
            // none, keeps the default notification sound.
            if (data.get("sound_flag") != null){
                isSoundEnable = "1".equalsIgnoreCase(data.get("sound_flag"));
            }

            // A notification is posted only when module_type is present. Without it the data
            // message is just logged.
            if (mTypeString != null) {
                int moduleTypeInt = Integer.parseInt(mTypeString);
                moduleType = Module.ModuleType.fromInt(moduleTypeInt);
                Log.d(TAG, "Message Notification ModuleType is: " + moduleTypeInt);
                sendNotification(content, title, moduleType, articleId, NOTIFICATION_ID, isSoundEnable);
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // A notification payload is only logged here and never produces a notification from
            // this method.
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    private void sendNotification(String content, String title, Module.ModuleType moduleType, int articleId, int notificationId, boolean isSoundEnable) {

        Log.d(TAG, "sendNotification ---- 2");

        Intent intent = null;
        Boolean isIntentExists = false;
        Log.d(TAG, "Message Notification article id is: " + articleId);
        Log.d(TAG, "Message Notification ModuleType is: " + moduleType);
        Log.d(TAG, "Message Notification title is: " + title);

        if (moduleType != null && moduleType != Module.ModuleType.CIRULARS && moduleType != Module.ModuleType.DIARY){
            if (articleId > 0 && moduleType != null){
                Log.d(TAG, "Article Intent created for push");
                intent = Router.getDetailIntent(this, moduleType, articleId);
                isIntentExists = true;
            }
        }

        // This check covers every module type, CIRULARS and DIARY included, so any positive
        // articleId with a module gives the detail screen.
        if (articleId > 0 && moduleType != null){
            Log.d(TAG, "Article Intent created for push");
            intent = Router.getDetailIntent(this, moduleType, articleId);
            isIntentExists = true;
        }

        // Without a positive article id the module's own screen is used. With no module type the
        // intent stays null.
        if (!isIntentExists && moduleType != null){
            Log.d(TAG, "ModuleNew Intent created for push");
            intent = Router.getModuleIntent(this, moduleType);
        }

        if (intent != null){
            // CLEAR_TOP removes activities above an existing instance of the target, so repeated
            // taps do not pile copies onto the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // The home screen and its parents form the bottom of the back stack, so pressing Back from
        // the target returns to the home screen.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(new Intent(this, HomeScreenActivity.class));
        // A module type without a screen opens the home screen alone.
        if (intent != null) {
            stackBuilder.addNextIntent(intent);
        }
        // Using the notification id as request code keeps pending intents apart for each
        // notification. FLAG_UPDATE_CURRENT refreshes the extras when the same id arrives again.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if(isSoundEnable){
            defaultSoundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.push_notification);
        }

        // The channel id is the package name, with "TMS" as the fallback if reading it throws.
        try {
            CHANNEL_ID = getApplicationContext().getPackageName();
        } catch (Exception e){
            CHANNEL_ID = "TMS";
        }

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.notification_small_icon)
                        .setContentTitle(title)
                        .setColor(Utils.getColor(this, R.color.colorPrimary))
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setChannelId(CHANNEL_ID)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API level O. The channel is created at high importance, with
        // the visible name "codepoints", before every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "codepoints",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());

        // Records that the push reached the device, with its text, its title and, when the module
        // is known, the module's event label.
        KinesisEventLog event = new KinesisEventLog();
        event.addHeaderParam("eventType", KinesisEventType.PushReachedSuccess);
        event.addHeaderParam("message", content);
        event.addHeaderParam("title", title);

        if (moduleType != null){
            event.addHeaderParam("moduleType", moduleType.getEventLabel());
        }

        event.save();
    }
}
