/*
 * Shows a chat thread in one of two modes, chosen in onCreate from the launching intent. With an
 * "id" extra it uses combined-conversation mode: it loads the conversation's messages, marks them
 * read, and pushes typed messages as group messages built from the "from", "to" and "time" extras.
 * Otherwise it uses the parcelled StudentTeacher: it loads the one-to-one thread, updates its seen
 * state, and sends typed messages with SendMessage. fromAllMsg records the mode so the send
 * callback picks the matching path. Failures appear in the FlashMessage banner, usually with a
 * retry button.
 */
package com.talrirex.uis.messages;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import co.intentservice.chatui.ChatView;
import co.intentservice.chatui.models.ChatMessage;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.messageCombined.api.GetCombinedMessages;
import com.talrirex.uis.messageCombined.api.SendGroupMessageToServer;
import com.talrirex.uis.messageCombined.api.SendMsgReadStatus;
import com.talrirex.uis.messageCombined.models.AllMessage;
import com.talrirex.uis.messages.api.GetChatMessages;
import com.talrirex.uis.messages.api.SendMessage;
import com.talrirex.uis.messages.api.UpdateSeenRequest;
import com.talrirex.uis.messages.model.MessageN;
import com.talrirex.uis.messages.model.StudentTeacher;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcels;

public class ChatActivity extends BaseActivity {

