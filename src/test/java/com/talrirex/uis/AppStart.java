/*
 * start connects the pieces in order. The server's base URL goes into the stubserver.base property
 * before anything is built, signIn optionally fills the User singleton, and the launcher activity
 * is looked up through the package manager. follow then walks the chain of screens: it builds each
 * intent's activity, idles the main looper in 10 ms steps until that activity starts another
 * activity that has a component or SETTLE_MS passes, and hands it to show. show prints the texts
 * that collect gathers and draws the decor view to a PNG.
 */
package com.talrirex.uis;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrirex.uis.modals.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command (not a test; surefire leaves it out of `mvn test`): starts the stand-in server
 * with stubs/server/data on port 8080, launches the manifest's LAUNCHER activity in the Application
 * Robolectric boots from the manifest, runs the main looper and follows the screens the app opens by
 * itself. Each screen's class and visible text are printed and a PNG goes to target/screens/.
 * -Dstart.user=ID starts as that signed-in user of the sample data (registration completed, no
 * students stored yet); without it the app starts as a new install.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * A screen counts as the last one once it has started nothing for this long: about 400 rounds
     * of a 10 ms sleep plus a looper idle.
     */
    private static final long SETTLE_MS = 4000;
    /**
     * Checked only before each screen is built, so a run can overshoot by one settle window: up to
     * 64 s plus build time.
     */
    private static final long MAX_MS = 60000;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(8080, new File("stubs/server/data"));
        // Set before any activity is built, so app code reading stubserver.base finds this
        // server's URL.
        System.setProperty("stubserver.base", server.baseUrl());
        try {
            // An empty value, the default, leaves the User untouched: the app starts as a new
            // install.
            String userId = System.getProperty("start.user", "");
            // A non-numeric value fails here with NumberFormatException, before anything is
            // launched.
            if (!userId.isEmpty()) signIn(server, Integer.parseInt(userId));
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            // The first resolved launcher activity is used; a manifest with none fails here on
            // get(0).
            launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
            follow(launcher);
        } finally {
            // The server is stopped even when a screen throws.
            server.stop();
        }
    }

    /** The sample data's user as prefs hold it after sign-up. */
    private static void signIn(StubServer server, int id) throws Exception {
        // parents holds the sample data's user records. optInt gives 0 for a record that has no
        // id.
        org.json.JSONArray users = server.store().array("parents");
        for (int i = 0; i < users.length(); i++) {
            org.json.JSONObject u = users.getJSONObject(i);
            if (u.optInt("id") != id) continue;
            // Writes into the User singleton that the app reads at launch, so this has to happen
            // before follow builds the first activity.
            User user = User.getInstance();
            user.setId(id);
            user.setFirstName(u.optString("first_name"));
            user.setLastName(u.optString("last_name"));
            user.setEmailId(u.optString("email"));
            user.setPhoneNumber(u.optString("mobile_number"));
            user.setRegistrationStatus(User.RegistrationStatus.COMPLETED_STEPS);
            return;
        }
        // Reached only when no record has the requested id.
        throw new IllegalArgumentException("no user " + id + " in the sample data");
    }

    private static void follow(Intent intent) throws Exception {
        long end = System.currentTimeMillis() + MAX_MS;
        int n = 0;
        // The walk ends when a screen starts nothing or when MAX_MS has passed.
        while (intent != null && System.currentTimeMillis() < end) {
            // The class is loaded from the intent's component name, and asSubclass rejects one
            // that is not an Activity. The intent itself is passed on so its extras reach the new
            // screen.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
            // As Android does, an activity that finishes in onCreate is not started or resumed.
            boolean shown = !controller.get().isFinishing();
            // start, postCreate, resume and visible attach the window, so the views get laid out
            // and can be drawn.
            if (shown) controller.start().postCreate(null).resume().visible();
            Activity activity = controller.get();
            Intent next = null;
            // Each screen gets its own quiet window.
            long quietUntil = System.currentTimeMillis() + SETTLE_MS;
            while (next == null && System.currentTimeMillis() < quietUntil) {
                // The real sleep gives other threads time to work between looper idles.
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
                // Intents without a component, such as implicit ones, are skipped because they
                // cannot be built into an activity class.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                while (next != null && next.getComponent() == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // The screen is reported even when it started nothing, so the last screen is printed
            // too.
            show(++n, activity, shown);
            intent = next;
        }
    }

    private static void show(int n, Activity activity, boolean shown) throws Exception {
        String name = activity.getClass().getName();
        // A screen that finished in onCreate was never laid out, so only its name is printed and
        // no PNG is written.
        if (!shown) {
            System.out.println("== screen " + n + ": " + name + " (finished at once)");
            return;
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== screen " + n + ": " + name);
        for (String t : texts) System.out.println("   " + t);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Zero-padded index plus the simple class name, so files sort in screen order: screen 3 on
        // HomeScreenActivity gives 03-HomeScreenActivity.png.
        File png = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
        // createBitmap rejects a zero width or height, so an unmeasured root still gets a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [" + png.getPath() + "]");
    }

    /**
     * Depth-first in child order, skipping hidden views and everything under them.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Text is trimmed. Whitespace-only text adds nothing, and because it is not empty it
            // also keeps the hint out.
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
            CharSequence hint = ((TextView) view).getHint();
            // A hint is added, in parentheses, only when the field's text is empty.
            if ((text == null || text.length() == 0) && hint != null) texts.add("(" + hint + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
