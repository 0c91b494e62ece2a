/*
 * Runs a timed exam screen. It fetches the questions for a student and exam, shows one question at
 * a time in a fragment, and keeps a row of numbered bubbles for them. The fragment reports picks
 * through onDataPass into selectedModals. Pressing next turns the current pick into an option id
 * in answerModals, writes all answers to JSON and sends them as a non-final save, or asks to
 * finish on the last question. A countdown, started once the questions arrive, submits the answers
 * as final when it runs out. Back, home and the last question all go through a confirmation dialog
 * before a final submission.
 */
package com.talrirex.uis.onlineExam;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.adapter.QuestionCountAdapter;
import com.talrirex.uis.onlineExam.api.ExamQuesionsRequest;
import com.talrirex.uis.onlineExam.api.ExamSubmissionRequest;
import com.talrirex.uis.onlineExam.fragments.MCQWebFragment;
import com.talrirex.uis.onlineExam.modal.AnswerModal;
import com.talrirex.uis.onlineExam.modal.ExamQuestionCount;
import com.talrirex.uis.onlineExam.modal.ExamQuestions;
import com.talrirex.uis.onlineExam.modal.Options;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDataPass so the question fragment can hand back the chosen option's position as a
 * string.
 */
public class ExamActivity extends BaseActivity implements MCQWebFragment.OnDataPass {