  private ChatView chatView;
  /**
   * Unwrapped from the intent and may be null. When null, the title falls back to the generic page
   * title. The one-to-one load, send and seen paths all dereference it.
   */
  StudentTeacher studentTeacher;
  /**
   * Replaced as a whole by each successful one-to-one load.
   */
  ArrayList<MessageN>list=new ArrayList<>();
  /**
   * True in combined-conversation mode. It is set in onCreate and read by the send callback to
   * choose between SendMessage and the group push.
   */
  boolean fromAllMsg=false;
  /**
   * Shared error banner that every response listener writes to.
   */
  private FlashMessage flashMessage;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.chat_activity);
    ActionBarUtils.setActionBar(this, true);
    updateActionBar();

    // The parcel is unwrapped before the title is set, because the title uses the teacher's name.
    studentTeacher= Parcels.unwrap(getIntent().getParcelableExtra("StudentTeacher_PARCEL_KEY"));

    if(studentTeacher!=null) {
      setTitle(studentTeacher.getTeacher().getName());
    }else{
      setTitle(getString(R.string.messages_page_title));
    }

    chatView = findViewById(R.id.chat_view);
    chatView.setOnSentMessageListener(new ChatView.OnSentMessageListener() {
      @Override
      public boolean sendMessage(ChatMessage chatMessage) {
      // Whitespace-only input is rejected with a toast. Returning true lets the chat view keep the
      // typed message, and returning false leaves it out.
      if(!TextUtils.isEmpty(chatMessage.getMessage().trim())){
        if(!fromAllMsg) {
          sendMessageToServer(true, chatMessage.getMessage());
        }else{
          pushMessage(chatMessage.getMessage());
        }
          return true;
        }else{
          Toast.makeText(ChatActivity.this,"Can't sent empty  message.", Toast.LENGTH_SHORT).show();
          return false;
        }

      }
    });
    // Typing callbacks are registered with empty bodies, so typing is reported nowhere.
    chatView.setTypingListener(new ChatView.TypingListener() {
      @Override
      public void userStartedTyping() {
      }

      @Override
      public void userStoppedTyping() {
      }
    });
    // An "id" extra means the chat was opened from a combined conversation
    if(getIntent().hasExtra("id")){

      fromAllMsg=true;

      loadAllMessages(getIntent().getStringExtra("time"),getIntent().getStringExtra("id"));
    }else {
      fromAllMsg=false;
      loadFromServer(true);
    }

    // The response listeners read this banner.
    flashMessage = (FlashMessage) findViewById(R.id.flash_message);


  }
  /**
   * Listener for combined-conversation sends: it turns the chat view back on; the message already
   * shown by the chat view is not reconciled.
   */
  RPCRequest.OnResponseListener sendListener1 = new RPCRequest.OnResponseListener<JSONObject>() {

    @Override
    public void onErrorResponse(RPCRequest request, ResponseError error) {
      // Re-enabling first restores typing after a failed push, undoing the disable done in
      // pushMessage.
      chatView.setEnabled(true);
      flashMessage.setTitleText(error.getErrorTitle());
      flashMessage.present();
    }

    @Override
    public void onSuccessResponse(RPCRequest request, JSONObject jsonObject) {
      chatView.setEnabled(true);
    }
  };
  private void loadAllMessages(String time, String s) {

    GetCombinedMessages getCombinedMessages=new GetCombinedMessages(this,listener1);
    getCombinedMessages.addParam("conversationId",s);
    // A fixed fromTime is sent, so every message after that instant is requested.
    getCombinedMessages.addParam("fromTime","2018-01-01T06:59:30.998Z");

    getCombinedMessages.fire();
  }
  RPCRequest.OnResponseListener listener1 = new RPCRequest.OnResponseListener<ArrayList<AllMessage>>() {

    @Override
    public void onErrorResponse(RPCRequest request, ResponseError error) {


    }

    @Override
    public void onSuccessResponse(RPCRequest request, ArrayList<AllMessage> allMessages) {
      // Any banner left from an earlier failure is hidden before the messages are drawn.
      flashMessage.hide(true);
      for(AllMessage message :allMessages){
        Date at = setDateTimeString(message.getTime());
        long time = at == null ? System.currentTimeMillis() : at.getTime();
        // A message whose sender id matches the "from" extra, ignoring case, is drawn as sent; all
        // others are drawn as received. Each one is labelled with the sender's first name.
        if(message.getSender().getId().equalsIgnoreCase(getIntent().getStringExtra("from"))){
          // setDateTimeString returns null on a parse failure, and the message then takes the
          // current time.
          chatView.addMessage(new ChatMessage(message.getMessage(), time, ChatMessage.Type.SENT,message.getSender().getFirst_name()));

        }else {
          chatView.addMessage(new ChatMessage(message.getMessage(), time, ChatMessage.Type.RECEIVED,message.getSender().getFirst_name()));

        }

      }
      // Read status is sent only after a successful load, once every message has been added.
      sendReadStatusAll();
    }
  };
  private void sendReadStatusAll() {

    // A null listener is passed, and SendMsgReadStatus's handlers never call one.
    SendMsgReadStatus sendMsgReadStatus=new SendMsgReadStatus(ChatActivity.this,null);
    sendMsgReadStatus.addParam("sender_id",getIntent().getStringExtra("from"));
    sendMsgReadStatus.addParam("conversationId",getIntent().getStringExtra("id"));
    // The "time" extra is sent as the last message time that has been read.
    sendMsgReadStatus.addParam("lastMessageTime",getIntent().getStringExtra("time"));

    sendMsgReadStatus.fire();
  }


  private void pushMessage(String message) {

    // sendListener1 turns the view back on when the push completes or fails.
    chatView.setEnabled(false);

    SendGroupMessageToServer sendGroupMessageToServer=new SendGroupMessageToServer(ChatActivity.this,sendListener1);
    sendGroupMessageToServer.addParam("sender_id",getIntent().getStringExtra("from"));
    sendGroupMessageToServer.addParam("conversationId",getIntent().getStringExtra("id"));
    sendGroupMessageToServer.addParam("sender_type","student");
    sendGroupMessageToServer.addParam("message",message);
    // Recipients go as a JSON array holding the single "to" extra, and sender_type is fixed to
    // student.
    JSONArray jsonArray1=new JSONArray();
    jsonArray1.put(getIntent().getStringExtra("to"));
    sendGroupMessageToServer.addParam("recipient_ids",jsonArray1);

    sendGroupMessageToServer.fire();
  }

  private void loadFromServer(boolean isPullToRefresh) {
    GetChatMessages messages = new GetChatMessages(this,studentTeacher,listener);
    // The force flag follows network availability: true when online, false when offline.
    if(!isNetworkAvailable()){
      messages.setForceRequest(false);
    }else{
      messages.setForceRequest(true);
    }
    messages.fire();
  }
  private void sendMessageToServer(boolean isPullToRefresh,String message) {

    SendMessage messages = new SendMessage(this,studentTeacher,message,sendListener);
    // Uses the same network-based force flag as loadFromServer.
    if (!isNetworkAvailable()) {
      messages.setForceRequest(false);
    } else {
      messages.setForceRequest(true);
    }
    messages.fire();
  }
  /**
   * Handles one-to-one sends. On success nothing on screen changes, because the chat view already
   * holds the sent message.
   */
  RPCRequest.OnResponseListener sendListener = new RPCRequest.OnResponseListener<String>() {

    @Override
    public void onSuccessResponse(RPCRequest request, String s) {
      Log.d("ChatDebug","ChatDebug in respone listner");
       if(s.equalsIgnoreCase("SUCCESS")){

       }
    }

    @Override
    public void onErrorResponse(RPCRequest request, ResponseError error) {
      flashMessage.setTitleText(error.getErrorTitle());
      flashMessage.setSubTitleText(error.getErrorSummary());

      // Error type 7 gets no retry button. The retry sends the failed message again without
      // reloading the thread.
      if (error.getErrorType() != 7) {
        flashMessage.setReTryButtonText("Try again");
        flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
          @Override
          public void onClicked(FlashMessage v) {
            // Refiring the same request object resends the same text with the same StudentTeacher.
            request.fire();
            flashMessage.hide(true);
          }
        });
      }
      flashMessage.present();
    }
  };
  /**
   * Handles the one-to-one thread load. The retry buttons in this listener and in the seen-update
   * listener both call back into it by reloading.
   */
  RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<MessageN>>() {


    @Override
    public void onSuccessResponse(RPCRequest request, ArrayList<MessageN> messages) {

      list = messages;


      for(MessageN n :list){
        // A sender id equal to the StudentTeacher id, compared as text ignoring case, marks the
        // message as sent and labels it with the current user's first name. Other messages are
        // labelled with the teacher's name. For example, id 42 matches senderid "42".
        if(n.getSenderid().equalsIgnoreCase(String.valueOf(studentTeacher.getId()))){
          Log.d("dat tim is vvvvvv",n.getDateTime().toString());
          chatView.addMessage(new ChatMessage(n.getMessage(), n.getDateTime().getTime(), ChatMessage.Type.SENT,User.getInstance().getFirstName()));

        }else {
          Log.d("dat tim is vvvvvv",n.getDateTime().toString());
          chatView.addMessage(new ChatMessage(n.getMessage(), n.getDateTime().getTime(), ChatMessage.Type.RECEIVED,studentTeacher.getTeacher().getName()));

        }

      }


      // The seen state is updated only after the thread has been drawn.
      updateSeenToServer();

    }

    @Override
    public void onErrorResponse(RPCRequest request, ResponseError error) {
      flashMessage.setTitleText(error.getErrorTitle());
      flashMessage.setSubTitleText(error.getErrorSummary());

      // Here retry reloads the whole thread, whereas the send listener refires its own request.
      if (error.getErrorType() != 7) {
        flashMessage.setReTryButtonText("Try again");
        flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
          @Override
          public void onClicked(FlashMessage v) {
            loadFromServer(true);
            flashMessage.hide(true);
          }
        });
      }
      flashMessage.present();
    }
  };

  /**
   * Parses a timestamp with a numeric zone offset, such as "2018-03-04T10:15:30+0000", into a
   * Date; the offset in the string fixes the instant. On a parse failure it prints the stack trace
   * and returns null, which the combined-message listener replaces with the current time.
   */
  public static Date setDateTimeString(String dateTime) {
    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    Date parsed = null;
    try {
      parsed = inputFormat.parse(dateTime);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    inputFormat.setTimeZone(TimeZone.getDefault());
    return parsed;

  }
  /**
   * Parses the same pattern as setDateTimeString, then formats the instant in the device's default
   * zone as day-month-year with a 12-hour clock. For example, "2018-03-04T10:15:30+0000" becomes
   * "04-03-2018 10:15 AM" on a device set to UTC.
   */
  private static String utcToLocal(String dateTimeString) {

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
    try {
      sdf.parse(dateTimeString);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    Date dateTime = null;
    try {
      dateTime = sdf.parse(dateTimeString);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
    calendar.setTime(dateTime);
    Date localDateTime = calendar.getTime();
    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    return sdf2.format(localDateTime);
  }
  /**
   * Handles the seen update. Its error path fills in the banner text and a retry that reloads the
   * thread.
   */
  RPCRequest.OnResponseListener updateSeenListener = new RPCRequest.OnResponseListener<String>() {

    @Override
    public void onSuccessResponse(RPCRequest request, String s) {
      Log.d("ChatDebug","ChatDebug in update seen listner");
      if(s.equalsIgnoreCase("SUCCESS")){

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
          public void onClicked(FlashMessage v) {
            loadFromServer(true);
            flashMessage.hide(true);
          }
        });
      }
    }
  };


  /**
   * Uses the same network-based force flag as the load and send requests, and is called only after
   * a successful thread load.
   */
  private void updateSeenToServer() {

    UpdateSeenRequest messages = new UpdateSeenRequest(this, studentTeacher, updateSeenListener);
    if(!isNetworkAvailable()){
      messages.setForceRequest(false);
    }else{
      messages.setForceRequest(true);
    }
    messages.fire();

  }
}
