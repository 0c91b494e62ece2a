/*
 * Feeds push messages straight into the messaging service, then checks the notification it posts
 * and the screens a tap on it opens. It also checks how a new push token is handled. deliver
 * builds the push as the platform would, waits for exactly one notification, and returns the
 * intents saved in its content PendingIntent. Those intents form the back stack opened by a tap.
 */
package com.talrirex.uis.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.talrirex.uis.HomeScreenActivity;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.circular.CircularDetailTimelineViewActivity;
import com.talrirex.uis.modals.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Returns the saved intents in launch order, so index 0 is the screen at the bottom of the
     * stack.
     */
    private static Intent[] deliver(String moduleType, String itemId) throws Exception {
        // As the platform delivers a push to the service.
        Intent push = new Intent(FirebaseMessagingService.ACTION).putExtra("module_type", moduleType)
                .putExtra("title", "Diary note").putExtra("body", "Bring crayons").putExtra("item_id", itemId);
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        TestBackend.idleUntil(() -> shadowOf(manager).size() == 1);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Diary note", shadowOf(shown.get(0)).getContentTitle().toString());
        return shadowOf(shown.get(0).contentIntent).getSavedIntents();
    }

    @Test
    public void aPushShowsANotificationThatOpensItsArticleAboveHome() throws Exception {
        TwoStudents.store(1001);
        // Module type 212 with item 55 leads to the article screen on top of home, as the
        // assertions below check.
        Intent[] opens = deliver("212", "55");

        assertEquals(HomeScreenActivity.class.getName(), opens[0].getComponent().getClassName());
        assertEquals(CircularDetailTimelineViewActivity.class.getName(), opens[1].getComponent().getClassName());
        // The item id is sent as the string "55" and read back from the article intent as an int
        // extra.
        assertEquals(55, opens[1].getIntExtra("detailArticleId", 0));
        assertEquals("diary", opens[1].getStringExtra("TYPE"));
    }

    @Test
    public void aPushForAModuleWithoutAScreenOpensHome() throws Exception {
        TwoStudents.store(1001);
        // An empty item id with module 229 yields only the home intent.
        Intent[] opens = deliver("229", "");

        assertEquals(1, opens.length);
        assertEquals(HomeScreenActivity.class.getName(), opens[0].getComponent().getClassName());
    }

    @Test
    public void aNewTokenIsKeptOnTheUser() {
        // onNewToken is called directly on the created service, with no push involved.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("tok-1");
        assertEquals("tok-1", User.getInstance().getPushToken());
    }
}
