/*
 * Runs a chat screen between the selected student and the class teacher, kept fresh by polling.
 * onCreate starts a Handler loop that calls getAllMessages every second, and each reply comes back
 * to this activity's onSuccessResponse. That method fills the teacher header and stores
 * classTeacherId, which sendMessage needs before it will send. Sent messages report to the
 * separate listener field: a success triggers an immediate refresh, and a failure stops polling
 * and shows the flash message. A student change clears the adapter and fetches again.
 */
package com.talrirex.uis.messages;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.messages.adapter.MessageListAdapter;
import com.talrirex.uis.messages.api.GetAllMessages;
import com.talrirex.uis.messages.api.SendMessage;
import com.talrirex.uis.messages.model.MessageModel;
import com.talrirex.uis.messages.model.StudentTeacher;
import com.talrirex.uis.modals.Teacher;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.utils.FlashMessage;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashSet;

public class MessageListActivity extends BaseActivity
        implements BaseActivity.OnStudentChangeListener, RPCRequest.OnResponseListener<ArrayList<MessageModel>> {

    /**
     * Runs both the polling loop and its removal; runnable must stay the same instance so
     * removeCallbacks can find it.
     */
    final Handler handler = new Handler();
    TextView teacherName;
    TextView teacherDetails;
    FlashMessage flashMessage;
    EditText message;
    RecyclerView recyclerView;
    FloatingActionButton actionSend;
    Runnable runnable;
    Student student;
    CardView sendMessageLinear;
    MessageListAdapter adapter;
    Long classTeacherId;

    @Override
    public void onSuccessResponse(RPCRequest request, ArrayList<MessageModel> data) {
        // An empty or null reply changes nothing, so the screen keeps whatever it showed before.
        if (data == null || data.isEmpty()) return;

        // Only the first row is read for teacher and class details; a null teacher name means no
        // teacher is allocated, and Try again fetches once.
        if(data.get(0).getClassTeacher() == null) {
            flashMessage.setTitleText("Sorry");
            flashMessage.setSubTitleText("No teacher allocated for your student.");
            flashMessage.present();

            flashMessage.setReTryButtonText("Try again");
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage message) {
                    flashMessage.hide(true);
                    getAllMessages();
                }
            });
        }
        else {
            // Stored here so sendMessage knows the recipient; until a reply with a teacher arrives
            // it stays null and sending does nothing.
            classTeacherId = data.get(0).getClassTeacherId();
            teacherName.setText(data.get(0).getClassTeacher());
            // The literal already starts with a space, so class "7B" gives "7B  - Class Teacher"
            // with two spaces.
            teacherDetails.setText(String.format("%s %s", data.get(0).getClassName(), " - Class Teacher"));

            // An empty message text on the first row is treated as no conversation yet, so the
            // list is cleared while the header still shows the teacher.
            if (data.get(0).getMessage().equals("")) {
                adapter = null;
                recyclerView.setAdapter(null);
            } else {

                // A null adapter, from the first load, a student change or an error, always
                // rebuilds the list and reveals the send card.
                if (adapter == null) {
                    sendMessageLinear.setVisibility(View.VISIBLE);
                    flashMessage.hide(true);

                    adapter = new MessageListAdapter(data);
                    recyclerView.setAdapter(adapter);
                } else {

                    // Polls rebuild only when the count changes: with 5 shown, a reply of 5 leaves
                    // the list untouched, while a reply of 6 builds a new adapter.
                    if (adapter.getData().size() != data.size()) {
                        sendMessageLinear.setVisibility(View.VISIBLE);
                        flashMessage.hide(true);

                        adapter = new MessageListAdapter(data);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }
        }
    }

    @Override
    public void onErrorResponse(RPCRequest object, ResponseError error) {
        adapter = null;
        recyclerView.setAdapter(null);
        HashSet set = new HashSet();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        ActionBarUtils.setActionBar(this, true);
        enableBaseSpinner(true);
        setTitle("Messages");
        loadBaseSpinner();
        updateActionBar();
        // The first run is delayed one second, so the views found below are in place before
        // getAllMessages uses them.
        initCron();

        recyclerView = (RecyclerView) findViewById(R.id.rv_message_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With reverse layout, item 0 sits at the bottom of the list.
        linearLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        actionSend = (FloatingActionButton) findViewById(R.id.action_send);

        teacherName = (TextView) findViewById(R.id.teacherName);
        teacherDetails = (TextView) findViewById(R.id.teacherDetails);

        message = (EditText) findViewById(R.id.message);

        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        sendMessageLinear = (CardView) findViewById(R.id.sendMessageLinear);

        setOnStudentChangeListener(this);

        actionSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is not sent; the field shows an error instead.
                if (!TextUtils.isEmpty(message.getText().toString())) {
                    sendMessage();
                } else {
                    message.setError("Please enter a message");
                }
            }
        });

    }

    // Polls the server for messages once a second.
    private void initCron() {
        runnable = new Runnable() {
            @Override
            public void run() {
                getAllMessages();
                // Reposting itself keeps the loop going until removeCallbacks is called, in
                // onDestroy or after a send error.
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(runnable, 1000);
    }


    public RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener() {
        @Override
        public void onSuccessResponse(RPCRequest object, Object data) {

            // Refreshing right away shows the sent message without waiting for the next tick, then
            // the input is emptied.
            getAllMessages();
            message.setText("");
        }

        @Override
        public void onErrorResponse(RPCRequest object, ResponseError error) {
            sendMessageLinear.setVisibility(View.GONE);
            // Polling stops here; the retry button fetches once and does not restart the loop.
            handler.removeCallbacks(runnable);
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());

            // For error type 7 no retry button is set up, though the message is still presented.
            if (error.getErrorType() != 7) {
                flashMessage.setReTryButtonText("Try again");
                flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                    @Override
                    public void onClicked(FlashMessage message) {
                        flashMessage.hide(true);
                        getAllMessages();
                    }
                });
            }
            flashMessage.present();
        }
    };


    /**
     * Sends the typed text from the default student to the class teacher named by the last reply.
     */
    private void sendMessage()
    {
        // Nothing is sent before a reply has named the class teacher.
        if (classTeacherId == null) return;
        StudentTeacher room = new StudentTeacher();
        room.setId(User.getDefaultStudentId());
        room.setTeacher(new Teacher());
        room.getTeacher().setId(classTeacherId);
        new SendMessage(this, room, message.getText().toString(), listener).fire();
    }

    private void getAllMessages() {
        // The reply goes to this activity's onSuccessResponse and onErrorResponse, not to the send
        // listener.
        GetAllMessages getAllMessages = new GetAllMessages(getBaseContext(), this);
        getAllMessages.addParam("sender_type", "student");
        getAllMessages.addParam("sender_id", Long.valueOf(User.getDefaultStudentId()));

        getAllMessages.addParam("school_id", School.getDefaultSchool().getId());
        // The request is forced only when a network is available.
        if (!isNetworkAvailable()) {
            getAllMessages.setForceRequest(false);
        } else {
            getAllMessages.setForceRequest(true);
        }
        getAllMessages.fire();
    }


    @Override
    public void onChange() {
        loadOnlyForStudent();
        // Dropping the adapter makes the next reply take the fresh-build path instead of comparing
        // counts with the previous student's list.
        adapter = null;
        recyclerView.setAdapter(null);
        getAllMessages();
    }

    public void loadOnlyForStudent() {
        setInitialStudent();
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public void setInitialStudent(){
        // Falls back to the first stored student when there is no default; this fails if no
        // students are stored.
        if(User.getInstance().getDefaultStudet() != null){
            student = User.getInstance().getDefaultStudet();
        }
        else{
            student = (Student) Student.getAll().get(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loop so no fetch is posted after the activity is gone.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
