/*
 * Drives the registration screens under Robolectric against a stub backend seeded with one
 * existing parent, id 7, who has a verification code. Before each test, start() clears the User
 * singleton, restarts the backend and marks the intro as seen; stop() shuts the backend
 * afterwards. Each test launches a screen, fills a field and presses next through type(). Where
 * the screen answers asynchronously, the test polls with TestBackend.idleUntil until the next
 * started intent or the latest dialog appears. The tests cover the intro, the email check, the
 * phone and name steps, code verification and the hand-over to the splash sync.
 */
package com.talrirex.uis.registration;

import static com.talrirex.uis.HomeScreenActivityTest.launch;
import static com.talrirex.uis.HomeScreenActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.splashscreen.IntroViewActivity;
import com.talrirex.uis.splashscreen.SplashScreenActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * The only seeded parent, id 7. The verification test expects a newly registered parent at
     * index 1 of this array with id 8, one past this record.
     */
    private static final String DATA = "{\"parents\":[{\"id\":7,\"first_name\":\"Meera\",\"last_name\":\"Iyer\","
            + "\"email\":\"m@example.org\",\"verification_code\":\"4321\"}]}";
    private StubServer server;

    @Before
    public void start() throws Exception {
        // User is read through getInstance(), so fields set by an earlier test would carry into
        // the next one unless cleared here.
        User.getInstance().clearUser();
        server = TestBackend.start(DATA);
        // With the flag set, launching EmailVerificationActivity keeps it open instead of
        // redirecting to the intro; the first test sets it back to false.
        introSeen(true);
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    /**
     * Writes through IntroViewActivity's own preferences name and key, so the screen reads exactly
     * this value. commit() is synchronous, so the flag is stored before the next launch.
     */
    private static void introSeen(boolean seen) {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(IntroViewActivity.DONT_DISPLAY_AGAIN_NAME, 0)
                .edit().putBoolean(IntroViewActivity.DONT_DISPLAY_AGAIN_KEY, seen).commit();
    }

    /**
     * Depth-first search that returns the first Button in the view tree, or null when the tree has
     * none; the intro test finds its only navigation button this way.
     */
    private static Button button(android.view.View view) {
        if (view instanceof Button) return (Button) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Button found = button(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aNewInstallSeesTheIntroOnceBeforeSigningUp() throws Exception {
        introSeen(false);
        // With the intro unseen, the email screen finishes at once and starts the intro instead.
        assertTrue(launch(EmailVerificationActivity.class, null).isFinishing());
        Intent toIntro = nextStarted();
        assertEquals(IntroViewActivity.class.getName(), toIntro.getComponent().getClassName());

        IntroViewActivity intro = launch(IntroViewActivity.class, toIntro);
        Button next = button(intro.getWindow().getDecorView());
        // The same button is clicked three times and its label is read before each click, so the
        // intro must have three pages, the last labelled "Done".
        for (String label : new String[]{"Next", "Next", "Done"}) {
            assertEquals(label, next.getText().toString());
            next.performClick();
            // Runs the main looper's queued work so the page change posted by the click is done
            // before the label is read again.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(EmailVerificationActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After "Done" the email screen stays open on relaunch, which shows that the intro stored
        // the flag.
        assertTrue(!launch(EmailVerificationActivity.class, null).isFinishing());
    }

    /**
     * Sets the field and presses the shared next button. Callers that expect a server reply wait
     * for it afterwards.
     */
    private static void type(android.app.Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
        screen.findViewById(R.id.next).performClick();
    }

    private static AlertDialog dialog() throws InterruptedException {
        // Polls until any dialog exists. getLatestDialog keeps returning a dialog after it has
        // been used, so callers that wait for a second one reset ShadowDialog first.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewEmailGoesOnToThePhoneNumberAndAKnownOneToTheCode() throws Exception {
        EmailVerificationActivity screen = launch(EmailVerificationActivity.class, null);
        type(screen, R.id.email_id, "new@example.org");
        // A one-element array lets the lambda assign the intent it polls for, since captured
        // locals must be effectively final.
        Intent[] next = new Intent[1];
        TestBackend.idleUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(RegistrationPhoneNumber.class.getName(), next[0].getComponent().getClassName());
        // An unknown address goes on to the phone number step, and the address is kept in User for
        // later steps.
        assertEquals("new@example.org", User.getInstance().getEmailId());

        // Differs from the stored address only in the case of its first letter. The test expects
        // it to match the existing parent, which leads to the code screen with status ACTIVE_USER.
        type(screen, R.id.email_id, "M@example.org");
        TestBackend.idleUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(RegistrationVerificationActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(User.RegistrationStatus.ACTIVE_USER, User.getInstance().getRegistrationStatus());
    }

    @Test
    public void anInvalidEmailIsRefusedOnTheField() throws Exception {
        EmailVerificationActivity screen = launch(EmailVerificationActivity.class, null);
        type(screen, R.id.email_id, "not-an-address");

        // The format check runs on the device: the error is read without waiting, and no screen
        // has been started.
        assertEquals("Please enter valid email id", ((EditText) screen.findViewById(R.id.email_id)).getError().toString());
        assertNull(nextStarted());
    }

    @Test
    public void aNetworkErrorEndsTheWaitWithAMessage() throws Exception {
        // Stops the backend before the request, so the email lookup fails.
        TestBackend.stop();
        EmailVerificationActivity screen = launch(EmailVerificationActivity.class, null);
        type(screen, R.id.email_id, "m@example.org");

        dialog();
        // After the failure dialog the next button is enabled again, so the user can retry.
        assertTrue(((Button) screen.findViewById(R.id.next)).isEnabled());
    }

    @Test
    public void thePhoneNumberAndTheNamesLeadToTheCodeScreenAndAnEmptyNameIsRefused() throws Exception {
        RegistrationPhoneNumber phone = launch(RegistrationPhoneNumber.class, null);
        // No wait is needed because this step starts the names screen without a server call. The
        // user is given the default country code "+91".
        type(phone, R.id.phone_number, "9000012345");
        assertEquals(RegistrationActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("9000012345", User.getInstance().getPhoneNumber());
        assertEquals("+91", User.getInstance().getPhoneCode());

        RegistrationActivity names = launch(RegistrationActivity.class, null);
        ((EditText) names.findViewById(R.id.firstName)).setText("Ravi");
        // The first name is filled, so the error shows that an empty last name alone is enough to
        // block the step.
        type(names, R.id.lastName, "");
        assertEquals(names.getString(R.string.please_enter_user_lastname), ((EditText) names.findViewById(R.id.lastName)).getError().toString());
        assertNull(nextStarted());
        type(names, R.id.lastName, "Nair");
        assertEquals(RegistrationVerificationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRegisteredParentEntersTheEmailedCodeAndGoesToTheSplashSyncAndAWrongCodeIsRefused() throws Exception {
        // Presets User as if the email, name and phone steps were done, with status STARTED.
        User user = User.getInstance();
        user.setEmailId("new@example.org");
        user.setFirstName("Ravi");
        user.setLastName("Nair");
        user.setPhoneNumber("9000012345");
        user.setPhoneCode("+91");
        user.setRegistrationStatus(User.RegistrationStatus.STARTED);
        RegistrationVerificationActivity screen = launch(RegistrationVerificationActivity.class, null);
        JSONArray parents = server.store().array("parents");
        // Opening the code screen registers the user. The status changes to
        // WAITING_FOR_VERIFICATION once the server has answered.
        TestBackend.idleUntil(() -> User.getInstance().getRegistrationStatus() == User.RegistrationStatus.WAITING_FOR_VERIFICATION);
        JSONObject registered = parents.getJSONObject(1);
        assertEquals("Nair", registered.getString("last_name"));

        // "0" does not match the stored code, so the failure dialog is expected.
        type(screen, R.id.verification_code, "0");
        AlertDialog failed = dialog();
        assertEquals(screen.getString(R.string.user_verification_failed_message),
                ((android.widget.TextView) failed.findViewById(android.R.id.message)).getText().toString());
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clears the remembered dialog so the next dialog() call waits for a new one instead of
        // returning the failure dialog.
        ShadowDialog.reset();

        // Uses the code the server stored for the new registration. Its confirmation dialog must
        // be accepted before the splash screen starts.
        type(screen, R.id.verification_code, registered.getString("verification_code"));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        TestBackend.idleUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(SplashScreenActivity.class.getName(), next[0].getComponent().getClassName());
        // The id comes from the server's new record, one past the seeded parent 7, and the status
        // becomes COMPLETED_STEPS.
        assertEquals(8, User.getInstance().getId());
        assertEquals(User.RegistrationStatus.COMPLETED_STEPS, User.getInstance().getRegistrationStatus());
    }
}
