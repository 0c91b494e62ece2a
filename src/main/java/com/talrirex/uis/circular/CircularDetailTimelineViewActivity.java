/*
 * Shows one circular or diary item and lets the user acknowledge it, pick options, or send a reply
 * with file attachments. The item either arrives as a parcel in the intent or is fetched by id
 * through loadFromServer, and loadDetailView then sets up the widgets to match the item's
 * acknowledgement type. Acknowledgements go through acknowledgeToServer. A reply first uploads its
 * picked local files to Firebase Storage in uploadImage, which calls studentReplyToServer once
 * every local file is stored. Reply history comes from getStudentReply into replyDetails, and both
 * sending and editing a reply read it, so it must arrive first. Picker results land in
 * onActivityResult, which merges the new local files with imgFromServer into the reply attachment
 * adapter.
 */
package com.talrirex.uis.circular;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.App;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.adapter.AttachmentsListAdapter;
import com.talrirex.uis.circular.adapter.ReplyAttachmentsListAdapter;
import com.talrirex.uis.circular.api.AcknowledgeRequest;
import com.talrirex.uis.circular.api.AttachmentQuestionsRequest;
import com.talrirex.uis.circular.api.CircularDetailsRequest;
import com.talrirex.uis.circular.api.ReplyDetailsRequest;
import com.talrirex.uis.circular.api.SendStudentReplyRequest;
import com.talrirex.uis.circular.modal.AttachmentQuestion;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.AppConfig;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.Utils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import droidninja.filepicker.models.sort.SortingTypes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * Implements the reply-edit click, attachment removal and attachment-question callbacks; the two
 * onClick overloads near the end serve different listener interfaces.
 */