    private RecyclerView recyclerView;
    private TextView timeCount;
    private String type;
    /**
     * Replaced by the server response in onSuccessResponse; index and prevCounter are positions in
     * this list.
     */
    ArrayList<ExamQuestions> examQuestions = new ArrayList<>();
    private ArrayList<ExamQuestions> mcqArray = new ArrayList<>();
    private ArrayList<ExamQuestions> longAnswer = new ArrayList<>();
    /**
     * One entry per question, built when the questions load and shared with the adapter through
     * setData, so entries are swapped with set and then notifyDataSetChanged is called.
     */
    ArrayList<ExamQuestionCount> examQuestionCounts = new ArrayList<>();
    FlashMessage flashMessage;
    MaterialButton next;
    private MaterialButton previous;
    QuestionCountAdapter questionCountAdapter;
    /**
     * Only used for the initial "1/n" counter text.
     */
    int questionCounter = 1;
    TextView questionCount;
    TextView examMark;
    ExamQuestions examSingleQuestion;
    private ScrollView scrollView;
    private ScrollView mcqScrollView;
    private ScrollView longAnswerScrollView;
    private ScrollView shortAnswerScrollView;
    private Fragment fragment;
    /**
     * Zero-based position of the shown question as the previous button sees it; next advances it
     * together with index.
     */
    private int prevCounter = 0;
    private OnItemClickListener itemClickListener;
    /**
     * Answers in the form sent to the service: question id plus the option's own id, or 0 when no
     * option was chosen.
     */
    ArrayList<AnswerModal> answerModals = new ArrayList<>();
    /**
     * Picks made in the fragment; here optionId holds the option's position (0 to 3 as handled
     * below), not its id. Both lists reach the fragment so it can show an earlier pick again.
     */
    ArrayList<AnswerModal> selectedModals = new ArrayList<>();
    private ArrayList<Integer> selectedOptions = new ArrayList<>();
    /**
     * Zero-based index of the question currently on screen.
     */
    int index = 0;
    int prevPos = 0;
    private int prevColorCode = 3;
    private int prevAttended = 0;
    /**
     * Stops next from moving on, is cleared by "No" in the finish dialog, and decides whether a
     * successful submission shows the completion alert.
     */
    private boolean examFinished = false;
    /**
     * When true, next opens the finish dialog instead of doing a plain save.
     */
    boolean lastQuestion = false;
    private boolean isChanged = false;
    boolean onlineExam = false;
    boolean answerSaved = true;
    private int retryCount = 0;
    /**
     * Position of the option picked on the current page as a string, or "" when nothing was
     * picked; cleared after every next.
     */
    private String selected = "";
    private int color = 0;
    /**
     * How many questions have been moved past; loadColors recolours bubbles up to this index.
     */
    private int totalAttended = 0;
    /**
     * Last JSON answer array built; stays null until next is first pressed or the timer ends, and
     * is reused by finishExam and onUserLeaveHint.
     */
    private JSONArray recipients;
    private JSONObject mainObject;
    /**
     * Kept so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);

        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle(getIntent().getStringExtra("exam_name"));

        //Initializing Widgets
        timeCount = findViewById(R.id.time);
        flashMessage = findViewById(R.id.flash_message);
        recyclerView = findViewById(R.id.question_bubble);
        next = findViewById(R.id.btn_next);
        previous = findViewById(R.id.btn_prev);
        questionCount = findViewById(R.id.question_count);
        examMark = findViewById(R.id.exam_mark);
        scrollView = findViewById(R.id.scroll_view);

        // The "offline" type, in any letter case, marks the exam as offline and anything else as
        // online; online exams never show the previous button.
        if (getIntent().getStringExtra("exam_type").equalsIgnoreCase("offline")) {
            onlineExam = false;
        } else {
            onlineExam = true;
        }
        //Scrolling layout for Recycler view
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // Bubble taps are received but do nothing, so the bubbles do not navigate.
        itemClickListener = new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
            }
        };

        questionCountAdapter = new QuestionCountAdapter(ExamActivity.this, itemClickListener);
        examSingleQuestion = new ExamQuestions();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(questionCountAdapter);
        // Loads asynchronously; the first fragment, the bubbles and the timer are set up in the
        // response listener.
        loadFromServer();
        previous.setVisibility(View.GONE);

        //Handling next button on exam screen
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ExamActivity.this.index < examQuestions.size() & !examFinished) {
                    //Handling question attended status
                    if (index + 1 > totalAttended) {
                        totalAttended = totalAttended + 1;
                    }


                    //Restoring the earlier selection when nothing was picked on this page
                    if (selected.equalsIgnoreCase("")) {
                        // When no pick was made on this page, the stored pick for this question is
                        // reused; positions 0 to 3 become "0" to "3", and any other value leaves
                        // selected empty.
                        for (int i = 0; i < selectedModals.size(); i++) {
                            if (selectedModals.get(i).getqId() == examQuestions.get(index).getqId()) {
                                switch (selectedModals.get(i).getOptionId()) {
                                    case 0: {
                                        selected = "0";
                                        break;
                                    }
                                    case 1: {
                                        selected = "1";
                                        break;
                                    }
                                    case 2: {
                                        selected = "2";
                                        break;
                                    }
                                    case 3: {
                                        selected = "3";
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }

                    //Storing the answer of the current question before sending it to the service
                    for (int i = 0; i < ExamActivity.this.answerModals.size(); i++) {
                        if (ExamActivity.this.answerModals.get(i).getqId() == ExamActivity.this.examQuestions.get(ExamActivity.this.index).getqId()) {
                            ExamActivity.this.answerModals.remove(i);
                        }
                    }
                    // Maps the position to the option's id through the options list; e.g. selected
                    // "2" stores the id of the third option. With no pick, option id 0 is stored
                    // so the question is still submitted.
                    if (!ExamActivity.this.selected.equalsIgnoreCase("")) {
                        AnswerModal answerModal = new AnswerModal();
                        answerModal.setOptionId(examQuestions.get(index).getOptionsList().get(Integer.parseInt(selected)).getOptionId());
                        answerModal.setqId(ExamActivity.this.examQuestions.get(ExamActivity.this.index).getqId());
                        ExamActivity.this.answerModals.add(answerModal);
                    } else {
                        AnswerModal answerModal = new AnswerModal();
                        answerModal.setOptionId(0);
                        answerModal.setqId(ExamActivity.this.examQuestions.get(ExamActivity.this.index).getqId());
                        ExamActivity.this.answerModals.add(answerModal);
                    }

                    // Clears the pick so the next page starts with none.
                    selected = "";
                    //To Remove duplicate entries from array list
                    HashSet<AnswerModal> set = new HashSet<>(selectedModals);
                    selectedModals.clear();
                    selectedModals.addAll(set);

                    MCQWebFragment.selected = 10;
                    try {
                        // Answers are written as {"q_id": ..., "option_id": ...} objects; only the
                        // recipients array is passed to the service.
                        mainObject = new JSONObject();
                        recipients = new JSONArray();
                        for (AnswerModal answerModal : answerModals) {
                            JSONObject recipient = new JSONObject();
                            recipient.put("q_id", answerModal.getqId());
                            recipient.put("option_id", answerModal.getOptionId());
                            recipients.put(recipient);
                        }
                        mainObject.put("answers", recipients);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On the last question the finish dialog decides the final submission;
                    // otherwise a non-final save is sent with finish type "Next".
                    if (lastQuestion) {
                        examFinished = true;
                        finishExam("Are you sure you want to finish your exam?");
                    } else {
                        sendDataToServer(recipients, "false", "Next");
                    }

                    //Moving on to the next question
                    prevAttended = index;
                    // Advances only when the exam is still running and the current question is an
                    // MCQ; index and prevCounter move together, and the new fragment gets the
                    // one-based question number.
                    if (!examFinished) {
                        if (examQuestions.get(index).getType().equalsIgnoreCase("mcq")) {
                            index = index + 1;
                            prevCounter = prevCounter + 1;
                            examSingleQuestion = examQuestions.get(index);
                            scrollView.smoothScrollTo(0, 0);
                            openFragment(new MCQWebFragment(examSingleQuestion, selectedModals, index + 1));
                            examMark.setText("" + examQuestions.get(index).getMark());
                            loadColors(index);
                            prevPos = index;
                            // Marks the new current bubble with state 2 while keeping its existing
                            // colour code.
                            ExamQuestionCount examQuestionCount = new ExamQuestionCount(true, index + 1, 2, examQuestionCounts.get(index).getColorCode());
                            examQuestionCounts.set(index, examQuestionCount);
                            layoutManager.scrollToPositionWithOffset(index, 0);
                            recyclerView.setLayoutManager(layoutManager);
                            questionCountAdapter.notifyDataSetChanged();
                            questionCount.setText((index + 1) + "/" + examQuestions.size());
                        }
                    }
                    // Reaching the last index relabels the button and sets lastQuestion, so the
                    // next press finishes.
                    if (index == examQuestions.size() - 1) {
                        next.setText("Finish");
                        lastQuestion = true;
                    }
                    // The previous button appears only in offline exams and only past the first
                    // question.
                    if (index > 0 & !onlineExam) {
                        previous.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Past the end or already finished: next is disabled until the dialog is
                    // answered.
                    examFinished = true;
                    next.setEnabled(false);
                    finishExam("Are you sure you want to finish your exam?");
                }
            }
        });


        //Handling previous button on exam screen
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back first; dropping below zero resets to 0 and shows a toast instead of
                // moving.
                prevCounter = prevCounter - 1;
                // Leaving the last question, so next saves again instead of finishing.
                next.setText("Save & Next");
                lastQuestion = false;
                if (prevCounter >= 0) {
                    if (examQuestions.get(prevCounter).getType().equalsIgnoreCase("mcq")) {
                        // Non-matching entries seen before a match clear selected, so afterwards
                        // it holds the stored pick for the target question or ""; e.g. entries for
                        // q5 then q7 with target q7 give "" then the q7 pick. With an empty list
                        // selected keeps its value.
                        for (int i = 0; i < selectedModals.size(); i++) {
                            if (selectedModals.get(i).getqId() == examQuestions.get(prevCounter).getqId()) {
                                switch (selectedModals.get(i).getOptionId()) {
                                    case 0: {
                                        selected = "0";
                                        break;
                                    }
                                    case 1: {
                                        selected = "1";
                                        break;
                                    }
                                    case 2: {
                                        selected = "2";
                                        break;
                                    }
                                    case 3: {
                                        selected = "3";
                                        break;
                                    }
                                }
                                break;
                            } else {
                                selected = "";
                            }
                        }
                        index = index - 1;
                        examSingleQuestion = examQuestions.get(prevCounter);
                        examMark.setText("" + examQuestions.get(prevCounter).getMark());
                        scrollView.smoothScrollTo(0, 0);
                        openFragment((new MCQWebFragment(examSingleQuestion, selectedModals, prevCounter + 1)));
                        loadColors(prevCounter);
                    }
                    layoutManager.scrollToPositionWithOffset(index, 0);
                    recyclerView.setLayoutManager(layoutManager);
                    questionCountAdapter.notifyDataSetChanged();
                    questionCount.setText(prevCounter + 1 + "/" + examQuestions.size());
                } else {
                    prevCounter = 0;
                    Toast.makeText(ExamActivity.this, "First Question", Toast.LENGTH_SHORT).show();
                }

                // Hides the button again once back on the first question.
                if (index == 0) {
                    previous.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onUserLeaveHint() {
        // Saves the current answers as non-final with finish type "Background" when the user
        // leaves the screen.
        sendDataToServer(recipients, "false", "Background");
        super.onUserLeaveHint();
    }

    /**
     * Requests the questions for the student and exam ids from the intent; the result arrives in
     * listener.
     */
    final void loadFromServer() {
        showProgressWheel();
        ExamQuesionsRequest request = new ExamQuesionsRequest(ExamActivity.this, listener);
        request.addParam("student_id", getIntent().getStringExtra("student_id"));
        request.addParam("exam_id", getIntent().getStringExtra("exam_id"));
        request.fire();
    }

