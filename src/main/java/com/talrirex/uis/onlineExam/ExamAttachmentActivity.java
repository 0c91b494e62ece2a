/*
 * Runs a timed exam answered with uploaded files. Picked documents are copied into the cache and
 * listed. Submit, after a confirmation, or the countdown reaching zero starts upload, which stores
 * the files to Firebase storage one by one and then calls send to post the submission. Any upload
 * or request failure unlocks the buttons and, unless time is up, restarts the timer with the time
 * left; the submitted flag stops repeat submissions.
 */
package com.talrirex.uis.onlineExam;

import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.OnAttachedItemClickListener;
import com.talrirex.uis.modals.SpotLightImage;
import com.talrirex.uis.onlineExam.adapter.AddImageListAdapter;
import com.talrirex.uis.onlineExam.api.ExamAttachmentSubmissionRequest;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Answers a descriptive exam with files: pick files (framework document picker), see them listed
 * (AddImageListAdapter, remove icon), then Submit uploads each to Firebase storage and sends
 * saveOnlineOfflineAttachment as the final submission; at the end of the countdown the files
 * attached so far go with finish_type "TimeUp". RESULT_OK after a submission; Back leaves
 * RESULT_CANCELED.
 */
public class ExamAttachmentActivity extends BaseActivity implements OnAttachedItemClickListener,
        AddImageListAdapter.ImageActionListener {
    static final int PICK_FILES = 1;
    AddImageListAdapter adapter;
    Button add, submit;
    TextView timer;
    CountDownTimer countDown;
    /**
     * Absolute end time on the elapsedRealtime clock, kept so a failed attempt can resume the
     * countdown with only the time left, not the full duration.
     */
    long deadline;
    /**
     * Set only when the server accepts the submission; after that upload does nothing and the
     * result dialog closes the screen.
     */
    boolean submitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_attachment);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle(getIntent().getStringExtra("exam_name"));
        timer = findViewById(R.id.timer);
        add = findViewById(R.id.add_file);
        submit = findViewById(R.id.submit);
        RecyclerView list = findViewById(R.id.attachments);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddImageListAdapter(this);
        adapter.setImageActionListener(this);
        list.setAdapter(adapter);

        // The picker allows several files of any type; results arrive in onActivityResult.
        add.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), PICK_FILES));
        submit.setOnClickListener(v -> {
            // A manual submission needs at least one file; only the time-up path can send an empty
            // list.
            if (adapter.getData().isEmpty()) {
                Toast.makeText(this, "Please attach your answer files.", Toast.LENGTH_SHORT).show();
                return;
            }
            new AlertDialog.Builder(this)
                    .setMessage("Submit the attached files and finish your exam?")
                    .setPositiveButton("Yes", (d, w) -> upload("Finish", 0))
                    .setNegativeButton("No", null)
                    .show();
        });
        // The "duration" extra is minutes as text, e.g. "30" gives 30 × 60 × 1000 = 1,800,000 ms;
        // a missing or non-numeric value makes parseLong throw.
        startCountDown(Long.parseLong(getIntent().getStringExtra("duration")) * 60 * 1000);
    }

    private void startCountDown(long millis) {
        deadline = SystemClock.elapsedRealtime() + millis;
        countDown = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                // Splits the remaining milliseconds into hours, minutes and seconds; e.g.
                // 3,725,000 ms shows 01:02:05.
                timer.setText(String.format("%02d:%02d:%02d", left / 3600000, left / 60000 % 60, left / 1000 % 60));
            }

            @Override
            public void onFinish() {
                timer.setText("Time Up!");
                upload("TimeUp", 0);
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_FILES || resultCode != RESULT_OK || data == null) return;
        // With multiple selection the picker may return a ClipData holding every Uri, while a
        // single pick may come only through getData.
        ClipData clip = data.getClipData();
        if (clip == null) {
            attach(data.getData());
        } else {
            for (int i = 0; i < clip.getItemCount(); i++) attach(clip.getItemAt(i).getUri());
        }
    }

    /** Copies the picked file into the cache, so it has a path to upload from, and lists it. */
    private void attach(Uri uri) {
        // Fallback name, used when the provider has no display-name column.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } catch (RuntimeException ignored) {
            // a file: Uri has no provider to ask; its last segment is the name
        }
        // The copy is named by the current millis plus the name with whitespace removed, e.g. "my
        // answer.pdf" becomes "<millis>-myanswer.pdf"; this name later serves as the storage
        // object key and as the name sent to the server, while the original name is kept for
        // display.
        File copy = new File(getCacheDir(), System.currentTimeMillis() + "-" + name.replaceAll("\\s+", ""));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        } catch (Exception e) {
            // A failed copy lists nothing, so that file is never uploaded.
            Toast.makeText(this, "Could not attach " + name, Toast.LENGTH_SHORT).show();
            return;
        }
        String type = getContentResolver().getType(uri);
        SpotLightImage file = new SpotLightImage(copy.getAbsolutePath(), type != null ? type : "application/octet-stream");
        file.setImageName(copy.getName());
        file.setImageDisplayName(name);
        adapter.addImage(file);
    }

    @Override
    public void removeAttachmentFromServer(long position) {
        // Removing from the list also drops the file from the next upload and from the attachments
        // sent.
        adapter.getData().remove((int) position);
        adapter.notifyItemRemoved((int) position);
    }

    /** Uploads the files from index on, one after the other, then sends the submission. */
    private void upload(String finishType, int index) {
        // Once a submission has succeeded, a late timer finish or a second tap changes nothing.
        if (submitted) return;
        // Index 0 marks the start of a pass: the timer stops so it cannot start a second
        // submission mid-upload, and the buttons lock so the list stays fixed.
        if (index == 0) {
            countDown.cancel();
            add.setEnabled(false);
            submit.setEnabled(false);
            showProgressWheel();
        }
        // Reaching the list size means every file is stored; an empty list goes straight to send.
        if (index == adapter.getData().size()) {
            send(finishType);
            return;
        }
        SpotLightImage file = adapter.getData().get(index);
        // Each success callback starts the next index, so the files upload in list order, one at a
        // time.
        FirebaseStorage.getInstance("gs://YOUR_FIREBASE_STORAGE_BUCKET").getReference().child(file.getImageName())
                .putFile(Uri.fromFile(new File(file.getImageUrl())))
                .addOnSuccessListener(snapshot -> upload(finishType, index + 1))
                .addOnFailureListener(e -> {
                    // A failure ends this pass; a retry starts again from index 0 and uploads
                    // every file once more.
                    hideProgressWheel(false);
                    add.setEnabled(true);
                    submit.setEnabled(true);
                    // After time-up the timer is not restarted, so a retry can only come from
                    // Submit.
                    if (!"TimeUp".equals(finishType)) startCountDown(deadline - SystemClock.elapsedRealtime());
                    Toast.makeText(this, "Attachment uploading failed.", Toast.LENGTH_SHORT).show();
                });
    }

    private void send(String finishType) {
        // Each entry names the stored object by its cache-copy name, with type "firebase".
        JSONArray attachments = new JSONArray();
        try {
            for (SpotLightImage file : adapter.getData()) {
                attachments.put(new JSONObject().put("name", file.getImageName()).put("type", "firebase"));
            }
        } catch (JSONException ignored) {
        }
        ExamAttachmentSubmissionRequest request = new ExamAttachmentSubmissionRequest(this, new RPCRequest.OnResponseListener<JSONObject>() {
            @Override
            public void onSuccessResponse(RPCRequest r, JSONObject result) {
                hideProgressWheel(false);
                // Set before the dialog so that its Ok button finishes the activity.
                submitted = true;
                setResult(RESULT_OK);
                done("Exam completed successfully.");
            }

            @Override
            public void onErrorResponse(RPCRequest r, ResponseError error) {
                hideProgressWheel(false);
                add.setEnabled(true);
                submit.setEnabled(true);
                if (!"TimeUp".equals(finishType)) startCountDown(deadline - SystemClock.elapsedRealtime());
                // Shows the server's error; submitted stays false, so Ok leaves the screen open
                // for another try.
                done(error.getErrorSummary());
            }
        });
        request.addParam("student_id", getIntent().getStringExtra("student_id"));
        request.addParam("exam_id", getIntent().getStringExtra("exam_id"));
        request.addParam("finish_type", finishType);
        // The manual and the time-up paths are both sent as final submissions, told apart by
        // finish_type.
        request.addParam("final_submission", "true");
        request.addParam("attachments", attachments);
        request.fire();
    }

    private void done(String message) {
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton("Ok", (DialogInterface d, int w) -> {
                    if (submitted) finish();
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so that its onFinish cannot start an upload after the activity
        // is gone.
        countDown.cancel();
        super.onDestroy();
    }
}
