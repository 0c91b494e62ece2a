/*
 * Robolectric tests drive CircularDetailTimelineViewActivity against a StubServer seeded with
 * DATA, which holds five items of different types and acknowledgement kinds for two signed-in
 * children. Most tests open the screen through open(), which starts the backend, signs in, passes
 * the extras the list passes and waits until the title is shown. They then act on the views and
 * read the server's stored state back through state() or server.store(). Long waits use
 * TestBackend.idleUntil, because loading, saving and uploads finish asynchronously. The cases
 * cover read marking, acknowledgement rules, reply upload and edit, timeline colours, the image
 * sheet, attachment opening, question pages and a missing item.
 */
package com.talrirex.uis.circular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.fragments.dialogs.ImagePreviewFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CircularDetailTimelineViewActivityTest {
    /**
     * Item 11 goes to both children, with an image, a YouTube and a Vimeo attachment; 12 asks for
     * one of two options; 13 for any of three; 14 needs a reply; 15 has an answer button and a
     * question. The single reply entry belongs to child 1002.
     */
    private static final String DATA = "{" + SignedInParent.SERVER_STUDENTS + "\"circular_items\":["
            + "{\"id\":11,\"type\":\"circular\",\"student_ids\":[1001,1002],\"title\":\"Annual day\",\"description\":\"At 5 pm\",\"class_name\":\"All\","
            + "\"created_date\":1765609200,\"from_date\":\"2026-12-12\",\"to_date\":\"2026-12-19\",\"acknowledgement\":{\"type\":\"acknowledgement_only\"},"
            + "\"spotlight\":[{\"attachment_file_url\":\"http://127.0.0.1:9/files/stage.jpg\",\"type\":\"image\"},"
            + "{\"attachment_file_url\":\"https://www.youtube.com/watch?v=abc123\",\"type\":\"video\"},"
            + "{\"attachment_file_url\":\"https://vimeo.com/76979871\",\"type\":\"video\"}]},"
            + "{\"id\":12,\"type\":\"circular\",\"student_ids\":[1002],\"title\":\"Trip\",\"created_date\":1765436400,"
            + "\"acknowledgement\":{\"type\":\"custom_options_single\",\"custom_options\":[{\"id\":31,\"title\":\"Yes\"},{\"id\":32,\"title\":\"No\"}]}},"
            + "{\"id\":13,\"type\":\"diary\",\"student_ids\":[1001],\"title\":\"Sports kit\",\"created_date\":1765350000,"
            + "\"acknowledgement\":{\"type\":\"custom_options_multiple\",\"custom_options\":[{\"id\":41,\"title\":\"Shoes\"},{\"id\":42,\"title\":\"T-shirt\"},{\"id\":43,\"title\":\"Shorts\"}]}},"
            + "{\"id\":14,\"type\":\"homework\",\"student_ids\":[1001],\"title\":\"Fractions\",\"created_date\":1765263600,\"reply_required\":\"yes\","
            + "\"acknowledgement\":{\"type\":\"reply\"}},"
            + "{\"id\":15,\"type\":\"assignment\",\"student_ids\":[1001],\"title\":\"Story\",\"created_date\":1765004400,"
            + "\"spotlight\":[{\"attachment_file_url\":\"http://127.0.0.1:9/files/story.pdf\",\"button_type\":\"others\",\"button_label\":\"Answer\"}],"
            + "\"questions\":[{\"id\":81,\"q_type\":\"others\",\"type\":\"Questions\",\"url\":\"http://127.0.0.1:9/q.html\"}]}],"
            + "\"circular_replies\":[{\"item_id\":14,\"student_id\":1002,\"status\":\"pending\",\"timeline\":[]}]}";

    /**
     * Cutting the last two characters, "]}", leaves the circular_replies array open; the appended
     * text adds child 1001's pending reply with one server attachment, then closes the array and
     * the outer object.
     */
    private static final String WITH_PENDING_REPLY = DATA.substring(0, DATA.length() - 2)
            + ",{\"item_id\":14,\"student_id\":1001,\"status\":\"pending\",\"timeline\":[{\"parent_reply\":\"First go\",\"status\":\"reply\","
            + "\"status_label\":\"Submitted\",\"attachments\":[{\"attachment_file_url\":\"http://127.0.0.1:9/files/p1.jpg\",\"location\":\"server\"}]}]}]}";

    /**
     * Set by open or by the test itself; state() and the upload counts read this server's store.
     */
    private StubServer server;

    @After
    public void stop() {
        TestBackend.stop();
    }

    /** The detail screen as the list opens it. */
    private CircularDetailTimelineViewActivity open(String type, int id, long studentId) throws Exception {
        // Uses the default data set for tests that don't need a pending reply.
        return open(DATA, type, id, studentId);
    }

    private CircularDetailTimelineViewActivity open(String data, String type, int id, long studentId) throws Exception {
        server = TestBackend.start(data);
        SignedInParent.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircularDetailTimelineViewActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("fromList", "true");
        intent.putExtra("detailArticleId", id);
        intent.putExtra("student_id", studentId);
        CircularDetailTimelineViewActivity activity = Robolectric.buildActivity(CircularDetailTimelineViewActivity.class, intent).setup().get();
        // The title in R.id.from is filled only after the item has loaded, so returning here means
        // the screen has its data.
        TestBackend.idleUntil(() -> ((TextView) activity.findViewById(R.id.from)).getText().length() > 0);
        return activity;
    }

    /**
     * Finds the stored state of one item for one child. When there is none it returns an empty
     * object, so optString gives "" and has() gives false, and an idleUntil poll keeps waiting
     * instead of throwing.
     */
    private JSONObject state(int itemId, long studentId) {
        JSONArray states = server.store().array("circular_states");
        for (int i = 0; i < states.length(); i++) {
            JSONObject s = states.optJSONObject(i);
            if (s.optLong("item_id") == itemId && s.optLong("student_id") == studentId) return s;
        }
        return new JSONObject();
    }

    @Test
    public void openingShowsTheItemAndMarksItReadForTheChildren() throws Exception {
        CircularDetailTimelineViewActivity activity = open("circular", 11, 1001);
        assertEquals("Annual day", ((TextView) activity.findViewById(R.id.from)).getText().toString());
        assertEquals("Class : All", ((TextView) activity.findViewById(R.id.class_name)).getText().toString());
        // to_date "2026-12-19" is shown as "19 Dec 2026" after the "Due date: " label.
        assertEquals("Due date: 19 Dec 2026", ((TextView) activity.findViewById(R.id.to_date)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.acknowledge).getVisibility());
        // Opened for child 1001, but item 11 lists both children, so each gets its own read state;
        // the test waits on 1002, then checks 1001.
        TestBackend.idleUntil(() -> "read".equals(state(11, 1002).optString("view_status")));
        assertEquals("read", state(11, 1001).optString("view_status"));
    }

    @Test
    public void acknowledgingNeedsTenCharactersThenIsSaved() throws Exception {
        CircularDetailTimelineViewActivity activity = open("circular", 11, 1001);
        ((EditText) activity.findViewById(R.id.acknowledge_text)).setText("ok thanks");
        // "ok thanks" is 9 characters, one short of the 10 required, so a dialog shows and nothing
        // is saved.
        activity.findViewById(R.id.acknowledge).performClick();
        assertEquals("Please enter your response in not less than 10 characters", SignedInParent.dialogMessage());
        // A rejected attempt leaves the button enabled for another try.
        assertTrue(activity.findViewById(R.id.acknowledge).isEnabled());

        ((EditText) activity.findViewById(R.id.acknowledge_text)).setText("We will attend, thanks");
        // This time the text is 22 characters, which passes the length check.
        activity.findViewById(R.id.acknowledge).performClick();
        TestBackend.idleUntil(() -> SignedInParent.dialogMessage().equals("Acknowledged successfully."));
        // One acknowledgement is saved for both children of item 11; the asserts read a different
        // child on each line to show that.
        assertEquals("yes", state(11, 1001).getString("acknowledged"));
        assertEquals("We will attend, thanks", state(11, 1002).getString("parent_remarks"));
        // After success the acknowledge button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.acknowledge).getVisibility());
    }

    @Test
    public void oneOptionMustBeChosenBeforeAcknowledging() throws Exception {
        CircularDetailTimelineViewActivity activity = open("circular", 12, 1002);
        activity.findViewById(R.id.acknowledge).performClick();
        // Sending with no option checked gives a dialog instead of a save.
        assertEquals("Please select an option to acknowledge.", SignedInParent.dialogMessage());

        // radio2 holds the second option, "No", whose id is 32.
        RadioButton no = activity.findViewById(R.id.radio2);
        assertEquals("No", no.getText().toString());
        no.setChecked(true);
        activity.findViewById(R.id.acknowledge).performClick();
        TestBackend.idleUntil(() -> state(12, 1002).has("selected_options"));
        // Only the checked option's id is sent.
        assertEquals("[32]", state(12, 1002).getJSONArray("selected_options").toString());
    }

    @Test
    public void severalOptionsSendTheCheckedOnesAsADiaryNote() throws Exception {
        CircularDetailTimelineViewActivity activity = open("diary", 13, 1001);
        ((CheckBox) activity.findViewById(R.id.checkbox1)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.checkbox3)).setChecked(true);
        // Item 13 has three options, so the fourth checkbox stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.checkbox4).getVisibility());
        activity.findViewById(R.id.acknowledge).performClick();
        TestBackend.idleUntil(() -> state(13, 1001).has("selected_options"));
        // checkbox1 and checkbox3 map to option ids 41 and 43, in that order.
        assertEquals("[41,43]", state(13, 1001).getJSONArray("selected_options").toString());
    }

    @Test
    public void replyUploadsEachPickedFileOnceAndJoinsTheTimeline() throws Exception {
        CircularDetailTimelineViewActivity activity = open("homework", 14, 1001);
        TestBackend.idleUntil(() -> activity.findViewById(R.id.send_reply).getVisibility() == View.VISIBLE);
        // onCreate and onResume both load the item, so a second reply-details answer follows.
        long quiet = System.currentTimeMillis() + 1000;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > quiet);
        // With no file attached the reply is refused before anything is sent.
        activity.findViewById(R.id.send_reply).performClick();
        assertEquals("Please attach your reply attachment file.", SignedInParent.dialogMessage());

        // The permission is granted on the shadow application, and the callback is then invoked by
        // hand with request code 2 before the dialog choice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        activity.findViewById(R.id.attach_file).performClick();
        activity.onRequestPermissionsResult(2, new String[]{android.Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Item 1 of the attach dialog leads to the picker started for a result, and its intent is
        // captured next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        // Two local files are written; one name contains a space.
        for (String name : new String[]{"page 1.jpg", "page2.jpg"}) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            picked.add(f.getAbsolutePath());
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        RecyclerView replyList = activity.findViewById(R.id.reply_attachments_list);
        // Both picked files are listed before sending.
        assertEquals(2, replyList.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.acknowledge_text)).setText("Done, see the photos");
        activity.findViewById(R.id.send_reply).performClick();
        TestBackend.idleUntil(() -> SignedInParent.dialogMessage().equals("Reply submitted successfully."));
        // One upload for each picked file, and no more.
        assertEquals(2, server.store().array("firebase_uploads").length());
        // Index 1 is the new entry for child 1001; index 0 is child 1002's entry already in DATA.
        JSONObject entry = server.store().array("circular_replies").getJSONObject(1).getJSONArray("timeline").getJSONObject(0);
        assertEquals("Done, see the photos", entry.getString("parent_reply"));
        assertEquals(2, entry.getJSONArray("attachments").length());
        // The child's work status turns to "Submitted" after the reply.
        assertEquals("Submitted", state(14, 1001).getString("work_status"));
    }

    @Test
    public void aPendingReplyCanBeEdited() throws Exception {
        CircularDetailTimelineViewActivity activity = open(WITH_PENDING_REPLY, "homework", 14, 1001);
        RecyclerView timeline = activity.findViewById(R.id.timeline_view);
        // Waits for the one timeline row built from the pending reply.
        TestBackend.idleUntil(() -> timeline.getAdapter() != null && timeline.getChildCount() == 1);
        timeline.getChildAt(0).findViewById(R.id.edit).performClick();
        // Edit turns the send button into Update and puts the earlier text back into the field.
        assertEquals("Update", ((Button) activity.findViewById(R.id.send_reply)).getText().toString());
        assertEquals("First go", ((EditText) activity.findViewById(R.id.acknowledge_text)).getText().toString());

        ((EditText) activity.findViewById(R.id.acknowledge_text)).setText("Second go");
        activity.findViewById(R.id.send_reply).performClick();
        TestBackend.idleUntil(() -> SignedInParent.dialogMessage().equals("Reply updated successfully."));
        JSONObject entry = server.store().array("circular_replies").getJSONObject(1).getJSONArray("timeline").getJSONObject(0);
        assertEquals("Second go", entry.getString("parent_reply"));
        // The updated entry carries an updated_on field.
        assertTrue(entry.has("updated_on"));
    }

    @Test
    public void editingTwiceThenPickingAFileSendsTheServerAttachmentOnce() throws Exception {
        // Starts from a pending reply that already has one server attachment.
        CircularDetailTimelineViewActivity activity = open(WITH_PENDING_REPLY, "homework", 14, 1001);
        RecyclerView timeline = activity.findViewById(R.id.timeline_view);
        TestBackend.idleUntil(() -> timeline.getAdapter() != null && timeline.getChildCount() == 1);
        // onCreate and onResume both load the item, so a second reply-details answer follows.
        long quiet = System.currentTimeMillis() + 1000;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > quiet);
        // Edit is tapped twice on purpose; the attachment list must still hold the server file
        // only once.
        timeline.getChildAt(0).findViewById(R.id.edit).performClick();
        timeline.getChildAt(0).findViewById(R.id.edit).performClick();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        activity.findViewById(R.id.attach_file).performClick();
        activity.onRequestPermissionsResult(2, new String[]{android.Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File page = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page3.jpg");
        Files.write(page.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(page.getAbsolutePath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // Two items are listed: the one server attachment and the one new file.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.reply_attachments_list)).getAdapter().getItemCount());

        activity.findViewById(R.id.send_reply).performClick();
        TestBackend.idleUntil(() -> SignedInParent.dialogMessage().equals("Reply updated successfully."));
        JSONArray sent = server.store().array("circular_replies").getJSONObject(1).getJSONArray("timeline").getJSONObject(0).getJSONArray("attachments");
        // Both attachments are sent, yet only the new file is uploaded, since the server
        // attachment is already stored.
        assertEquals(2, sent.length());
        assertEquals(1, server.store().array("firebase_uploads").length());
    }

    @Test
    public void eachTimelineEntryShowsItsOwnStatusColour() throws Exception {
        // The reply has two timeline entries: a "reply" entry first and a "resubmit" entry second.
        CircularDetailTimelineViewActivity activity = open(DATA.substring(0, DATA.length() - 2)
                + ",{\"item_id\":14,\"student_id\":1001,\"status\":\"pending\",\"timeline\":[{\"parent_reply\":\"Again\",\"status\":\"reply\",\"status_label\":\"Submitted\"},"
                + "{\"parent_reply\":\"First go\",\"status\":\"resubmit\",\"status_label\":\"Resubmit\"}]}]}", "homework", 14, 1001);
        RecyclerView timeline = activity.findViewById(R.id.timeline_view);
        TestBackend.idleUntil(() -> timeline.getAdapter() != null && timeline.getAdapter().getItemCount() == 2);
        ScreenText.of(timeline);
        // A "reply" entry is drawn violet and a "resubmit" entry orange.
        assertEquals(activity.getColor(R.color.android_violet), statusColour(timeline.getChildAt(0)));
        assertEquals(activity.getColor(R.color.orange), statusColour(timeline.getChildAt(1)));
    }

    private static int statusColour(View entry) {
        // Reads the fill colour of the status label's background; a background that isn't a
        // GradientDrawable throws ClassCastException.
        return ((android.graphics.drawable.GradientDrawable) entry.findViewById(R.id.status_text).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void aTimelineImageOpensInASheetThatCloses() throws Exception {
        CircularDetailTimelineViewActivity activity = open(WITH_PENDING_REPLY, "homework", 14, 1001);
        RecyclerView timeline = activity.findViewById(R.id.timeline_view);
        TestBackend.idleUntil(() -> timeline.getChildCount() == 1
                && ((RecyclerView) timeline.getChildAt(0).findViewById(R.id.attachments_list)).getChildCount() == 1);
        RecyclerView grid = timeline.getChildAt(0).findViewById(R.id.attachments_list);
        grid.getChildAt(0).findViewById(R.id.book_image_frame).performClick();
        // The sheet is added asynchronously, so the test polls until it is present, then closes it
        // and waits until it is gone.
        TestBackend.idleUntil(() -> sheet(activity) != null);
        sheet(activity).getView().findViewById(R.id.msg_img_view_close_button).performClick();
        TestBackend.idleUntil(() -> sheet(activity) == null);
    }

    @Test
    public void sharingAnImageFromItsSheetSharesALocalCopy() throws Exception {
        CircularDetailTimelineViewActivity activity = open("homework", 14, 1001);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4×3 PNG, so the bytes can be decoded as an image; the server then serves it under
        // /s3/files/p1.png.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        server.store().putFile("/s3/files/p1.png", png.toByteArray(), "image/png");
        // As a timeline row opens an image.
        ImagePreviewFragment.newInstance(server.baseUrl() + "/s3/files/p1.png", "p1.png", "image/png")
                .show(activity.getSupportFragmentManager(), null);
        // The share button exists only once the sheet's view is created.
        TestBackend.idleUntil(() -> sheet(activity) != null && sheet(activity).getView() != null);
        sheet(activity).getView().findViewById(R.id.msg_img_view_share_button).performClick();
        // Sharing first fetches the file, so the started activity appears later.
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent is a chooser that wraps the real share intent in EXTRA_INTENT; a
        // "content" stream means a local copy is shared rather than the server URL.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    /** The image sheet shown over the screen (Glide keeps a fragment of its own there too). */
    private static Fragment sheet(CircularDetailTimelineViewActivity activity) {
        // Returns the first ImagePreviewFragment among the fragments, or null when none is shown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImagePreviewFragment) return f;
        }
        return null;
    }

    @Test
    public void attachmentsOpenAsImagePreviewOrVideoAndDownload() throws Exception {
        CircularDetailTimelineViewActivity activity = open("circular", 11, 1001);
        RecyclerView attachments = activity.findViewById(R.id.attachments_list);
        // One row for each of item 11's three spotlight attachments.
        TestBackend.idleUntil(() -> attachments.getChildCount() == 3);
        attachments.getChildAt(0).findViewById(R.id.book_image_frame).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), image.getComponent().getClassName());
        // An image opens ImagePreviewActivity with its own URL.
        assertEquals("http://127.0.0.1:9/files/stage.jpg", image.getStringExtra("url"));

        // The YouTube link opens VideoPlayerWebviewActivity.
        attachments.getChildAt(1).findViewById(R.id.book_image_frame).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerWebviewActivity.class.getName(), video.getComponent().getClassName());

        attachments.getChildAt(2).findViewById(R.id.book_image_frame).performClick();
        Intent vimeo = shadowOf(activity).getNextStartedActivity();
        // The Vimeo page link becomes the player URL with the same numeric id once
        // VideoPlayerActivity loads it.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, vimeo).setup().get();
        assertEquals("https://player.vimeo.com/video/76979871", shadowOf(player.webView).getLastLoadedUrl());

        attachments.getChildAt(0).findViewById(R.id.download_file).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Download enqueues exactly one DownloadManager request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void theQuestionButtonOpensTheQuestionPage() throws Exception {
        CircularDetailTimelineViewActivity activity = open("assignment", 15, 1001);
        RecyclerView attachments = activity.findViewById(R.id.attachments_list);
        TestBackend.idleUntil(() -> attachments.getChildCount() == 1);
        Button answer = attachments.getChildAt(0).findViewById(R.id.attend_exam);
        // The button's label comes from the attachment's button_label.
        assertEquals("Answer", answer.getText().toString());
        answer.performClick();
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttachmentQuestionActivity.class.getName(), question.getComponent().getClassName());
        // The question page opens with the question's own url.
        assertEquals("http://127.0.0.1:9/q.html", question.getStringExtra("url"));
    }

    @Test
    public void anItemThatIsGoneShowsTheServersErrorWithRetry() throws Exception {
        // Id 99 is not in DATA, and the intent carries neither fromList nor student_id, so this
        // test builds the screen itself instead of using open.
        server = TestBackend.start(DATA);
        SignedInParent.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircularDetailTimelineViewActivity.class)
                .putExtra("TYPE", "notice").putExtra("detailArticleId", 99);
        CircularDetailTimelineViewActivity activity = Robolectric.buildActivity(CircularDetailTimelineViewActivity.class, intent).setup().get();
        View flash = activity.findViewById(R.id.flash_message);
        // The flash banner shows once the server's not-found answer arrives, together with a retry
        // action.
        TestBackend.idleUntil(() -> flash.getVisibility() == View.VISIBLE);
        assertTrue(SignedInParent.textsOf(flash).contains("Not found"));
        assertTrue(SignedInParent.textsOf(flash).contains("Try again"));
    }
}
