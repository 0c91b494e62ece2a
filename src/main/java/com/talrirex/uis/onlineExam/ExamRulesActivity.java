/*
 * Shows the rules of an exam and gates the Start button by time. loadFromServer requests the rules
 * for the student_id and exam_id extras. ExamRulesListener loads the rules HTML and stores the
 * Rules. It then either enables Start and runs balanceDurationCounter at once, or first runs
 * counter for the wait before the exam. balanceDurationCounter keeps hours, minutes and seconds
 * updated with the time left. The Start click passes that remainder on as the exam duration to a
 * screen chosen by exam type and answer type.
 */
package com.talrirex.uis.onlineExam;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.api.ExamRulesRequest;
import com.talrirex.uis.onlineExam.modal.Rules;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.utils.FlashMessage;
import com.google.android.material.button.MaterialButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ExamRulesActivity extends BaseActivity {
    WebView rules;
    MaterialButton start;
    public int counter;
    /**
     * Holds only the timer built in getDateDifference; the other timers are started without a
     * reference, so they cannot be cancelled through a field.
     */
    private CountDownTimer countDownTimer;

    FlashMessage flashMessage;
    Rules examRules;
    RPCRequest.OnResponseListener listener = new ExamRulesListener(this);

    /**
     * Time left in the exam, written on each tick of balanceDurationCounter and read by the Start
     * click; all three are zero until the first tick.
     */
    private int seconds = 0;
    private int minutes = 0;
    private int hours = 0;
    private TextView time;

    private Intent intent;
    boolean home = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_rules);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle("Rules");

        rules = (WebView) findViewById(R.id.rules);
        start = (MaterialButton) findViewById(R.id.start);
        time = (TextView) findViewById(R.id.time);
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        // A placeholder Rules object until the response replaces it.
        examRules = new Rules();
        rules.getSettings().setJavaScriptEnabled(true);
        // Start stays disabled until the listener or a countdown enables it.
        start.setEnabled(false);

        loadFromServer();

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled before navigating so further taps cannot launch a second exam screen.
                start.setEnabled(false);
                if (examRules != null) {
                    // Descriptive exams with text answers, and every non-descriptive exam, open
                    // ExamActivityMCQ; descriptive exams with any other answer type open
                    // QuestionPreviewActivity.
                    if (examRules.getExamType().equalsIgnoreCase("descriptive")) {

                        if (examRules.getAnsType().equalsIgnoreCase("text")) {
                            intent = new Intent(ExamRulesActivity.this, ExamActivityMCQ.class);
                        } else {
                            intent = new Intent(ExamRulesActivity.this, QuestionPreviewActivity.class);
                        }

                    } else {
                        intent = new Intent(ExamRulesActivity.this, ExamActivityMCQ.class);
                    }
                } else {
                    intent = new Intent(ExamRulesActivity.this, ExamActivityMCQ.class);
                }
                intent.putExtra("exam_id", getIntent().getStringExtra("exam_id"));
                intent.putExtra("exam_mode", examRules.getExamType());
                intent.putExtra("student_id", getIntent().getStringExtra("student_id"));
                // Duration in whole minutes, with seconds dropped and one minute added: with 1 h
                // 25 min 40 s left this sends "86". hours is taken modulo 24 in
                // balanceDurationCounter.
                intent.putExtra("duration", String.valueOf((hours * 60) + minutes + 1));
                intent.putExtra("exam_type", getIntent().getStringExtra("exam_type"));
                intent.putExtra("exam_name", getIntent().getStringExtra("exam_name"));
                intent.putExtra("ans_type", examRules.getAnsType());
                intent.putExtra("q_html", examRules.getqHtml());
                startActivity(intent);
                // Finishing removes the rules screen from the back stack.
                finish();
            }
        });
    }

    final void loadFromServer() {
        showProgressWheel();

        ExamRulesRequest request = new ExamRulesRequest(this, listener);
        request.addParam("student_id", getIntent().getStringExtra("student_id"));
        request.addParam("exam_id", getIntent().getStringExtra("exam_id"));
        request.fire();
    }

    /**
     * Counts down startIn milliseconds and shows HH:MM:SS on the button, so 3,725,000 ms shows
     * 01:02:05. When the count ends, Start is enabled. If durationInMillis is not zero, the
     * duration countdown then begins; otherwise the exam is shown as finished.
     */
    final void counter(long startIn, long durationInMillis) {
        new CountDownTimer(startIn, 1000) {

            public void onTick(long millisUntilFinished) {

                long sec = millisUntilFinished / 1000 % 60;
                long min = millisUntilFinished / (60 * 1000) % 60;
                // Hours are not wrapped, so a wait of more than a day shows more than 24.
                long hour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                start.setText(String.format("%02d:%02d:%02d", hour, min, sec));
            }

            public void onFinish() {
                start.setText("Start Exam");
                start.setEnabled(true);
                if (durationInMillis != 0) {
                    balanceDurationCounter(durationInMillis);
                } else {
                    start.setEnabled(false);
                    start.setText("Exam Finished");
                }
            }
        }.start();
    }

    /**
     * Updates only the fields, not the button text, so Start keeps its label during the exam
     * window; when the count ends, Start is disabled and marked as finished.
     */
    final void balanceDurationCounter(long durationInMillis) {
        new CountDownTimer(durationInMillis, 1000) {

            public void onTick(long millisUntilFinished) {

                seconds = (int) (millisUntilFinished / 1000) % 60;
                minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

            }

            public void onFinish() {
                start.setText("Exam Finished");
                start.setEnabled(false);
            }
        }.start();
    }

    /**
     * Parses both times as yyyy-MM-dd HH:mm:ss, truncates the gap to whole minutes and counts it
     * down on the button, enabling Start at the end. For example, 10:00:00 to 10:05:30 gives a
     * diff of 330000 ms, diffMinutes of 5 and a 300000 ms timer. A parse failure is only printed.
     */
    private void getDateDifference(String startDate,String endDate) {
        //HH converts hour in 24 hours format (0-23)
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = format.parse(startDate);
            Date d2 = format.parse(endDate);

            //in milliseconds
            long diff = d2.getTime() - d1.getTime();

            long diffSeconds = diff / 1000;
            long diffMinutes = diffSeconds / 60;
            long diffHours = diffMinutes / 60;
            long diffDays = diffHours / 24;
            // The log is written only when the start is before the end; the timer is built either
            // way.
            if (d1.before(d2)) {
                Log.e("oldDate", "is previous date");
                Log.e("Difference: ", " seconds: " + diffSeconds + " minutes: " + diffMinutes + " hours: " + diffHours + " days: " + diffDays);
            }

            long minutes = diffMinutes*60L;
            long millis = minutes * 1000;

            countDownTimer = new CountDownTimer(millis, 1000) {

                public void onTick(long millisUntilFinished) {
                    start.setText(String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                public void onFinish() {
                    start.setText("Start Exam");
                    start.setEnabled(true);
                }
            };

            countDownTimer.start();


        } catch (ParseException exception) {
            exception.printStackTrace();
        }
    }
}
