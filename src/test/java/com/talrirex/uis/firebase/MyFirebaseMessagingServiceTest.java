package com.talrirex.uis.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.talrirex.uis.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aPushBecomesANotificationThatOpensTheItem() throws Exception {
        Intent push = new Intent(FirebaseMessagingService.ACTION)
                .putExtra("module_type", "215").putExtra("item_id", "41").putExtra("title", "Homework").putExtra("body", "Page 12");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        TestBackend.idleUntil(() -> shadowOf(manager).size() == 1);

        Notification shown = shadowOf(manager).getNotification(41);
        assertEquals("Homework", shadowOf(shown).getContentTitle().toString());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntents()[1];
        assertEquals("com.talrirex.uis.circular.CircularDetailTimelineViewActivity", opens.getComponent().getClassName());
        assertEquals(41, opens.getIntExtra("detailArticleId", 0));
    }
}