    RPCRequest.OnResponseListener<ArrayList<ExamQuestions>> listener = new RPCRequest.OnResponseListener<ArrayList<ExamQuestions>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, final ArrayList<ExamQuestions> response) {
            hideProgressWheel(false);
            flashMessage.setVisibility(View.GONE);

            // Only when the first question is an MCQ is its fragment opened and answerModals
            // seeded with option 0 for each question, so unanswered questions are still submitted.
            if (response.get(0).getType().equalsIgnoreCase("mcq")) {
                examSingleQuestion = response.get(0);
                for (ExamQuestions mcqQuestions : response) {
                    AnswerModal answerModal = new AnswerModal();
                    answerModal.setOptionId(0);
                    answerModal.setqId(mcqQuestions.getqId());
                    answerModals.add(answerModal);
                }


                openFragment(new MCQWebFragment(examSingleQuestion, selectedModals, 1));
            }

            // Duration is given in minutes; defaults to one minute
            int time = getIntent().hasExtra("duration") ? Integer.parseInt(getIntent().getStringExtra("duration")) : 1;
            // Converts minutes to milliseconds; e.g. a duration of "45" gives 45 * 60 * 1000 =
            // 2,700,000 ms.
            counter(time * 60 * 1000);
            // A single-question exam is set to finish on the first next press.
            if (response.size() == 1) {
                lastQuestion = true;
                next.setText("Finish");
            }

            examQuestions = response;
            examMark.setText("" + response.get(0).getMark());
            questionCount.setText(questionCounter + "/" + response.size());
            // Bubbles are numbered from 1; the first gets state 2 and the rest state 3, all with
            // colour code 3.
            for (int i = 1; i <= response.size(); i++) {
                if (i == 1) {
                    prevPos = index;
                    ExamQuestionCount examQuestionCount = new ExamQuestionCount(false, i, 2, 3);
                    examQuestionCounts.add(examQuestionCount);
                    questionCountAdapter.setData(examQuestionCounts);
                } else {
                    ExamQuestionCount examQuestionCount = new ExamQuestionCount(false, i, 3, 3);
                    examQuestionCounts.add(examQuestionCount);
                    questionCountAdapter.setData(examQuestionCounts);
                }
            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            hideProgressWheel(false);
            flashMessage.setVisibility(View.VISIBLE);
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            // Error type 7 gets no retry button; other errors offer one that reloads the
            // questions.
            if (error.getErrorType() != 7) {
                flashMessage.setReTryButtonText("Try again");
                flashMessage.setOnButtonClickListener(message -> {
                    hideProgressWheel(false);
                    loadFromServer();
                });
            }
            flashMessage.present();
        }
    };

    final void counter(long time) {
        // Ticks every second until the given time runs out.
        countDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into clock fields, with hours wrapping at 24; e.g.
                // 3,725,000 ms gives 3725 s, shown as 01:02:05.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

                timeCount.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
            }

            @Override
            public void onFinish() {
                // On time-out the answers, including a pick not yet saved with next, are submitted
                // as final with finish type "TimeUp".
                examFinished = true;
                next.setEnabled(false);
                recipients = currentAnswers();
                sendDataToServer(recipients, "true", "TimeUp");
                timeCount.setText("Time Up!");
            }
        }.start();
    }

    /**
     * Builds the JSON answer array from answerModals, first replacing the current question's entry
     * when a pick is pending on this page. The loop runs backwards so removals do not shift
     * entries still to be checked.
     */
    private JSONArray currentAnswers() {
        if (!selected.equalsIgnoreCase("") && index < examQuestions.size()) {
            for (int i = answerModals.size() - 1; i >= 0; i--) {
                if (answerModals.get(i).getqId() == examQuestions.get(index).getqId()) {
                    answerModals.remove(i);
                }
            }
            AnswerModal answerModal = new AnswerModal();
            answerModal.setOptionId(examQuestions.get(index).getOptionsList().get(Integer.parseInt(selected)).getOptionId());
            answerModal.setqId(examQuestions.get(index).getqId());
            answerModals.add(answerModal);
        }
        // Returns an empty array when there are no answers; a JSON error is only logged.
        JSONArray answers = new JSONArray();
        try {
            for (AnswerModal answerModal : answerModals) {
                JSONObject recipient = new JSONObject();
                recipient.put("q_id", answerModal.getqId());
                recipient.put("option_id", answerModal.getOptionId());
                answers.put(recipient);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return answers;
    }

    /**
     * Posts the answers with the student and exam ids; finalSubmission is the string "true" or
     * "false", and the result goes to sendListener.
     */
    private void sendDataToServer(JSONArray recipients, String finalSubmission, String finishType) {
        showProgressWheel();
        ExamSubmissionRequest request = new ExamSubmissionRequest(ExamActivity.this, sendListener);
        request.addParam("student_id", getIntent().getStringExtra("student_id"));
        request.addParam("exam_id", getIntent().getStringExtra("exam_id"));
        request.addParam("finish_type", finishType);
        request.addParam("final_submission", finalSubmission);
        request.addParam("answers", recipients);
        request.fire();
    }

    RPCRequest.OnResponseListener<JSONObject> sendListener = new RPCRequest.OnResponseListener<JSONObject>() {
        @Override
        public void onSuccessResponse(RPCRequest request, final JSONObject response) {
            hideProgressWheel(false);
            next.setEnabled(true);
            // The completion alert appears only for a submission made while the exam is marked
            // finished.
            if (examFinished) {
                hideProgressWheel(false);
                examSavedAlert("Exam Successfully Completed.");
            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            next.setEnabled(true);
            hideProgressWheel(false);
            // Only finished exams show the error; a failed non-final save just re-enables next,
            // and failures to show the dialog are swallowed.
            if (examFinished) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ExamActivity.this);
                    builder.setCancelable(false);
                    builder.setMessage(error.getErrorSummary());
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } catch (Exception e) {

                }

            }
        }
    };

    //Opens the question fragment
    public void openFragment(Fragment fragment) {
        // Replaces whatever question fragment is in the container with the new one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_view, fragment);
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back asks to finish the exam instead of closing the screen.
        finishExam("Are you sure you want to finish your exam?");
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it cannot submit after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    //Asks for confirmation before submitting the exam
    private void finishExam(String message) {
        // "Yes" disables next and sends the stored answers as final with finish type "Finish";
        // "No" clears examFinished and re-enables next so the exam continues.
        AlertDialog.Builder builder = new AlertDialog.Builder(ExamActivity.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                next.setEnabled(false);
                sendDataToServer(recipients, "true", "Finish");
                examFinished = true;
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                examFinished = false;
                next.setEnabled(true);
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Pressing OK closes the screen; if the dialog cannot be shown, a toast with the message is
     * used instead.
     */
    private void examSavedAlert(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ExamActivity.this);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            Toast.makeText(ExamActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow opens the finish dialog; the method returns true for every item.
        if (item.getItemId() == android.R.id.home) {
            finishExam("Are you sure you want to finish your exam?");
        }
        return true;
    }

    //To get selected option from html ques web view
    @Override
    public void onDataPass(String data) {
        // data is the picked option's position as a string; the current question's earlier pick is
        // replaced so each question keeps one entry here.
        selected = data;
        for (int i = 0; i < selectedModals.size(); i++) {
            if (selectedModals.get(i).getqId() == examQuestions.get(index).getqId()) {
                selectedModals.remove(i);
            }
        }

        AnswerModal answerModal = new AnswerModal();
        answerModal.setOptionId(Integer.parseInt(selected));
        answerModal.setqId(examQuestions.get(index).getqId());
        selectedModals.add(answerModal);
    }

    /**
     * Recolours the bubbles: the current one gets state 2 and colour 0; up to index totalAttended,
     * those with a pick get state 1 and the rest state 0 with the flag false; later bubbles are
     * left alone. E.g. totalAttended 2, current 1, pick only for question 0: bubble 0 state 1,
     * bubble 1 state 2, bubble 2 state 0.
     */
    private void loadColors(int prevCounter) {
        for (int i = 0; i < examQuestions.size(); i++) {
            if (i == prevCounter) {
                ExamQuestionCount examQuestionCount = new ExamQuestionCount(true, i + 1, 2, 0);
                examQuestionCounts.set(i, examQuestionCount);
                questionCountAdapter.notifyDataSetChanged();
            } else if (i <= totalAttended) {

                boolean flag = false;
                for (int j = 0; j < selectedModals.size(); j++) {
                    if (selectedModals.get(j).getqId() == examQuestions.get(i).getqId()) {
                        ExamQuestionCount examQuestionCount = new ExamQuestionCount(true, i + 1, 1, 0);
                        examQuestionCounts.set(i, examQuestionCount);
                        questionCountAdapter.notifyDataSetChanged();
                        flag = true;
                        break;
                    }
                }

                if (!flag) {
                    ExamQuestionCount examQuestionCount = new ExamQuestionCount(false, i + 1, 0, 0);
                    examQuestionCounts.set(i, examQuestionCount);
                    questionCountAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
