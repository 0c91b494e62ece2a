/*
 * Runs a chat screen for one conversation, in one of two modes chosen by the launch intent. With
 * an "id" extra it loads and sends group messages through the combined-message requests; otherwise
 * it loads and sends one-to-one messages for the StudentTeacher passed in the intent. The response
 * listener fields refill the shared MessageAdapter and then report the messages as read or seen to
 * the server. For voice notes, RecordView callbacks drive a MediaRecorder that MediaRecorderReady
 * builds and points at uploadFile; when recording finishes, that file is uploaded to Firebase
 * Storage and shown as an audio row. A text watcher swaps the send and record buttons so that only
 * one of them is visible at a time.
 */
package com.talrirex.uis.messages;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.messageCombined.api.GetCombinedMessages;
import com.talrirex.uis.messageCombined.api.SendGroupMessageToServer;
import com.talrirex.uis.messageCombined.api.SendMsgReadStatus;
import com.talrirex.uis.messageCombined.models.AllMessage;
import com.talrirex.uis.messages.adapter.MessageAdapter;
import com.talrirex.uis.messages.api.GetChatMessages;
import com.talrirex.uis.messages.api.SendMessage;
import com.talrirex.uis.messages.api.UpdateSeenRequest;
import com.talrirex.uis.messages.model.Message;
import com.talrirex.uis.messages.model.MessageGroup;
import com.talrirex.uis.messages.model.MessageN;
import com.talrirex.uis.messages.model.StudentTeacher;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;
import com.devlomi.record_view.OnBasketAnimationEnd;
import com.devlomi.record_view.OnRecordListener;
import com.devlomi.record_view.RecordButton;
import com.devlomi.record_view.RecordView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcels;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class ChatMainActivity extends BaseActivity {

    EditText editText;
    ImageButton send;
    ListView listView;
    MessageAdapter messageAdapter;
    private FlashMessage flashMessage;
    /**
     * Holds the latest one-to-one response; each successful load replaces it with the new list.
     */
    ArrayList<MessageN> list = new ArrayList<>();
    /**
     * Holds the latest group response, replaced on every successful combined load.
     */
    ArrayList<AllMessage> allMessages = new ArrayList<>();
    MessageGroup studentModel;
    /**
     * Set once in onCreate: true when the intent has an "id" extra, which makes the send button
     * use pushMessage instead of sendMessageToServer.
     */
    boolean fromAllMsg = false;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to pick out
     * this screen's request.
     */
    public static final int RequestPermissionCode = 1;
    MediaPlayer mediaPlayer;
    MediaRecorder mediaRecorder;
    Random random;
    /**
     * A directory path ending in a slash, set in onStart before MediaRecorderReady runs; it stays
     * null until the first recording starts, so MediaRecorderReady must only run after it is set.
     */
    String AudioSavePathInDevice = null;
    /**
     * The letters that random file-name prefixes are drawn from; its length bounds the random
     * index in CreateRandomAudioFileName.
     */
    String RandomAudioFileName = "ABCDEFGHIJKLMNOP";
    /**
     * Stays null when the intent carries no parcel; the one-to-one requests and the sender
     * comparison in listener call its methods, so one-to-one mode depends on it being present.
     */
    StudentTeacher studentTeacher;
    /**
     * Written by MediaRecorderReady and read by onFinish, so it always names the file of the
     * latest recorder that was built.
     */
    File uploadFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_main);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        // When the parcel extra is absent this yields null, and the title falls back to the
        // generic messages title below.
        studentTeacher = Parcels.unwrap(getIntent().getParcelableExtra("StudentTeacher_PARCEL_KEY"));

        if (studentTeacher != null) {
            setTitle(studentTeacher.getTeacher().getName());
        } else {
            setTitle(getString(R.string.messages_page_title));
        }

        flashMessage = findViewById(R.id.flash_message);
        editText = findViewById(R.id.editText);
        send = findViewById(R.id.send);
        listView = findViewById(R.id.messages_view);
        messageAdapter = new MessageAdapter(this);

        listView.setAdapter(messageAdapter);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text made only of whitespace is ignored, so nothing is sent and the field is not
                // cleared.
                if (editText.getText().toString().trim().length() > 0) {
                    if (!fromAllMsg) {
                        sendMessageToServer(true, editText.getText().toString());
                    } else {
                        pushMessage(editText.getText().toString());
                    }

                    // Clearing the field fires the text watcher, which hides send and shows the
                    // record button again.
                    editText.getText().clear();
                    // Scrolls to the last row that is already in the list; the sent message only
                    // appears after the reload triggered by the send listener.
                    listView.setSelection(listView.getCount() - 1);
                }
            }
        });

        // The group conversation is identified by the "id" extra; its "time" extra is passed along
        // with it.
        if (getIntent().hasExtra("id")) {
            fromAllMsg = true;
            loadAllMessages(getIntent().getStringExtra("time"), getIntent().getStringExtra("id"));
        } else {
            fromAllMsg = false;
            loadFromServer(true);
        }

        final RecordView recordView = (RecordView) findViewById(R.id.record_view);
        final RecordButton recordButton = (RecordButton) findViewById(R.id.record_button);
        // Links the button to the view so that pressing and sliding the button drives the
        // OnRecordListener callbacks below.
        recordButton.setRecordView(recordView);

        //prevent recording under one Second
        recordView.setLessThanSecondAllowed(false);

        // The text field starts empty, so the record button is shown first; afterwards the text
        // watcher keeps the two buttons in step.
        send.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);

        random = new Random();
        // Asks for storage and microphone access as soon as the screen opens; the answer is
        // handled in onRequestPermissionsResult.
        requestPermission();

        recordView.setOnRecordListener(new OnRecordListener() {
            @Override
            public void onStart() {
                // Recording needs both permissions. Without them no recorder is built and access
                // is asked for again, yet the record view below is still shown.
                if (checkPermission()) {

                    // The recording is written under a fixed folder on external storage;
                    // MediaRecorderReady creates that folder if it does not exist.
                    AudioSavePathInDevice =
                            Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                                    "TMS/Sent/";

                    MediaRecorderReady();

                    try {
                        // prepare must succeed before start; a failure here is only logged, and
                        // the stop call in onFinish then throws, so nothing gets uploaded.
                        mediaRecorder.prepare();
                        mediaRecorder.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Toast.makeText(ChatMainActivity.this, "Recording started", Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
                recordView.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                Log.d("RecordView", "onStart");
            }

            @Override
            public void onCancel() {
                //On Swipe To Cancel
                releaseRecorder();
                Log.d("RecordView", "onCancel");

            }

            @Override
            public void onFinish(long recordTime) {
                // Puts the text input back in place of the record view before the recorder is
                // stopped.
                recordView.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                //Stop Recording..
                try {
                    // stop() throws a RuntimeException when nothing valid was recorded or the
                    // recorder was never started, for example when permission was missing in
                    // onStart; mediaRecorder is null if onStart never ran with permission. Nothing
                    // is uploaded then.
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                }
                // Uploads the file the recorder just wrote.
                uploadAudio(uploadFile);

                // This toast shows as soon as the upload has been started, before the upload
                // itself has finished.
                Toast.makeText(ChatMainActivity.this, "Recording Completed", Toast.LENGTH_LONG).show();

                // recordTime is in milliseconds and is only logged here.
                String time = String.valueOf(recordTime);
                Log.d("RecordView", "onFinish");

                Log.d("RecordTime", time);
            }

            @Override
            public void onLessThanSecond() {
                //When the record time is less than One Second
                releaseRecorder();
                Log.d("RecordView", "onLessThanSecond");
            }
        });

        // After the swipe-to-cancel basket animation ends, the text input comes back in place of
        // the record view.
        recordView.setOnBasketAnimationEndListener(new OnBasketAnimationEnd() {
            @Override
            public void onAnimationEnd() {
                recordView.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text at all, including spaces, shows send; an empty field shows the record
                // button.
                if (editable.length() > 0) {
                    recordButton.setVisibility(View.GONE);
                    send.setVisibility(View.VISIBLE);
                } else {
                    recordButton.setVisibility(View.VISIBLE);
                    send.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Stops and frees the recorder, then sets the field to null so that later calls skip it. stop
     * throws when nothing valid was recorded; that is logged and release still runs. Calling it
     * again does nothing once the field is null.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Stores the file at the bucket root under its file name with all whitespace removed, so a
     * later file with the same name replaces the stored object. An indeterminate progress dialog
     * stays up until either listener dismisses it.
     */
    private void uploadAudio(File uploadFile) {

        FirebaseStorage storage = FirebaseStorage.getInstance("gs://YOUR_PROJECT_ID.appspot.com");
        //get reference to the storage object
        StorageReference storageRef = storage.getReference();
        Uri file = Uri.fromFile(uploadFile);
        String trimmedString = file.getLastPathSegment().replaceAll("\\s+","");
        long timeStamp = System.currentTimeMillis();
        //reference to the location of the file to be stored, named after the file
        StorageReference reference = storageRef.child(trimmedString);
        final UploadTask uploadTask = reference.putFile(file);
        // listen for errors and completion of the upload
        final ProgressDialog dialog= ProgressDialog.show(ChatMainActivity.this,"","Uploading audio...",true);
        // On failure the dialog is closed and no row is added; the user sees no message.
        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                dialog.dismiss();
                uploadTask.cancel();
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                dialog.dismiss();
                // The sent voice note is shown as an own audio row that plays the recorded file.
                messageAdapter.add(new Message("", true, "read", new SimpleDateFormat("hh:mm a").format(new Date()), "audio", uploadFile.getAbsolutePath()));
                Toast.makeText(ChatMainActivity.this, "Uploaded.", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Requires AudioSavePathInDevice to be set. A failed mkdirs is only logged, so the later
     * prepare call can fail on the missing folder.
     */
    public void MediaRecorderReady() {
        File file = new File(AudioSavePathInDevice);
        //check if folder tree exists. If not, then create it
        if(!file.exists()) {
            if(file.mkdirs()) {

            } else {
                Log.e("ALERT","could not create the directories");
            }
        }
        // Each recording gets a fresh five-letter prefix drawn from RandomAudioFileName, for
        // example "KBAPD" gives "KBAPDAudioRecording.mp3", so earlier recordings are not
        // overwritten; the recorder writes to uploadFile, and that file is uploaded.
        uploadFile = new File(AudioSavePathInDevice + CreateRandomAudioFileName(5) + "AudioRecording.mp3");
        // The setters run in the order MediaRecorder requires: audio source, then output format,
        // then encoder, then output file. prepare and start are left to the caller.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(uploadFile.getAbsolutePath());
    }

    /**
     * Appends the given number of letters, each picked uniformly from RandomAudioFileName. A count
     * of 0 returns an empty string; a negative count throws from the StringBuilder constructor.
     */
    public String CreateRandomAudioFileName(int string) {
        StringBuilder stringBuilder = new StringBuilder( string );
        int i = 0 ;
        while(i < string ) {
            stringBuilder.append(RandomAudioFileName.
                    charAt(random.nextInt(RandomAudioFileName.length())));
            i++ ;
        }
        return stringBuilder.toString();
    }

    /**
     * The permissions are requested in the order storage, then microphone, and
     * onRequestPermissionsResult reads the grant results by those positions.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(ChatMainActivity.this, new
                String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case RequestPermissionCode:
                // An empty result array, which happens when the request is interrupted, is skipped
                // without any message.
                if (grantResults.length > 0) {
                    boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean RecordPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    // When both are granted nothing else happens, so the user has to start the
                    // recording again.
                    if (StoragePermission && RecordPermission) {
                    } else {
                        Toast.makeText(ChatMainActivity.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }

                break;
        }
    }

    /**
     * Returns true only when both storage and microphone access are granted.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Fires the combined-message request for conversation converId; listener1 then replaces
     * everything shown in the adapter.
     */
    private void loadAllMessages(String lastMsgTime, String converId) {
        GetCombinedMessages allMessages = new GetCombinedMessages(this, listener1);
        allMessages.addParam("conversationId",converId);
        allMessages.addParam("fromTime","2018-01-01T06:59:30.998Z");
        allMessages.fire();
    }

    /**
     * Reports the group conversation as read, using the sender, conversation id and last message
     * time from the intent; the listener is null, so the reply is not handled.
     */
    private void sendReadStatusAll() {
        SendMsgReadStatus allMessages = new SendMsgReadStatus(this,null);
        allMessages.addParam("sender_id", getIntent().getStringExtra("from"));
        allMessages.addParam("conversationId",getIntent().getStringExtra("id"));
        allMessages.addParam("lastMessageTime",getIntent().getStringExtra("time"));
        allMessages.fire();
    }

    /**
     * Sends the text as a student to a single recipient, the "to" extra, wrapped in a JSON array.
     * On success sendListener1 reloads the whole conversation, and that reload shows the new
     * message.
     */
    private void pushMessage(String message) {
        SendGroupMessageToServer allMessages = new SendGroupMessageToServer(this, sendListener1);
        allMessages.addParam("sender_id", getIntent().getStringExtra("from"));
        allMessages.addParam("conversationId",getIntent().getStringExtra("id"));
        allMessages.addParam("sender_type","student");
        allMessages.addParam("message",message);
        JSONArray a = new JSONArray();
        a.put(getIntent().getStringExtra("to"));
        allMessages.addParam("recipient_ids",a);
        allMessages.fire();
    }

    RPCRequest.OnResponseListener sendListener1 = new RPCRequest.OnResponseListener<JSONObject>() {

        @Override
        public void onSuccessResponse(RPCRequest request, JSONObject object) {
            loadAllMessages(getIntent().getStringExtra("time"), getIntent().getStringExtra("id"));
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.present();
        }

    };

    /**
     * Clears the adapter and rebuilds it from the response. A message counts as the user's own
     * when its sender id equals the "from" extra, ignoring case. Times go through utcToLocal, and
     * the list ends by reporting read status.
     */
    RPCRequest.OnResponseListener listener1 = new RPCRequest.OnResponseListener<ArrayList<AllMessage>>() {

        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<AllMessage> response) {

            flashMessage.hide(true);

            allMessages = response;
            messageAdapter.clear();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a");
            for (AllMessage m : response) {
                if(m.getSender().getId().equalsIgnoreCase(getIntent().getStringExtra("from"))){
                    Message message = new Message(m.getMessage(), true, "read", utcToLocal(m.getTime()), "text", "");
                    messageAdapter.add(message);
                }else{
                    Message message = new Message(m.getMessage(), false, "read", utcToLocal(m.getTime()), "text", "");
                    messageAdapter.add(message);
                }
                }

            // The scroll is posted so that it runs after the ListView has taken in the newly added
            // rows.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(messageAdapter.getCount() - 1);
                }
            });

            sendReadStatusAll();


        }

        // An error leaves the current list as it is and shows nothing to the user.
        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
        }

    };


    /**
     * The force flag matches network availability, so the request is only forced when the device
     * is online.
     */
    private void loadFromServer(boolean forceRequest) {
        GetChatMessages commentsRequest = new GetChatMessages(this, studentTeacher, listener);
        if (!isNetworkAvailable())
            commentsRequest.setForceRequest(false);
        else
            commentsRequest.setForceRequest(true);

        commentsRequest.fire();
    }

    RPCRequest.OnResponseListener sendListener = new RPCRequest.OnResponseListener<String>() {

        @Override
        public void onSuccessResponse(RPCRequest request, String response) {
            Log.d("chatdebug","chatdebug in respone listner");
            // The thread is loaded again so the sent message appears in the list.
            if(response.equalsIgnoreCase("SUCCESS")){
                messageAdapter.clear();
                loadFromServer(true);
            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            // Error type 7 gets no retry button; all other errors offer a retry that sends the
            // message again.
            if (error.getErrorType() != 7) {
                flashMessage.setReTryButtonText("Try again");
                flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                    @Override
                    public void onClicked(FlashMessage message) {
                        request.fire();
                        flashMessage.hide(true);
                    }
                });
            }
            flashMessage.present();
        }
    };

    /**
     * Appends one row per message. A message counts as the user's own when its sender id equals
     * the StudentTeacher id as a string, ignoring case; for example, id 42 matches a sender id of
     * "42". Times are formatted with the yyyy-MM-dd HH:mm a pattern.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<MessageN>>() {

        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<MessageN> response) {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm a");

            list = response;

            // Unlike the group listener, this one does not clear the adapter; the send listener
            // clears it before reloading.
            for (MessageN m : response) {
                if (m.getSenderid().equalsIgnoreCase(String.valueOf(studentTeacher.getId()))) {
                    Log.d("dat tim is vvvvvv", m.getDateTime().toString());
                    Message message = new Message(m.getMessage(), true, "read", sdf.format(m.getDateTime()),"text","");
                    messageAdapter.add(message);
                } else {
                    Log.d("dat tim is vvvvvv", m.getDateTime().toString());
                    Message message = new Message(m.getMessage(), false, "read", sdf.format(m.getDateTime()),"text","");
                    messageAdapter.add(message);
                }
            }

            // Every successful one-to-one load is followed by a seen update for this
            // StudentTeacher.
            updateSeenToServer();


        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            if (error.getErrorType() != 7) {
                flashMessage.setReTryButtonText("Try again");
                flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                    @Override
                    public void onClicked(FlashMessage message) {
                        // The retry reloads the whole thread, and its rows are appended to the
                        // ones already in the adapter.
                        loadFromServer(true);
                        flashMessage.hide(true);
                    }
                });
            }
        }

    };

    /**
     * Sends one text message to the StudentTeacher's thread; on a "SUCCESS" reply, sendListener
     * clears the list and loads it again.
     */
    private void sendMessageToServer(boolean forceRequest, String message) {
        SendMessage commentRequest = new SendMessage(this, studentTeacher, message, sendListener);
        if (!isNetworkAvailable())
            commentRequest.setForceRequest(false);
        else
            commentRequest.setForceRequest(true);

        commentRequest.fire();
    }

    /**
     * Parses the string as a UTC time with a numeric zone offset and returns null when parsing
     * fails. The returned Date is an instant, so resetting the formatter's zone afterwards does
     * not change it.
     */
    public static Date setDateTimeString(String pDateString)
    {
        SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        output.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date d = null;
        try
        {
            d = output.parse(pDateString);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        output.setTimeZone(TimeZone.getDefault());
        return d;
    }

    /**
     * Returns the input string unchanged when it cannot be parsed. Otherwise the instant is
     * formatted as dd-MM-yyyy hh:mm a by a formatter with no zone set, which uses the device time
     * zone, so the row shows local time.
     */
    private static String utcToLocal(String utcTime) {
        // Create a date formatter using your format string
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        // Parse the UTC date
        try {
            Date d = dateFormat.parse(utcTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date testDate = null;
        try {
            testDate = dateFormat.parse(utcTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (testDate == null) {
            return utcTime;
        }

        // The Calendar round trip keeps the same instant; only the final formatter decides which
        // time zone is displayed.
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeZone(TimeZone.getTimeZone("UTC"));
        mCal.setTime(testDate);
        Date finalTestDate = mCal.getTime();

        SimpleDateFormat simpl = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        String formattedDate = simpl.format(finalTestDate);
        return formattedDate;
    }

    /**
     * Tells the server that this StudentTeacher's messages have been seen, forcing the request
     * only when the network is available.
     */
    private void updateSeenToServer() {
        UpdateSeenRequest commentRequest = new UpdateSeenRequest(this, studentTeacher, updateSeenListener);
        if (!isNetworkAvailable())
            commentRequest.setForceRequest(false);
        else
            commentRequest.setForceRequest(true);

        commentRequest.fire();
    }

    /**
     * A successful reply needs no further action. On an error, the retry reloads the one-to-one
     * thread, and that reload sends the seen update again once it succeeds.
     */
    RPCRequest.OnResponseListener updateSeenListener = new RPCRequest.OnResponseListener<String>() {

        @Override
        public void onSuccessResponse(RPCRequest request, String response) {
            Log.d("chatdebug","chatdebug in update seen listner");
            if(response.equalsIgnoreCase("SUCCESS")){

            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            if (error.getErrorType() != 7) {
                flashMessage.setReTryButtonText("Try again");
                flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                    @Override
                    public void onClicked(FlashMessage message) {
                        loadFromServer(true);
                        flashMessage.hide(true);
                    }
                });
            }
        }
    };
}