public class CircularDetailTimelineViewActivity extends BaseActivity implements OnReplyEditClickListener,
        ReplyAttachmentsListAdapter.ImageActionListener, AttachmentQnListener {
    /**
     * Request tag for acknowledgements and replies the user starts. acknowledgeListener hides the
     * progress wheel and the action buttons only for requests carrying this tag, and read receipts
     * from acknowledgeReadToServer set no tag.
     */
    private static final int REQUEST_TAG_ACKNOWLEDGE = 103;
    /**
     * Static, so the last reply status loaded by replyListener is shared by every instance of this
     * activity; uploadImage passes it on as studentReplyToServer's third argument.
     */
    public static String replyStatus = "";
    Button acknowledgeButton;
    private Button sendReply;
    Button attendExam;
    EditText acknowledgeText;
    NestedScrollView nestedScrollView;
    Context context;
    Acknowledgement acknowledgement;
    private Circular circular;
    TimeLineModel[] timeLineModel;

    /**
     * Id of the item to show. When non-zero, the details are fetched from the server.
     */
    private int circularId;

    /**
     * Timeline view
     */
    TimeLineAdapter timeLineAdapter;

    RecyclerView recyclerView, replyRecyclerView;
    LinearLayoutManager linearLayoutManager;
    TextView commentsText;
    private FlashMessage flashMessage;
    private AttachmentsListAdapter attachmentsAdapter;
    RadioGroup radioGroup;
    /**
     * Assigned only by replyListener; studentReplyToServer and the reply-edit onClick read it, so
     * a reply response has to have arrived first.
     */
    StudentReplyDetails replyDetails;
    Circular list = new Circular();
    RadioButton resultButton;
    private String resultRemark;
    /**
     * Options chosen in the acknowledge click. The list is cleared at the start of each
     * acknowledge or reply click, and its entries are sent as selected_options ids.
     */
    private ArrayList<CustomOptions> resultOptions = new ArrayList<>();
    /**
     * Item kind, read from the TYPE extra. It decides between the diary and circular server
     * methods in loadFromServer, acknowledgeToServer and acknowledgeReadToServer.
     */
    private String type = "circular";
    private ImageButton attachButton;
    private File file;
    /**
     * Local files from the latest picker result plus the entries of imgFromServer. The list is
     * rebuilt on each picker result and handed to the reply adapter.
     */
    private ArrayList<SpotLightImages> imagesArray = new ArrayList<>();
    private ArrayList<SpotLightImages> imageArray = new ArrayList<>();
    private static AmazonS3Client s3Client;
    /**
     * Set only by uploadToBucket callbacks. While it is false, uploadImage sends the reply as soon
     * as a pass starts no upload.
     */
    private boolean fileUploaded = false;
    int uploadIndex = 0;
    /**
     * Reset at the start of every uploadImage pass.
     */
    private SpotLightImages lastUploadedImage;
    int uploaded = 0;
    int uploadCount = 1;
    /**
     * Names of the files stored during the current run. uploadToBucket compares its size with the
     * adapter's count to know when every transfer has finished.
     */
    ArrayList<String> uploadedImg = new ArrayList<>();
    ArrayList<TimeLineModel> timeLineModelList = new ArrayList<>();
    private ReplyAttachmentsListAdapter attachmentsReplyAdapter;
    ArrayList<AttachmentQuestion> attachmentQuestions = new ArrayList<>();
    /**
     * Starts true; loadDetailView clears it for items that require a reply.
     */
    boolean refreshData = true;
    /**
     * Attachments of the existing reply, copied in by the edit click. onActivityResult appends
     * them after new picks, so a fresh pick keeps them.
     */
    private ArrayList<SpotLightImages> imgFromServer = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular_detail_timeline_view);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        acknowledgeButton = findViewById(R.id.acknowledge);
        sendReply = findViewById(R.id.send_reply);
        attachButton = findViewById(R.id.attach_file);
        commentsText = findViewById(R.id.comments_txt);
        acknowledgeText = findViewById(R.id.acknowledge_text);
        attendExam = findViewById(R.id.attend_question);
        nestedScrollView = findViewById(R.id.scroll);
        // A single S3 client held in a static field; each new instance replaces it, and
        // uploadToBucket builds its TransferUtility on top of it.
        s3Client = new AmazonS3Client(Utils.getAwsBasicCredentials());
        commentsText.setScroller(new Scroller(this));
        commentsText.setHorizontalScrollBarEnabled(true);
        commentsText.setMovementMethod(new ScrollingMovementMethod());
        try {
            type = getIntent().getStringExtra("TYPE");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActionBarUtils.setActionBar(this, true);
        setTitle("Detail");
        // The reply adapter is created before either loading path runs, because loadDetailView may
        // set its data.
        attachmentsReplyAdapter = new ReplyAttachmentsListAdapter(this);
        attachmentsReplyAdapter.setImageActionListener(this);
        try {
            // A non-zero id means the item is fetched by id. Otherwise the whole item arrives as a
            // Parceler parcel under Circular_PARCEL_KEY.
            circularId = getIntent().getIntExtra("detailArticleId", 0);
            if (circularId != 0) {
                // The wheel stays up until a listener response hides it.
                showProgressWheel();
                loadFromServer();
            } else {
                circular = Parcels.unwrap(getIntent().getParcelableExtra("Circular_PARCEL_KEY"));
                // This can run before flashMessage and the layout manager below are set up. Any
                // failure in it is caught and only logged.
                loadDetailView(circular);
            }
        } catch (Exception e) {
            // An exception from either loading path is only logged; the screen then keeps what the
            // layout defines.
            Log.d("NullPointerException", e.getMessage());
        }
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView = findViewById(R.id.timeline_view);
        recyclerView.setLayoutManager(linearLayoutManager);

        replyRecyclerView = findViewById(R.id.reply_attachments_list);
        replyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        replyRecyclerView.setAdapter(attachmentsReplyAdapter);

        acknowledgeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled while a request is pending. Every rejection below
                // re-enables it, and so do both acknowledgeListener callbacks.
                acknowledgeButton.setEnabled(false);
                resultOptions.clear();
                switch (circular.getAcknowledgement().getType()) {
                    case ACKNOWLEDGE_ONLY:
                        resultRemark = acknowledgeText.getText().toString();
                        // The remark must be at least 10 characters. For example, a 9-character
                        // remark is rejected with an alert and no request is sent.
                        if (resultRemark.length() < 10) {
                            acknowledgeButton.setEnabled(true);
                            showAlert("Please enter your response in not less than 10 characters", "");
                        } else {
                            acknowledgeToServer(REQUEST_TAG_ACKNOWLEDGE);
                            // The text field is locked right after the request starts, not after
                            // the response comes back.
                            acknowledgeText.setEnabled(false);
                            acknowledgeText.setTextColor(getResources().getColor(R.color.black));
                        }
                        break;

                    case CUSTOM_OPTIONS_SINGLE:
                        // When nothing is checked, the lookup finds no button and the alert below
                        // is shown.
                        int radioButtonId = radioGroup.getCheckedRadioButtonId();
                        resultButton = (RadioButton) findViewById(radioButtonId);
                        if (resultButton == null) {
                            acknowledgeButton.setEnabled(true);
                            showAlert("Please select an option to acknowledge.", "");
                        } else {
                            // The option is found by matching the button's displayed text against
                            // the titles of the acknowledgement's options.
                            CustomOptions customOptions = Acknowledgement.getCustomOptionsByTitle(acknowledgement, resultButton.getText().toString());
                            resultOptions.add(customOptions);
                            acknowledgeToServer(REQUEST_TAG_ACKNOWLEDGE);
                        }
                        break;

                    case CUSTOM_OPTIONS_MULTIPLE:
                        // Checkbox positions are 1-based, so option i sits in checkbox i+1;
                        // getCheckBox maps only positions 1 to 6.
                        for (int i = 0; i < circular.getAcknowledgement().getCustomOptions().size(); i++) {
                            CheckBox checkBox = (CheckBox) findViewById(getCheckBox(i + 1));

                            if (checkBox.isChecked()) {
                                resultOptions.add(acknowledgement.getCustomOptions().get(i));
                            }
                        }
                        if (resultOptions.size() == 0) {
                            acknowledgeButton.setEnabled(true);
                            showAlert("Please select an option to acknowledge.", "");
                        } else {
                            acknowledgeToServer(REQUEST_TAG_ACKNOWLEDGE);
                        }
                        break;
                }
            }
        });

        attendExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        sendReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply.setEnabled(false);
                resultOptions.clear();
                // The remark is captured here, but uploadImage reads the text field again when it
                // sends the reply.
                resultRemark = acknowledgeText.getText().toString();

                // A reply needs at least one attachment, either local or already on the server.
                // uploadImage stores the local ones and then sends the reply.
                if (attachmentsReplyAdapter.getData().size() != 0) {
                    uploadImage();
                } else {
                    sendReply.setEnabled(true);
                    showAlert("Please attach your reply attachment file.", "");
                }
            }
        });

        attachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2 is the camera request; when it is granted,
                // onRequestPermissionsResult opens showChooserAlert.
                ActivityCompat.requestPermissions(CircularDetailTimelineViewActivity.this,
                        new String[]{Manifest.permission.CAMERA}, 2);
            }
        });

        int permissionCheck = checkCallingOrSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // API 33 and later have no storage grant to ask for, so the request is made only below
        // that level.
        if (Build.VERSION.SDK_INT < 33 && !(permissionCheck == PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 comes from onCreate and from requestPermissions(Context); a grant under it opens
        // nothing, so the user has to choose an attach option again. Code 2 comes from the attach
        // button.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(CircularDetailTimelineViewActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showChooserAlert();
                } else {
                    Toast.makeText(CircularDetailTimelineViewActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    public void showQnAlert() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Entries are added in the order of attachmentQuestions, so the chosen position indexes
        // the same list.
        final ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);

        for (AttachmentQuestion question : attachmentQuestions) {
            arrayAdapter.add(question.getType());
        }

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int item) {
                dialog.dismiss();
                Intent intent = new Intent(CircularDetailTimelineViewActivity.this, AttachmentQuestionActivity.class);
                // AttachmentQuestionActivity receives only the chosen question's URL.
                intent.putExtra("url", attachmentQuestions.get(item).getUrl());
                startActivity(intent);
            }
        });

        builder.show();
    }

    public void showChooserAlert() {
        final String[] items = {"Attach File", "Attach Image"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both choices open the picker only when requestPermissions finds storage and
                // camera already granted. Otherwise the permission request is made and this choice
                // ends.
                if (items[which].equalsIgnoreCase("Attach File")) {
                    if (requestPermissions(CircularDetailTimelineViewActivity.this)) {
                        // setSelectedFiles pre-selects the earlier local picks; the result comes
                        // back to onActivityResult under the picker's document request code.
                        FilePickerBuilder.Companion.getInstance()
                                .setSelectedFiles(getSelectedImagePaths())
                                .setActivityTheme(R.style.LibAppTheme)
                                .sortDocumentsBy(SortingTypes.name)
                                .pickFile(CircularDetailTimelineViewActivity.this);
                    }
                } else {
                    if (requestPermissions(CircularDetailTimelineViewActivity.this)) {
                        // Works like the file route, but pickPhoto returns under the photo request
                        // code.
                        FilePickerBuilder.Companion.getInstance()
                                .setSelectedFiles(getSelectedImagePaths())
                                .setActivityTheme(R.style.LibAppTheme)
                                .sortDocumentsBy(SortingTypes.name)
                                .pickPhoto(CircularDetailTimelineViewActivity.this);
                    }
                }
            }
        });
        builder.create().show();
    }

    /**
     * Starts an upload for every reply attachment at once, to the S3 bucket from AppConfig under
     * the key schoolCode/name. Each completion is recorded in uploadedImg, and the completion that
     * brings the count up to the adapter's size sends the acknowledgement.
     */
    private void uploadToBucket() {
        showProgressWheel();
        final boolean[] f = {true};
        for (final SpotLightImages row : attachmentsReplyAdapter.getData()) {
            // Counts transfers started, not finished, and is not reset in this method.
            uploadIndex++;
            TransferUtility transferUtility = TransferUtility.builder()
                    .context(getApplicationContext())
                    .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                    .s3Client(s3Client)
                    .build();

            File f_ = new File(row.getAttachmentFileUrl());
            // Whitespace is stripped from the file name, so 'my file.pdf' becomes the key part
            // 'myfile.pdf'.
            final String name = Uri.fromFile(f_).getLastPathSegment().replaceAll("\\s+", "");

            String imgBucketPath = AppConfig.getInstance().studentPhotoBucketName();
            String orgId = AppConfig.getInstance().getSchoolCode();

            Log.e("", "Bucket img path: " + imgBucketPath + orgId + "/" + name);
            TransferObserver observer = transferUtility.upload(imgBucketPath, orgId + "/" + name, f_);
            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    if (TransferState.COMPLETED == state) {
                        // The stored name becomes the profile-picture base URL plus the stripped
                        // file name; acknowledgeToServer later sends it as the attachment name.
                        row.setImageName(AppConfig.getInstance().getStudentProfilePicBaseUrl() + name);
                        uploadedImg.add(row.getImageDisplayName());
                        f[0] = true;
                        fileUploaded = true;
                        // Completions can arrive in any order and only the count matters. With
                        // three attachments, the third completion sends the acknowledgement,
                        // whichever file it belongs to.
                        if (attachmentsReplyAdapter.getData().size() == uploadedImg.size()) {
                            acknowledgeToServer(CircularDetailTimelineViewActivity.REQUEST_TAG_ACKNOWLEDGE);
                            acknowledgeText.setEnabled(false);
                            acknowledgeText.setTextColor(getResources().getColor(R.color.black));
                        }
                    } else if (TransferState.FAILED == state) {
                        // A failed file is not added to uploadedImg, so the size check above stays
                        // unmet and no acknowledgement is sent.
                        fileUploaded = true;
                        hideProgressWheel(false);
                        f[0] = false;
                        Toast.makeText(CircularDetailTimelineViewActivity.this, "Attachment uploading failed.", Toast.LENGTH_SHORT).show();
                    }
                    Log.d("onStateChanged", state.name());
                }

                @Override
                public void onProgressChanged(int id, long current, long total) {
                    // Progress in whole percent: 512 of 2048 bytes gives 0.25 × 100 = 25.
                    int done = (int) ((float) current / total * 100.0f);
                    ProgressDialog mProgressDialog = new ProgressDialog(CircularDetailTimelineViewActivity.this);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setMessage("Uploading " + uploadIndex + " out Of " + attachmentsReplyAdapter.getData().size());
                    mProgressDialog.setProgress(done);
                    if (done == 100) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(int id, Exception ex) {
                    Log.d("onStateChanged", "onError", ex);
                }

            });
        }
    }

    /**
     * Uploads attachments to Firebase Storage. The loop starts every local file not yet uploaded.
     * Each success marks its own row uploaded; the last one re-enters this method, which finds
     * nothing left to upload and sends the reply to the server.
     */
    private void uploadImage() {
        FirebaseStorage storage = FirebaseStorage.getInstance("gs://YOUR_FIREBASE_STORAGE_BUCKET");
        final boolean[] f = {true};
        uploadedImg.clear();
        lastUploadedImage = null;
        int i = 1;

        for (final SpotLightImages row : attachmentsReplyAdapter.getData()) {
            // Skips files already on the server (http URLs) and files stored in an earlier pass,
            // so a retry after a failure uploads only what is left.
            if (!Utils.isAHttpUrl(row.getAttachmentFileUrl()) && !row.isUploaded) {
                showProgressWheel();
                File f_ = new File(row.getAttachmentFileUrl());
                Log.d("addOnFailureListener", "file url:::" + row.getAttachmentFileUrl());
                Uri file = Uri.fromFile(f_);
                final String name = file.getLastPathSegment().replaceAll("\\s+", "");

                // Non-null once an upload was started in this pass.
                lastUploadedImage = row;
                // Stored names get a time prefix and the file's position in this pass, for example
                // <millis>-1-myfile.pdf for the first pending file, so two picks with the same
                // name get distinct paths.
                row.setImageName(Long.toString(System.currentTimeMillis()) + "-" + Integer.toString(i) + "-" + name);

                FirebaseStorage storageRef = storage;
                // The object goes at the bucket root under the generated name.
                StorageReference riversRef = storageRef.getReference().child(row.getImageName());
                UploadTask uploadTask = riversRef.putFile(file);
                uploadTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("addOnFailureListener", "addOnSuccessListener");
                        f[0] = false;
                        // The row stays pending after a failure, so later successes return early
                        // and no reply is sent until the user presses Send again.
                        hideProgressWheel(false);
                        sendReply.setEnabled(true);
                        Toast.makeText(CircularDetailTimelineViewActivity.this, "Attachment uploading failed.", Toast.LENGTH_SHORT).show();
                        uploadTask.cancel();
                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        uploadCount++;
                        uploadedImg.add(row.getImageName());
                        f[0] = true;
                        Log.d("addOnFailureListener", "addOnSuccessListener");
                        Log.d("addOnFailureListener", taskSnapshot.getUploadSessionUri().toString());
                        row.isUploaded = true;
                        // Re-entering sends the reply once no picked file is still pending.
                        for (SpotLightImages other : attachmentsReplyAdapter.getData()) {
                            if (!Utils.isAHttpUrl(other.getAttachmentFileUrl()) && !other.isUploaded) return;
                        }
                        uploadImage();
                    }
                });
                i++;
            }
        }

        // Sends the reply only when this pass started no upload, and only while fileUploaded is
        // false. A pass starts no upload on the re-entering pass, or when every attachment is
        // already on the server.
        if (lastUploadedImage == null & !fileUploaded) {
            // The remark is read again from the text field, and replyStatus is passed as the third
            // argument.
            studentReplyToServer(0, acknowledgeText.getText().toString(), replyStatus);
            acknowledgeText.setEnabled(false);
            acknowledgeText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Collects the picked paths. Any other request code, or a cancelled picker, leaves this
        // list empty, and nothing below runs.
        ArrayList<String> docPaths = new ArrayList<>();
        switch (requestCode) {
            // Photo-picker and document-picker results come under the picker's extras keys.
            case FilePickerConst.REQUEST_CODE_PHOTO:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    docPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                }
                break;
            case FilePickerConst.REQUEST_CODE_DOC:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                }
                break;
        }

        if ((requestCode == FilePickerConst.REQUEST_CODE_PHOTO || requestCode == FilePickerConst.REQUEST_CODE_DOC)
                && resultCode == Activity.RESULT_OK) {
            // Each picker result replaces the earlier local picks rather than adding to them.
            imagesArray.clear();

            for (String file_ : docPaths) {
                Log.d("addOnFailureListener", "file url:::" + file_);
                Uri file = Uri.fromFile(new File(file_));
                // The MIME type comes from the file URI, and the display name is the last path
                // segment with its spaces kept.
                SpotLightImages spotLightImages = new SpotLightImages(file_, Utils.getMimeType(file));
                spotLightImages.setImageDisplayName(file.getLastPathSegment());
                imagesArray.add(spotLightImages);
            }

            // Posted so that the scroll runs after the list has laid out the new rows.
            nestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }
            });

            // Server attachments go after the new local ones, so the reply keeps them alongside
            // fresh picks.
            if (imgFromServer.size() > 0) {
                imagesArray.addAll(imgFromServer);
            }

            attachmentsReplyAdapter.setData(imagesArray);
            attachmentsReplyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Decodes the image at reduced size and redraws it onto a target no wider than 1800 and no
     * higher than 2000. It then rotates the result by its EXIF orientation, writes an 80-quality
     * JPEG to the getFilename path and returns that path.
     */
    public String compressImage(String imageUri) {
        String filePath = getRealPathFromURI(imageUri);
        Bitmap scaledBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only reads the dimensions into options; no pixels are loaded.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        // Both sides are ints, so the ratio is a whole number: a 3000 by 4000 portrait gives 0,
        // and a 4000 by 3000 landscape gives 1.
        float imgRatio = actualWidth / actualHeight;
        float maxHeight = 2000.0f;
        float maxWidth = 1800.0f;

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // Portrait example: 3000 by 4000 gives width 2000 / 4000 × 3000 = 1500 and height
            // 2000.
            if (imgRatio < 0.9f) {
                int actualWidth2 = (int) (maxHeight / (float) actualHeight * actualWidth);
                int actualHeight2 = (int) maxHeight;
                actualWidth = actualWidth2;
                actualHeight = actualHeight2;
            } else if (imgRatio > 0.9f) {
                // Landscape example: 4000 by 3000 gives height 1800 / 4000 × 3000 = 1350 and width
                // 1800.
                int actualHeight3 = (int) (maxWidth / (float) actualWidth * actualHeight);
                int actualWidth3 = (int) maxWidth;
                actualHeight = actualHeight3;
                actualWidth = actualWidth3;
            } else {
                int actualHeight4 = (int) maxHeight;
                actualWidth = (int) maxWidth;
                actualHeight = actualHeight4;
            }
        }

        // The sample size is computed from the bounds still held in options; the flags after it
        // switch to a real decode.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB scratch buffer for decoding.
        options.inTempStorage = new byte[16384];
        try {
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception2) {
            exception2.printStackTrace();
        }
        // options now holds the size reported by the second decode, so these ratios stretch the
        // decoded bitmap to the target size, scaled about the canvas centre.
        float ratioX = ((float) actualWidth) / ((float) options.outWidth);
        float ratioY = ((float) actualHeight) / ((float) options.outHeight);
        float middleX = ((float) actualWidth) / 2.0f;
        float middleY = ((float) actualHeight) / 2.0f;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The bitmap is drawn centred at its own size, and the canvas matrix scales it to fill the
        // target.
        canvas.drawBitmap(bmp, middleX - ((float) (bmp.getWidth() / 2)), middleY - ((float) (bmp.getHeight() / 2)), new Paint(2));
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            // A missing orientation tag reads as 0 and leaves the matrix unrotated; the copy below
            // is made in every case.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90.0f);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180.0f);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270.0f);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // A 90 or 270 degree rotation swaps the output's width and height.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException exception3) {
            exception3.printStackTrace();
        }
        String strMyImagePath = getFilename();
        try {
            FileOutputStream out = new FileOutputStream(strMyImagePath);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (FileNotFoundException exception4) {
            exception4.printStackTrace();
        }
        return strMyImagePath;
    }

    /**
     * Takes the smaller of the two rounded ratios of actual to requested size, then raises it
     * until the sampled pixel count is at most twice the requested area. For 3000 by 4000 against
     * 1500 by 2000, both ratios round to 2, and 12,000,000 / 4 = 3,000,000 ≤ 6,000,000, so 2 is
     * returned.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round(((float) height) / ((float) reqHeight));
            int widthRatio = Math.round(((float) width) / ((float) reqWidth));
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // width * height is an int product, converted to float only afterwards.
        float totalPixels = (float) (width * height);
        float totalReqPixelsCap = (float) ((reqWidth * reqHeight) * 2);
        while (true) {
            if (totalPixels / ((float) (inSampleSize * inSampleSize)) <= totalReqPixelsCap) {
                return inSampleSize;
            }
            inSampleSize++;
        }
    }

    /**
     * Creates TMS/Images under external storage if it is absent and names the file after the
     * current time in milliseconds, so two calls within the same millisecond return the same path.
     */
    public String getFilename() {
        File file2 = new File(Environment.getExternalStorageDirectory().getPath(), "TMS/Images");
        if (!file2.exists()) {
            file2.mkdirs();
        }
        return file2.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * For a content URI, the _data column of the first row is read. When the resolver returns no
     * cursor, the URI's own path is used instead.
     */
    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex("_data"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once reply details are needed, refreshData is set false so resuming does not reload.
        // Otherwise, for an item fetched by id, the details are fetched again on every resume,
        // including the first, right after onCreate.
        if (refreshData && circularId != 0) {
            loadFromServer();
        }
    }

    /**
     * Returns the paths of imagesArray entries whose location type is empty; the picker receives
     * these as pre-selected files.
     */
    private ArrayList<String> getSelectedImagePaths() {
        ArrayList<String> filePaths = new ArrayList<>();
        for (SpotLightImages file : imagesArray) {
            if (TextUtils.isEmpty(file.getLocationType())) {
                filePaths.add(file.getAttachmentFileUrl());
            }
        }
        return filePaths;
    }

    /**
     * Asks for the first missing permission of storage (below API 33, which has no such grant) and
     * then camera, under request code 1, and returns false. It returns true only when both are
     * already granted, compared as != 0 against PERMISSION_GRANTED.
     */
    public boolean requestPermissions(Context currentContext) {
        PackageManager pm = currentContext.getPackageManager();
        if (Build.VERSION.SDK_INT < 33 && pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, currentContext.getPackageName()) != 0) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else if (pm.checkPermission(Manifest.permission.CAMERA, currentContext.getPackageName()) != 0) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Chooses one of four server methods: the fromList extra selects the ForParent variants, and
     * the six diary-like types select diary methods over circular ones.
     */
    private void loadFromServer() {
        CircularDetailsRequest request = new CircularDetailsRequest(this, listener, type);
        if (getIntent().hasExtra("fromList")) {

            if (type.equals("classwork") || type.equals("diary") || type.equals("homework")
                    || type.equals("classnote") || type.equals("project") || type.equals("assignment")) {
                request.setMethod("getDiaryDetailsForParent");
            } else {
                request.setMethod("getCircularDetailsForParent");
            }
        } else {
            if (type.equals("classwork") || type.equals("diary") || type.equals("homework")
                    || type.equals("classnote") || type.equals("project") || type.equals("assignment")) {
                request.setMethod("getSchoolsDiaryDetails");
            } else {
                request.setMethod("getSchoolsCircularDetails");
            }
        }
        // Only homework, assignment, classnote and classwork limit children to the student from
        // the student_id extra; every other case sends all students.
        if (getIntent().hasExtra("student_id")) {
            if (type.equals("homework") || type.equals("assignment") || type.equals("classnote") || type.equals("classwork")) {
                request.addParam("children", Student.getSelectedStudentForAPI(getIntent().getLongExtra("student_id", 0L)));
            } else {
                request.addParam("children", Student.getAllStudentForAPI());
            }
        } else {
            request.addParam("children", Student.getAllStudentForAPI());
        }

        request.addParam("id", circularId);

        if (!isNetworkAvailable()) {
            // As in every RPC request this class fires, setForceRequest follows connectivity.
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }
        request.fire();
    }

    /**
     * Asks for this item's question URLs for one question type, and questionListener opens them.
     * The id sent is circularId, which stays 0 when the item came in as a parcel.
     */
    private void getAttachmentQuestion(String qType) {
        showProgressWheel();
        AttachmentQuestionsRequest request = new AttachmentQuestionsRequest(this, questionListener);

        request.setMethod("getDiaryQuestionUrl");
        // Here any student_id extra selects that one student, whatever the type.
        if (getIntent().hasExtra("student_id")) {
            request.addParam("children", Student.getSelectedStudentForAPI(getIntent().getLongExtra("student_id", 0L)));
        } else {
            request.addParam("children", Student.getAllStudentForAPI());
        }

        request.addParam("id", circularId);
        request.addParam("q_type", qType);

        if (!isNetworkAvailable()) {
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }
        request.fire();
    }

    /**
     * Fetches the reply history for circularId; replyListener stores it in replyDetails and
     * rebuilds the timeline.
     */
    private void getStudentReply() {
        ReplyDetailsRequest request = new ReplyDetailsRequest(this, replyListener);

        request.setMethod("getStudentReplyDetails");
        if (getIntent().hasExtra("student_id")) {
            request.addParam("children", Student.getSelectedStudentForAPI(getIntent().getLongExtra("student_id", 0L)));
        } else {
            request.addParam("children", Student.getAllStudentForAPI());
        }

        request.addParam("id", circularId);

        if (!isNetworkAvailable()) {
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }
        request.fire();
    }

    /**
     * Builds an acknowledgement or reply request holding selected option ids for tagged requests,
     * remarks, attachment names, target children, the item id and a status.
     */
    private void acknowledgeToServer(int tag, String remarks) {
        AcknowledgeRequest request = new AcknowledgeRequest(this, acknowledgeListener);


        if (tag == REQUEST_TAG_ACKNOWLEDGE) {
            showProgressWheel();
            // An empty resultOptions sends no selected_options key at all.
            if (resultOptions.size() > 0) {
                JSONArray option = new JSONArray();
                for (CustomOptions opt : resultOptions) {
                    option.put(opt.getId());
                }
                request.addParam("selected_options", option);
            }
        }

        request.setRequestTag(tag);

        // A null remark is sent as an empty string.
        if (remarks != null) {
            request.addParam("remarks", remarks);
        } else {
            request.addParam("remarks", "");
        }

        try {
            // With attachments, each one is sent as its stored name with type firebase, and
            // children becomes the student from student_id, or 0 when that extra is absent.
            // Without attachments, all students are sent. Any exception in this block also falls
            // back to all students.
            if (attachmentsReplyAdapter.getData().size() != 0) {
                JSONArray jsonArray = new JSONArray();
                for (SpotLightImages row : attachmentsReplyAdapter.getData()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("name", row.getImageName());
                        jsonObject.put("type", "firebase");
                    } catch (JSONException e) {
                    }
                    jsonArray.put(jsonObject);
                }
                if (jsonArray.length() > 0) {
                    request.addParam("attachments", jsonArray);
                }

                request.addParam("children", Student.getSelectedStudentForAPI(getIntent().getLongExtra("student_id", 0L)));
            } else {
                request.addParam("children", Student.getAllStudentForAPI());
            }
        } catch (Exception e) {
            request.addParam("children", Student.getAllStudentForAPI());
        }


        // Five diary types switch to acknowledgeDiaryNote. Unlike loadFromServer's list, classnote
        // is not included, so it keeps the request's own method.
        if (type.equals("classwork") || type.equals("diary") || type.equals("homework")
                || type.equals("project") || type.equals("assignment")) {
            request.setMethod("acknowledgeDiaryNote");
        }

        // Reads this.circular, so the item must already be loaded.
        request.addParam("id", this.circular.getId());

        // REPLY items send the status reply; every other type sends acknowledged.
        if (acknowledgement.getType() == Acknowledgement.Type.REPLY) {
            request.addParam("status", "reply");
        } else {
            request.addParam("status", "acknowledged");
        }

        if (!isNetworkAvailable()) {
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }
        request.fire();
    }

    /**
     * Sends the reply with remarks, attachments, children, item id and a status derived from
     * replyDetails; the response goes to replySendListener.
     */
    private void studentReplyToServer(int tag, String remarks, String type) {
        SendStudentReplyRequest request = new SendStudentReplyRequest(this, replySendListener);

        if (remarks != null) {
            request.addParam("remarks", remarks);
        } else {
            request.addParam("remarks", "");
        }

        try {
            if (attachmentsReplyAdapter.getData().size() != 0) {
                JSONArray jsonArray = new JSONArray();
                for (SpotLightImages row : attachmentsReplyAdapter.getData()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Newly uploaded files carry the generated storage name, and entries
                        // without one fall back to their display name. An empty location type is
                        // sent as firebase.
                        if (TextUtils.isEmpty(row.getImageName())) {
                            jsonObject.put("name", row.getImageDisplayName());
                        } else {
                            jsonObject.put("name", row.getImageName());
                        }
                        if (TextUtils.isEmpty(row.getLocationType())) {
                            jsonObject.put("type", "firebase");
                        } else {
                            jsonObject.put("type", row.getLocationType());
                        }
                    } catch (JSONException e) {
                    }
                    jsonArray.put(jsonObject);
                }
                if (jsonArray.length() > 0) {
                    request.addParam("attachments", jsonArray);
                }

                request.addParam("children", Student.getSelectedStudentForAPI(getIntent().getLongExtra("student_id", 0L)));
            } else {
                request.addParam("children", Student.getAllStudentForAPI());
            }
        } catch (Exception e) {
            request.addParam("children", Student.getAllStudentForAPI());
        }



        request.addParam("id", this.circular.getId());

        // Pending with the button reading Update sends update, and pending otherwise sends reply.
        // Resubmit sends resubmit, and any other status sends no status key.
        if (replyDetails.getStatus().equalsIgnoreCase("pending")) {
            if (sendReply.getText().toString().equalsIgnoreCase("Update")) {
                request.addParam("status", "update");
            } else {
                request.addParam("status", "reply");
            }
        } else if (replyDetails.getStatus().equalsIgnoreCase("resubmit")) {
            request.addParam("status", "resubmit");
        }


        if (!isNetworkAvailable()) {
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }
        request.fire();
    }

    /**
     * Staff logins, and items whose acknowledged status is not exactly no, are refused with a
     * toast and no request is sent.
     */
    private void acknowledgeToServer(int tag) {
        if (!User.getInstance().isStaffLogin()) {
            if (this.circular.getAcknowledgedStatus().equals("no")) {
                // An empty remark is passed as null, which the overload sends as an empty string.
                if (resultRemark != null && !resultRemark.equalsIgnoreCase("")) {
                    acknowledgeToServer(tag, resultRemark);
                } else {
                    acknowledgeToServer(tag, null);
                }
            } else {
                Toast.makeText(this, "Action not permitted.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Operation not permitted.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a read receipt. It is skipped when the loaded item is already marked viewed, and it
     * falls back to circularId when no item is loaded.
     */
    private void acknowledgeReadToServer() {
        AcknowledgeRequest request = new AcknowledgeRequest(this, acknowledgeListener);
        if (this.circular != null) {
            if (this.circular.getViewStatus()) {
                return;
            }
            request.addParam("id", this.circular.getId());
        } else {
            request.addParam("id", circularId);
        }
        request.addParam("children", Student.getAllStudentForAPI());
        request.addParam("status", "read");
        // Uses the same five diary types as acknowledgeToServer.
        if ("classwork".equals(this.type) || "diary".equals(this.type) || "homework".equals(this.type)
                || type.equals("project") || type.equals("assignment")) {
            request.setMethod("acknowledgeDiaryNote");
        }
        if (!isNetworkAvailable()) {
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }
        request.fire();
    }

    /**
     * Handles both tagged acknowledgements and read receipts; only tagged ones hide the wheel and
     * the action buttons.
     */
    RPCRequest.OnResponseListener acknowledgeListener = new RPCRequest.OnResponseListener<String>() {
        @Override
        public void onSuccessResponse(RPCRequest request, String response) {
            sendReply.setEnabled(true);
            acknowledgeButton.setEnabled(true);
            if (request.getRequestTag() == REQUEST_TAG_ACKNOWLEDGE) {
                hideProgressWheel(true);
                // The success alert appears only when the response text is SUCCESS in any letter
                // case; the buttons below are hidden whatever the text says.
                if (response.equalsIgnoreCase("SUCCESS")) {
                    if (circular.getAcknowledgement().getType() == Acknowledgement.Type.REPLY) {
                        showAlert("Replied successfully.", "Success");
                    } else {
                        showAlert("Acknowledged successfully.", "Success");
                    }
                }
                acknowledgeButton.setVisibility(View.GONE);
                sendReply.setVisibility(View.GONE);
                attachButton.setVisibility(View.GONE);
            }
            // Set on every successful response, read receipts included.
            App.needToUpdateHome = true;
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            sendReply.setEnabled(true);
            acknowledgeButton.setEnabled(true);
            if (request.getRequestTag() == REQUEST_TAG_ACKNOWLEDGE) {
                hideProgressWheel(true);
            }
        }
    };

    /**
     * After a sent reply, clears the server attachments and the adapter's list, hides the reply
     * form and shows the response text. Dismissing the alert fetches the reply again so the
     * timeline shows it.
     */
    RPCRequest.OnResponseListener replySendListener = new RPCRequest.OnResponseListener<String>() {
        @Override
        public void onSuccessResponse(RPCRequest request, String response) {
            imgFromServer.clear();
            attachmentsReplyAdapter.getData().clear();
            sendReply.setVisibility(View.GONE);
            attachButton.setVisibility(View.GONE);
            commentsText.setVisibility(View.GONE);
            acknowledgeText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            sendReply.setEnabled(true);
            hideProgressWheel(true);
            showAlert(response, "Success", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getStudentReply();
                }
            });
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            sendReply.setEnabled(true);
            hideProgressWheel(true);
        }
    };

    /**
     * Stores the fetched item in both circular and list before rendering; a null response leaves
     * the screen unchanged.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<Circular>() {
        @Override
        public void onSuccessResponse(RPCRequest request, Circular response) {
            circular = response;
            list = response;
            hideProgressWheel(true);
            if (list != null) {
                loadDetailView(list);
            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            hideProgressWheel(true);
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            // Retry shows the wheel, calls loadFromServer again and hides the message; a new
            // failure presents the message again.
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage flashMessage) {
                    showProgressWheel();
                    loadFromServer();
                    CircularDetailTimelineViewActivity.this.flashMessage.hide(true);
                }
            });
            flashMessage.present();

        }
    };

    RPCRequest.OnResponseListener replyListener = new RPCRequest.OnResponseListener<StudentReplyDetails>() {
        @Override
        public void onSuccessResponse(RPCRequest request, StudentReplyDetails response) {
            // The status goes into the static replyStatus, which uploadImage sends with the next
            // reply.
            replyStatus = response.getStatus();
            replyDetails = response;
            // Resets the reply attachments to imageArray before deciding the layout.
            attachmentsReplyAdapter.setData(imageArray);
            attachmentsReplyAdapter.notifyDataSetChanged();
            if (response.getStatus().equalsIgnoreCase("pending")) {
                // Needs at least one timeline entry, and only the first one is checked for
                // attachments. For a pending reply, the empty reply form is shown only when that
                // entry has none.
                if (((TimeLineModel) response.getTimeLineModels().get(0)).getSpotLightImages().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    acknowledgeButton.setVisibility(View.GONE);
                    sendReply.setVisibility(View.VISIBLE);
                    attachButton.setVisibility(View.VISIBLE);
                    acknowledgeText.setVisibility(View.VISIBLE);
                    commentsText.setVisibility(View.VISIBLE);
                    commentsText.setText("Reply :-");
                }
            } else if (response.getStatus().equalsIgnoreCase("resubmit")) {
                recyclerView.setVisibility(View.VISIBLE);
                acknowledgeButton.setVisibility(View.GONE);
                sendReply.setVisibility(View.VISIBLE);
                commentsText.setVisibility(View.VISIBLE);
                attachButton.setVisibility(View.VISIBLE);
                acknowledgeText.setVisibility(View.VISIBLE);
                commentsText.setText("Resubmit Reply :-");

            } else {
                sendReply.setVisibility(View.GONE);
                attachButton.setVisibility(View.GONE);
                commentsText.setVisibility(View.GONE);
                acknowledgeText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            // An entry with attachments shows the timeline, even in the pending case above.
            if (((TimeLineModel) response.getTimeLineModels().get(0)).getSpotLightImages().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
            }


            // A new adapter is built on every response, so later notify calls in loadDetailView
            // reach this one.
            timeLineModelList = response.getTimeLineModels();
            timeLineAdapter = new TimeLineAdapter(CircularDetailTimelineViewActivity.this, timeLineModelList);
            recyclerView.setAdapter(timeLineAdapter);
            timeLineAdapter.notifyDataSetChanged();


        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            sendReply.setEnabled(true);
            acknowledgeButton.setEnabled(true);
            if (request.getRequestTag() == REQUEST_TAG_ACKNOWLEDGE) {
                hideProgressWheel(true);
            }
        }
    };

    RPCRequest.OnResponseListener questionListener = new RPCRequest.OnResponseListener<ArrayList<AttachmentQuestion>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<AttachmentQuestion> response) {
            hideProgressWheel(true);
            // Stored so that showQnAlert can index the chosen question.
            attachmentQuestions = response;
            // Offers a choice only when there are several questions. An empty list opens nothing.
            if (attachmentQuestions.size() > 1) {
                showQnAlert();
            } else if (!attachmentQuestions.isEmpty()) {
                Intent intent = new Intent(CircularDetailTimelineViewActivity.this, AttachmentQuestionActivity.class);
                intent.putExtra("url", attachmentQuestions.get(0).getUrl());
                startActivity(intent);
            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            hideProgressWheel(true);
        }
    };

    /**
     * Fills the header, message, dates and class, then sets up the acknowledgement controls, reply
     * fetch, attachment lists and read receipt for the given item.
     */
    public void loadDetailView(Circular circular) {
        TextView fromText = (TextView) findViewById(R.id.from);
        if (circular != null) {
            fromText.setText(circular.getName());
        }

        TagGroup tagGroup = (TagGroup) findViewById(R.id.subject_tag);
        ArrayList<String> subject = new ArrayList<>();
        if (circular.getSubjectName() != null) {
            subject.add(circular.getSubjectName());
            tagGroup.setTags(subject);
        } else {
            tagGroup.setVisibility(View.GONE);
        }

        WebView messageWebView = (WebView) findViewById(R.id.message);
        if (circular.getDescription() == null) {
            findViewById(R.id.message_boottom_line).setVisibility(View.GONE);
            messageWebView.setVisibility(View.GONE);
        } else {
            messageWebView.setWebViewClient(new WebViewClient());
            messageWebView.getSettings().setSupportZoom(true);
            messageWebView.getSettings().setBuiltInZoomControls(true);
            messageWebView.getSettings().setDisplayZoomControls(false);
            final String base64WebView =
                    circular.getDescription().replace("\n", "<br>");
            messageWebView.loadDataWithBaseURL(null, base64WebView, "text/html; charset=utf-8", "UTF-8", null);
        }

        // Open web links in an external viewer instead of inside the WebView
        messageWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Other URLs, and a null one, return false so the WebView loads them itself. This
                // client replaces the one set above, even when the message view is hidden.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }
        });

        TextView timeText = (TextView) findViewById(R.id.time);
        timeText.setText(circular.getDetailDisplayDate());

        TextView toDateText = (TextView) findViewById(R.id.to_date);
        if (circular.getDetailDisplayToDate() != null) {
            // A null due date leaves the field's layout text in place.
            toDateText.setText(String.format("%s", "Due date: " + circular.getDetailDisplayToDate()));
        }

        TextView classNameText = (TextView) findViewById(R.id.class_name);
        if (circular.getClassName() != null) {
            classNameText.setText(String.format("Class : %s", circular.getClassName()));
        } else {
            classNameText.setVisibility(View.GONE);
        }

        if (circular.getAcknowledgement() != null && circular.getAcknowledgement().getType() != null) {
            acknowledgement = circular.getAcknowledgement();
            // Only exactly yes hides the action buttons; any other status shows the action that
            // matches the type.
            if (circular.getAcknowledgedStatus().equals("yes")) {
                acknowledgeButton.setVisibility(View.GONE);
                sendReply.setVisibility(View.GONE);
                attachButton.setVisibility(View.GONE);
                commentsText.setVisibility(View.VISIBLE);
            } else {
                // If anything fails while choosing, the acknowledge button is shown instead.
                try {
                    commentsText.setVisibility(View.GONE);
                    if (acknowledgement.getType() == Acknowledgement.Type.REPLY) {
                        acknowledgeButton.setVisibility(View.GONE);
                        sendReply.setVisibility(View.VISIBLE);
                        attachButton.setVisibility(View.VISIBLE);
                    } else {
                        acknowledgeButton.setVisibility(View.VISIBLE);
                        sendReply.setVisibility(View.GONE);
                        attachButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    acknowledgeButton.setVisibility(View.VISIBLE);
                    sendReply.setVisibility(View.GONE);
                    attachButton.setVisibility(View.GONE);
                }
            }

            // Multiple-choice options get checkboxes and single-choice options get radio buttons.
            // Acknowledge-only and reply items get the remark field.
            if (acknowledgement.getType() == Acknowledgement.Type.CUSTOM_OPTIONS_MULTIPLE) {
                try {
                    loadCheckboxes(circular);
                } catch (NullPointerException e) {
                    Log.d("NullPointerException", e.getMessage());
                }
            } else if (acknowledgement.getType() == Acknowledgement.Type.CUSTOM_OPTIONS_SINGLE) {
                commentsText.setVisibility(View.GONE);
                loadRadioButtons(circular);
            } else if (acknowledgement.getType() == Acknowledgement.Type.ACKNOWLEDGE_ONLY) {
                loadTextArea(false);
            } else if (acknowledgement.getType() == Acknowledgement.Type.REPLY) {
                commentsText.setText("Reply :-");
                // For a reply, the remark field is hidden only when the item is already
                // acknowledged and has no parent remarks.
                if (TextUtils.isEmpty(circular.getParentRemarks()) && circular.getAcknowledgedStatus().equalsIgnoreCase("yes")) {
                    loadTextArea(true);
                } else {
                    loadTextArea(false);
                }
            }
        }

        // Items marked as needing a reply fetch their reply history, which fills replyDetails for
        // sending and editing.
        if (circular.getReplyRequired() != null && circular.getReplyRequired().equalsIgnoreCase("yes")) {
            refreshData = false;
            getStudentReply();
        }

        if (circular.getArticleAssets() != null && circular.getArticleAssets().size() > 0) {
            RecyclerView attachmentsListView = (RecyclerView) findViewById(R.id.attachments_list);
            attachmentsListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            attachmentsAdapter = new AttachmentsListAdapter(this);
            attachmentsListView.setAdapter(attachmentsAdapter);
            attachmentsAdapter.setData(circular.getArticleAssets());
        }

        // setData runs before the notify call. If timeLineAdapter does not exist yet, the notify
        // throws into the empty catch after the reply assets are already set.
        try {
            if (acknowledgement.getReplyAssets() != null && acknowledgement.getReplyAssets().size() > 0) {
                attachmentsReplyAdapter.setData(acknowledgement.getReplyAssets());
                timeLineAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }

        // Read receipts go out only for non-staff users and unviewed items;
        // acknowledgeReadToServer checks the viewed flag again.
        if (!circular.getViewStatus() && !User.getInstance().isStaffLogin()) {
            acknowledgeReadToServer();
            acknowledgement = circular.getAcknowledgement();
        }
    }

    /**
     * Option n goes to checkbox n, and getCheckBox returns 0 for any option past the sixth. Each
     * checked state comes from the option's selected flag.
     */
    public void loadCheckboxes(Circular circular) {
        int i = 1;
        for (CustomOptions customOptions : circular.getAcknowledgement().getCustomOptions()) {
            CheckBox checkboxView = (CheckBox) findViewById(getCheckBox(i));
            checkboxView.setText(customOptions.getTitle());
            checkboxView.setVisibility(View.VISIBLE);
            checkboxView.setChecked(customOptions.isSelected());
            i++;
        }
    }

    /**
     * Uses the same layout as loadCheckboxes, for up to six radio buttons inside radioGrp, which
     * the acknowledge click reads.
     */
    public void loadRadioButtons(Circular circular) {
        radioGroup = (RadioGroup) findViewById(R.id.radioGrp);
        radioGroup.setVisibility(View.VISIBLE);
        int i = 1;
        for (CustomOptions customOptions : circular.getAcknowledgement().getCustomOptions()) {
            RadioButton radioButton = (RadioButton) findViewById(getRadioButton(i));
            radioButton.setText(customOptions.getTitle());
            radioButton.setVisibility(View.VISIBLE);
            radioButton.setChecked(customOptions.isSelected());

            i++;
        }
    }

    /**
     * Fills the remark field from the item's parent remarks. With no remark, the field stays
     * editable and is hidden when b is true; with a remark, it is locked and shown in black.
     */
    public void loadTextArea(boolean b) {
        acknowledgeText.setVisibility(View.VISIBLE);
        if (circular != null) {
            acknowledgeText.setText(circular.getParentRemarks());
            if (circular.getParentRemarks().equalsIgnoreCase("")) {
                if (b) {
                    acknowledgeText.setVisibility(View.GONE);
                }
                acknowledgeText.setEnabled(true);
            } else {
                acknowledgeText.setEnabled(false);
                acknowledgeText.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    public void onClick(View v) {
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });

        imgFromServer.clear();
        imgFromServer.addAll(((TimeLineModel) replyDetails.getTimeLineModels().get(0)).getSpotLightImages());

        attachmentsReplyAdapter.setData(((TimeLineModel) replyDetails.getTimeLineModels().get(0)).getSpotLightImages());
        acknowledgeText.setVisibility(View.VISIBLE);
        acknowledgeText.setText(((TimeLineModel) replyDetails.getTimeLineModels().get(0)).getParentReply());
        acknowledgeText.setEnabled(true);
        acknowledgeButton.setVisibility(View.GONE);
        sendReply.setVisibility(View.VISIBLE);
        attachButton.setVisibility(View.VISIBLE);
        commentsText.setVisibility(View.VISIBLE);
        sendReply.setText("Update");
        commentsText.setText("Update Reply :-");
    }

    /**
     * Maps a 1-based option position to one of six checkbox ids; any other position gives 0.
     */
    public int getCheckBox(int index) {
        switch (index) {
            case 1:
                return R.id.checkbox1;
            case 2:
                return R.id.checkbox2;
            case 3:
                return R.id.checkbox3;
            case 4:
                return R.id.checkbox4;
            case 5:
                return R.id.checkbox5;
            case 6:
                return R.id.checkbox6;
            default:
                return 0;
        }
    }

    /**
     * Radio-button counterpart of getCheckBox, with the same 1 to 6 range and 0 otherwise.
     */
    public int getRadioButton(int index) {
        switch (index) {
            case 1:
                return R.id.radio1;
            case 2:
                return R.id.radio2;
            case 3:
                return R.id.radio3;
            case 4:
                return R.id.radio4;
            case 5:
                return R.id.radio5;
            case 6:
                return R.id.radio6;
            default:
                return 0;
        }
    }

    @Override
    public void removeAttachmentFromServer(SpotLightImages row) {
        if (imgFromServer.size() > 0) {
            for (int j = 0; j < imgFromServer.size(); j++) {
                if (row.getAttachmentFileUrl().equalsIgnoreCase(imgFromServer.get(j).getAttachmentFileUrl())) {
                    imgFromServer.remove(j);
                }
            }
        }
    }

    @Override
    public void onClick(View v, String type) {
        getAttachmentQuestion(type);
    }

}
