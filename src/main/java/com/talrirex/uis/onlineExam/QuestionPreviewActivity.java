/*
 * Shows an exam's question preview as HTML and runs its countdown, then hands the student on to
 * the answer screen and submits the exam when time runs out or the student ends it. onCreate reads
 * the exam and student ids from the launching intent and fires the preview request; its success
 * fills the WebView, enables the start button and starts a timer of the intent's duration in
 * minutes. The background flag and the hours, minutes and seconds fields are shared between the
 * timer callbacks and onActivityResult, so a time-up that happens while ExamAttachmentActivity is
 * open is submitted once the student returns. Back and the home button both ask before sending a
 * "Finish" submission.
 */
package com.talrirex.uis.onlineExam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.api.ExamAttachmentSubmissionRequest;
import com.talrirex.uis.onlineExam.api.ExamQstnPreviewRequest;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

public class QuestionPreviewActivity extends BaseActivity {
  WebView qstnPreview;
  Button start;
  /**
   * Created only after the preview loads, so it stays null if the preview never arrives;
   * onActivityResult and onDestroy both check for that.
   */
  CountDownTimer timer;
  FlashMessage flashMessage;
  /**
   * Last remaining time shown by the timer; onFinish sets all three to zero, which
   * onActivityResult reads as time up.
   */
  long seconds,minutes,hours;
  TextView timerTxt;
  /**
   * True while ExamAttachmentActivity is open; while set, the timer's finish skips the automatic
   * submission.
   */
  boolean background=false;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_question_preview);
    ActionBarUtils.setActionBar(this, true);
    updateActionBar();
    setTitle(getIntent().getStringExtra("exam_name"));

    start=findViewById(R.id.go);
    qstnPreview=findViewById(R.id.preview);
    timerTxt=findViewById(R.id.timer);
    flashMessage=findViewById(R.id.flash_message);
    qstnPreview.getSettings().setJavaScriptEnabled(true);
    // Stays disabled until the preview request answers, with either success or error.
    start.setEnabled(false);
    loadFromServer();

    start.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        start.setEnabled(false);
        background=true;
        // Every exam extra is copied through so the answer screen sees the same exam, student,
        // duration and types; request code 101 is matched in onActivityResult.
        Intent go=new Intent(QuestionPreviewActivity.this,ExamAttachmentActivity.class);
        go.putExtra("exam_id",getIntent().getStringExtra("exam_id"));
        go.putExtra("student_id",getIntent().getStringExtra("student_id"));
        go.putExtra("duration",getIntent().getStringExtra("duration"));
        go.putExtra("exam_type",getIntent().getStringExtra("exam_type"));
        go.putExtra("exam_name",getIntent().getStringExtra("exam_name"));
        go.putExtra("ans_type",getIntent().getStringExtra("ans_type"));

        startActivityForResult(go,101);
      }
    });
  }

  RPCRequest.OnResponseListener listener=new RPCRequest.OnResponseListener<String>(){
    @Override
    public void onSuccessResponse(RPCRequest rpcRequest, String response) {
      start.setEnabled(true);
      qstnPreview.setVisibility(View.VISIBLE);
      flashMessage.setVisibility(View.GONE);
      hideProgressWheel(false);
      qstnPreview.loadDataWithBaseURL(null,response,"text/html", "UTF-8", null);

      // The duration extra is a string of minutes. Example: "90" gives 90*60*1000 = 5,400,000 ms,
      // ticking once per second.
      timer=new CountDownTimer(Long.parseLong(getIntent().getStringExtra("duration"))*60*1000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
          // Example: 5,399,000 ms left gives 5399 % 60 = 59 seconds, 89 % 60 = 29 minutes and 1
          // hour, shown as 01:29:59. Hours are not wrapped, so a duration over a day shows more
          // than 24.
          seconds = (millisUntilFinished / 1000) % 60;
          minutes = (millisUntilFinished / (1000 * 60)) % 60;
          hours=TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
        String hms = String.format("%02d:%02d:%02d",hours,minutes,seconds);
        timerTxt.setText(hms);
        }

        @Override
        public void onFinish() {
          hours = minutes = seconds = 0;
          // While the answer screen is open, submission is left to onActivityResult, which sees
          // the zeroed fields.
          if(!background){
            sendDataToServer("TimeUp");
          }
        }
      };
    timer.start();
    }
    @Override
    public void onErrorResponse(RPCRequest rpcRequest, ResponseError responseError) {
      hideProgressWheel(false);
      start.setEnabled(true);
      qstnPreview.setVisibility(View.GONE);
      flashMessage.setSubTitleText(responseError.getErrorSummary());
      // A retry button is added for every error type except 7.
      if(responseError.getErrorType()!=7){
        flashMessage.setReTryButtonText("Try again");
        flashMessage.setOnButtonClickListener(message->{
          hideProgressWheel(false);
          loadFromServer();
          flashMessage.hide(true);
        });
      }
      flashMessage.present();
    }
  };
  final void loadFromServer(){
    showProgressWheel();
    ExamQstnPreviewRequest examQstnPreviewRequest=new ExamQstnPreviewRequest(this,listener);
    examQstnPreviewRequest.addParam("student_id", getIntent().getStringExtra("student_id"));
    examQstnPreviewRequest.addParam("exam_id",getIntent().getStringExtra("exam_id"));
    examQstnPreviewRequest.fire();
  }
  /**
   * Toggles the timer text between visible and invisible every second without end: a new thread
   * sleeps one second, posts the toggle to the Handler's thread, and the toggle calls blink again.
   * The Handler is made on the calling thread, so that thread needs a Looper.
   */
  private void blink(){
    final Handler handler = new Handler();
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          Thread.sleep(1000);
        } catch (Exception e) {
        }
        handler.post(new Runnable() {
          @Override
          public void run() {
            if(timerTxt.getVisibility() == View.VISIBLE){
              timerTxt.setVisibility(View.INVISIBLE);
            } else {
              timerTxt.setVisibility(View.VISIBLE);
            }
            blink();
          }
        });
      }
    }).start();
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(requestCode==101){
      // A cancelled answer screen returns the student here with the start button usable again; any
      // other result code closes this screen too.
      if(resultCode==RESULT_CANCELED){
        start.setEnabled(true);
        background=false;
        // onFinish zeroes the time, so this holds once the time ran out meanwhile.
        if(timer!=null&&(hours==0)&(minutes==0)&(seconds==0)){
          sendDataToServer("TimeUp");
        }
      }else{
        finish();
      }
    }
  }
  /**
   * Both outcomes end in examSavedAlert, whose Ok button finishes the activity.
   */
  RPCRequest.OnResponseListener sendListener=new RPCRequest.OnResponseListener<JSONObject>(){
    @Override
    public void onSuccessResponse(RPCRequest rpcRequest, JSONObject response) {
      hideProgressWheel(false);
      examSavedAlert("Exam completed successfully.");
    }
    @Override
    public void onErrorResponse(RPCRequest rpcRequest, ResponseError responseError) {
      hideProgressWheel(true);
      // Any exception raised while showing the error is swallowed.
      try{
        examSavedAlert(responseError.getErrorSummary());
      }catch (Exception e){

      }
    }
  };
  /**
   * Sends a final submission with an empty attachments array, so only the finish type ("TimeUp" or
   * "Finish") tells the callers apart.
   */
  final void sendDataToServer(String type){
    showProgressWheel();
    ExamAttachmentSubmissionRequest examAttachmentSubmissionRequest=new ExamAttachmentSubmissionRequest(this,sendListener);
    examAttachmentSubmissionRequest.addParam("student_id", getIntent().getStringExtra("student_id"));
    examAttachmentSubmissionRequest.addParam("exam_id",getIntent().getStringExtra("exam_id"));
    examAttachmentSubmissionRequest.addParam("finish_type",type);
    examAttachmentSubmissionRequest.addParam("final_submission","true");
    examAttachmentSubmissionRequest.addParam("attachments", new JSONArray());
    examAttachmentSubmissionRequest.fire();
  }
  /**
   * Only Yes submits; No just closes the dialog and the timer keeps running.
   */
  private void finishExam(String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message);
    builder.setCancelable(false);
    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        sendDataToServer("Finish");
      }
    });
    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    AlertDialog alert = builder.create();
    alert.show();
  }
  /**
   * Not cancelable, so Ok, which finishes the activity, is the only way out; if building or
   * showing the dialog throws, a toast carries the message and the activity finishes anyway.
   */
  private void examSavedAlert(String message) {
    try {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(message);
      builder.setCancelable(false);
      builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          finish();
        }
      });
    AlertDialog alert = builder.create();
    alert.show();
    }catch (Exception e){
      Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
      finish();
    }
  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Handle item selection
    switch (item.getItemId()) {
      case android.R.id.home:
        finishExam("Are you sure you want to finish your exam?");
        break;
      default:
        break;
    }

    // Returns true for every item, including ones it does not handle.
    return true;
  }
  @Override
  protected void onDestroy() {
    // Cancelling stops onFinish from submitting after the activity is gone.
    if(timer!=null){
      timer.cancel();
    }
    super.onDestroy();
  }
  @Override
  public void onBackPressed() {
    finishExam("Are you sure you want to finish your exam?");
  }
}
