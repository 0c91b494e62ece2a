/*
 * Runs a timed exam screen that fetches the questions from the server and keeps one answer row per
 * question in the local Realm database. Each question is shown in a WebView page built from a
 * bundled HTML template. Multiple-choice picks come back from that page through a JavaScript
 * bridge, and descriptive answers come from the text field. Each move between questions saves the
 * current answer and sends the whole stored answer set to the server. The shared position fields
 * (index, prevCounter, totalAttended) tie the next, previous and bubble handlers together. The
 * order is fixed: deleteRealm clears old rows, loadFromServer seeds new rows and starts the timer,
 * and finishing goes through a confirmation dialog, a final submission, then clearing the rows and
 * closing.
 */
package com.talrirex.uis.onlineExam;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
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
import com.talrirex.uis.onlineExam.modal.DescriptiveAnswerModal;
import com.talrirex.uis.onlineExam.modal.ExamQuestionCount;
import com.talrirex.uis.onlineExam.modal.ExamQuestions;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;
import com.google.android.material.button.MaterialButton;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamActivityMCQ extends BaseActivity implements MCQWebFragment.OnDataPass {

    /**
     * Most database steps fetch a fresh default instance into this field and close it at the end
     * of that step, so it should not be relied on between calls.
     */
    Realm realm;
    TextView questionCount;
    RPCRequest.OnResponseListener listener;
    RPCRequest.OnResponseListener sendListener;
    ExamQuestions examSingleQuestion;
    QuestionCountAdapter questionCountAdapter;
    WebView webView;
    EditText answerEdittext;
    FlashMessage flashMessage;
    /**
     * Replaced by the server list in loadFromServer and empty until then; the bound check in
     * currentAnswers depends on that.
     */
    ArrayList<ExamQuestions> examQuestions = new ArrayList<>();
    private ArrayList<ExamQuestions> mcqArray = new ArrayList<>();
    private ArrayList<ExamQuestions> longAnswer = new ArrayList<>();
    private ScrollView mcqScrollView, longAnswerScrollView, shortAnswerScrollView;
    /**
     * One bubble model per question, passed to the adapter with setData; entries are replaced in
     * place by position and each change is followed by notifyDataSetChanged.
     */
    ArrayList<ExamQuestionCount> examQuestionCounts = new ArrayList<>();
    /**
     * Only read once, for the first "1/N" label after loading; later labels are computed from
     * index or prevCounter.
     */
    int questionCounter = 1;
    private RecyclerView recyclerView;
    MaterialButton next;
    private MaterialButton previous;
    private CountDownTimer countDownTimer;
    /**
     * Cursor for the previous button, kept equal to index by the bubble and next handlers; the
     * previous handler reads questions by this value and puts it back to 0 when it would go
     * negative.
     */
    private int prevCounter = 0;
    private TextView timeCount;
    private ArrayList<AnswerModal> answerModals = new ArrayList<>();
    private ArrayList<AnswerModal> selectedModals = new ArrayList<>();
    private ArrayList<Integer> selectedOptions = new ArrayList<>();
    /**
     * Zero-based position of the question on screen; the JavaScript bridge, currentAnswers and
     * every descriptive save use it to find the current question id, so it must move only after
     * the current answer is stored.
     */
    int index = 0;
    int prevPos = 0;
    private int prevColorCode = 3;
    private int prevAttended = 0;
    private JSONObject mainObject;
    private OnItemClickListener itemClickListener;
    /**
     * examFinished is true once a final submission has been asked for; it stops the next handler
     * from advancing and makes a successful response clear the rows and show the completion
     * dialog.
     */
    private boolean examFinished = false, isChanged = false;
    private Fragment fragment;
    private JSONArray recipients;
    /**
     * When lastQuestion is true, the next button opens the finish dialog instead of saving and
     * advancing.
     */
    boolean onlineExam = false, isDescriptive = false, lastQuestion = false, answerSaved = true;
    NestedScrollView scrollView;
    TextView examMark;
    private String type;
    private int retryCount = 0;
    private String selected = "";
    /**
     * totalAttended is the highest position reached so far; loadColors repaints only bubbles at or
     * below it and leaves later ones as they are.
     */
    private int color = 0, totalAttended = 0, optionSelected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exam_webview);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();

        setTitle(getIntent().getStringExtra("exam_name"));

        timeCount = findViewById(R.id.time);
        flashMessage = findViewById(R.id.flash_message);
        recyclerView = findViewById(R.id.question_bubble);
        next = findViewById(R.id.btn_next);
        previous = findViewById(R.id.btn_prev);
        questionCount = findViewById(R.id.question_count);
        examMark = findViewById(R.id.exam_mark);
        webView = findViewById(R.id.container_view);
        answerEdittext = findViewById(R.id.answer_edittxt);
        scrollView = findViewById(R.id.scroll_view);
        // Opens a Realm instance before any answer step runs.
        realm = Realm.getDefaultInstance();

        // The question page relies on an inline script for option clicks, so JavaScript has to be
        // on, and the object registered as AndroidFunction lets page script reach
        // receiveValueFromJs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        MyJavaScriptInterface mjsi = new MyJavaScriptInterface(this);
        webView.addJavascriptInterface(mjsi, "AndroidFunction");

        // Any exam_type other than "offline", compared without case, counts as online; only
        // offline exams allow jumping through the bubbles and show the previous button.
        if (getIntent().getStringExtra("exam_type").equalsIgnoreCase("offline")) {
            onlineExam = false;
        } else {
            onlineExam = true;
        }
        // The mode picks both the database table (DescriptiveAnswerModal or AnswerModal) and the
        // server method used for every save.
        if (getIntent().getStringExtra("exam_mode").equalsIgnoreCase("descriptive")) {
            isDescriptive = true;
            answerEdittext.setVisibility(View.VISIBLE);
        } else {
            isDescriptive = false;
            answerEdittext.setVisibility(View.GONE);
        }

        // deleteRealm chooses which table to clear by isDescriptive, so it has to run after the
        // mode is set and before loadFromServer seeds fresh rows.
        deleteRealm();

        // Shared by the next and previous handlers, which use it to scroll the bubble row so the
        // current bubble sits at the left edge.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // Jumping between questions via the bubbles is only allowed for offline exams
        itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!onlineExam) {
                    // Jumping ahead counts as reaching that position. For example, tapping bubble
                    // 4 at totalAttended 1 raises it to 4, so loadColors then repaints bubbles 0
                    // to 4.
                    if (totalAttended < position) {
                        totalAttended = position;
                    }

                    examFinished = false;
                    prevColorCode = examQuestionCounts.get(position).getColorCode();
                    prevAttended = index;

                    if (prevColorCode == 0) {
                        next.setText("Save & Next");
                    }
                    // index still points at the question being left, so its typed text goes to
                    // that question's row, and a row is created if none exists.
                    if (isDescriptive) {
                        realm = Realm.getDefaultInstance();
                        try {
                            realm.beginTransaction();
                            DescriptiveAnswerModal realmAnswer = realm.where(DescriptiveAnswerModal.class)
                                    .equalTo("qId", examQuestions.get(index).getqId()).findFirst();

                            if (realmAnswer != null) {
                                realmAnswer.setAnswer(answerEdittext.getText().toString().trim());
                                realm.commitTransaction();
                            } else {
                                DescriptiveAnswerModal realmAnswer2 = realm.createObject(DescriptiveAnswerModal.class);
                                realmAnswer2.setAnswer(answerEdittext.getText().toString().trim());
                                realmAnswer2.setqId(examQuestions.get(index).getqId());
                                realm.commitTransaction();
                            }
                            realm.close();
                        } catch (Exception e) {
                            Toast.makeText(ExamActivityMCQ.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Each save rebuilds the full answer set from every stored row, not only the
                    // current question's row.
                    try {
                        mainObject = new JSONObject();
                        recipients = new JSONArray();
                        realm = Realm.getDefaultInstance();
                        if (isDescriptive) {
                            for (DescriptiveAnswerModal result : realm.where(DescriptiveAnswerModal.class).findAll()) {
                                JSONObject sendObject = new JSONObject();
                                sendObject.put("q_id", result.getqId());
                                sendObject.put("answer", result.getAnswer());
                                recipients.put(sendObject);
                                System.out.println("Realm====" + result.getqId() + "::::" + result.getAnswer());
                            }
                        } else {
                            for (AnswerModal result : realm.where(AnswerModal.class).findAll()) {
                                JSONObject sendObject = new JSONObject();
                                sendObject.put("q_id", result.getqId());
                                sendObject.put("option_id", result.getOptionId());
                                recipients.put(sendObject);
                                System.out.println("Realm====" + result.getqId() + "::::" + result.getOptionId());
                            }

                        }
                        mainObject.put("answers", recipients);
                        realm.close();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // An intermediate save tagged "Next" is sent before the tapped question is
                    // drawn and the bubbles repainted.
                    sendDataToServer(recipients, "false", "Next");
                    loadHtml(examQuestions.get(position), position + 1);
                    loadColors(position);

                    questionCount.setText((position + 1) + "/" + examQuestions.size());
                    if (position > 0) {
                        previous.setVisibility(View.VISIBLE);
                    } else {
                        previous.setVisibility(View.GONE);
                    }

                    // Landing on the last position turns the next button into Finish, and landing
                    // anywhere else turns it back.
                    if ((position + 1) == examQuestions.size()) {
                        lastQuestion = true;
                        next.setText("Finish");
                    } else {
                        lastQuestion = false;
                        next.setText("Save & Next");
                    }
                    // Both cursors move to the tapped position so that next and previous continue
                    // from there.
                    index = position;
                    prevCounter = position;
                }
            }
        };

        questionCountAdapter = new QuestionCountAdapter(this, itemClickListener);
        examSingleQuestion = new ExamQuestions();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(questionCountAdapter);
        loadFromServer();
        previous.setVisibility(View.GONE);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The handler advances only while index is in range and no final submission is
                // pending; otherwise it marks the exam finished and disables the button.
                if (index < examQuestions.size() & !examFinished) {
                    // totalAttended grows by one each time a question is left for the first time.
                    // For example, leaving position 0 with totalAttended 0 sets it to 1.
                    if ((index + 1) > totalAttended) {
                        totalAttended = totalAttended + 1;
                    }
                    // The typed text is stored under the current index before index moves on.
                    if (isDescriptive) {
                        realm = Realm.getDefaultInstance();
                        try {
                            realm.beginTransaction();
                            DescriptiveAnswerModal realmAnswer = realm.where(DescriptiveAnswerModal.class)
                                    .equalTo("qId", examQuestions.get(index).getqId()).findFirst();

                            if (realmAnswer != null) {
                                realmAnswer.setAnswer(answerEdittext.getText().toString().trim());
                                realm.commitTransaction();
                            } else {
                                DescriptiveAnswerModal realmAnswer2 = realm.createObject(DescriptiveAnswerModal.class);
                                realmAnswer2.setAnswer(answerEdittext.getText().toString().trim());
                                realmAnswer2.setqId(examQuestions.get(index).getqId());
                                realm.commitTransaction();
                            }
                            realm.close();
                        } catch (Exception e) {
                            Toast.makeText(ExamActivityMCQ.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    try {
                        mainObject = new JSONObject();
                        recipients = new JSONArray();
                        realm = Realm.getDefaultInstance();
                        if (isDescriptive) {
                            for (DescriptiveAnswerModal result : realm.where(DescriptiveAnswerModal.class).findAll()) {
                                JSONObject sendObject = new JSONObject();
                                sendObject.put("q_id", result.getqId());
                                sendObject.put("answer", result.getAnswer());
                                recipients.put(sendObject);
                                System.out.println("Realm====" + result.getqId() + "::::" + result.getAnswer());
                            }
                        } else {
                            for (AnswerModal result : realm.where(AnswerModal.class).findAll()) {
                                JSONObject sendObject = new JSONObject();
                                sendObject.put("q_id", result.getqId());
                                sendObject.put("option_id", result.getOptionId());
                                recipients.put(sendObject);
                                System.out.println("Realm====" + result.getqId() + "::::" + result.getOptionId());
                            }
                        }
                        mainObject.put("answers", recipients);
                        realm.close();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // On the last question the finish dialog replaces the intermediate save.
                    // examFinished is set first so the block below does not advance; answering No
                    // in the dialog sets it back to false.
                    if (lastQuestion) {
                        examFinished = true;
                        finishExam("Are you sure you want to finish your exam?", "Finish");
                    } else {
                        sendDataToServer(recipients, "false", "Next");
                    }
                    prevAttended = index;
                    // Moves one question forward. For example, index 2 of 5 questions becomes 3,
                    // the page shows "Q4.", and the label reads "4/5".
                    if (!examFinished) {

                        index = index + 1;
                        prevCounter = prevCounter + 1;
                        examSingleQuestion = examQuestions.get(index);
                        loadHtml(examQuestions.get(index), index + 1);
                        examMark.setText("" + examQuestions.get(index).getMark());
                        loadColors(index);
                        prevPos = index;

                        // Overwrites the new position's bubble after loadColors, keeping the
                        // colour code it already had.
                        ExamQuestionCount examQuestionCount = new ExamQuestionCount(true, index + 1, 2, examQuestionCounts.get(index).getColorCode());
                        examQuestionCounts.set(index, examQuestionCount);
                        linearLayoutManager.scrollToPositionWithOffset(index, 0);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        questionCountAdapter.notifyDataSetChanged();
                        questionCount.setText((index + 1) + "/" + examQuestions.size());
                    }
                    // Reaching the final position switches the button to Finish, so the next tap
                    // opens the dialog.
                    if (index == examQuestions.size() - 1) {
                        next.setText("Finish");
                        lastQuestion = true;
                    }
                    // The previous button only ever appears for offline exams.
                    if (index > 0 & !onlineExam) {
                        previous.setVisibility(View.VISIBLE);
                    }
                } else {
                    examFinished = true;
                    next.setEnabled(false);
                }
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cursor is decremented first, and a negative result is treated as already
                // being on the first question.
                prevCounter = prevCounter - 1;
                next.setText("Save & Next");
                lastQuestion = false;

                if (prevCounter >= 0) {
                    // This stores the typed text of the question being left while index still
                    // points at it; its returned array is not used here, and the set is rebuilt
                    // below.
                    currentAnswers();
                    index = index - 1;
                    examSingleQuestion = examQuestions.get(prevCounter);
                    examMark.setText("" + examQuestions.get(prevCounter).getMark());

                    try {
                        mainObject = new JSONObject();
                        recipients = new JSONArray();
                        realm = Realm.getDefaultInstance();
                        if (isDescriptive) {
                            for (DescriptiveAnswerModal result : realm.where(DescriptiveAnswerModal.class).findAll()) {
                                JSONObject sendObject = new JSONObject();
                                sendObject.put("q_id", result.getqId());
                                sendObject.put("answer", result.getAnswer());
                                recipients.put(sendObject);
                                System.out.println("Realm====" + result.getqId() + "::::" + result.getAnswer());
                            }
                        } else {
                            for (AnswerModal result : realm.where(AnswerModal.class).findAll()) {
                                JSONObject sendObject = new JSONObject();
                                sendObject.put("q_id", result.getqId());
                                sendObject.put("option_id", result.getOptionId());
                                recipients.put(sendObject);
                                System.out.println("Realm====" + result.getqId() + "::::" + result.getOptionId());
                            }
                        }
                        mainObject.put("answers", recipients);
                        realm.close();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The save is tagged "Previous", and the earlier question is then drawn from
                    // prevCounter.
                    sendDataToServer(recipients, "false", "Previous");
                    loadHtml(examQuestions.get(prevCounter), prevCounter + 1);
                    loadColors(prevCounter);
                    linearLayoutManager.scrollToPositionWithOffset(index, 0);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    questionCountAdapter.notifyDataSetChanged();
                    questionCount.setText((prevCounter + 1) + "/" + examQuestions.size());
                } else {
                    prevCounter = 0;
                    Toast.makeText(ExamActivityMCQ.this, "First Question", Toast.LENGTH_SHORT).show();
                }

                // The previous button hides once the first question is reached.
                if (index == 0) {
                    previous.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onUserLeaveHint() {
        // When the user leaves the app, a non-final save tagged "Background" is sent;
        // currentAnswers stores the typed text first, so that text is included.
        sendDataToServer(currentAnswers(), "false", "Background");
        super.onUserLeaveHint();
    }

    // Fills the bundled HTML template with the question and its options and restores the saved answer
    public void loadHtml(ExamQuestions questions, int count) {
        try {
            // Each new question starts scrolled back to the top.
            scrollView.smoothScrollTo(0, 0);

            // The template is read fully into a string in 1024-character chunks before any
            // placeholder is replaced; a read error leaves whatever was read so far.
            InputStream inputStream = getAssets().open("exam_options.html");
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];
            try {

                Reader reader = new BufferedReader(
                        new InputStreamReader(inputStream, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);

                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            String html = writer.toString();
            // The question gets a visible number. For example, count 3 with text "Define inertia"
            // becomes "Q3. <br/>Define inertia".
            html = html.replace("[QUESTION]", "Q" + count + ". <br/>" + questions.getQuestion());
            realm = Realm.getDefaultInstance();

            if (!isDescriptive) {
                // Option id 0 means nothing has been chosen, which is the value loadFromServer
                // seeds into every row, so a stored 0 leaves every radio button unchecked.
                int selectedOption = 0;
                AnswerModal selectedAnswer = realm.where(AnswerModal.class).equalTo("qId", questions.getqId()).findFirst();
                if (selectedAnswer != null) {
                    if (selectedAnswer.getOptionId() != 0) {
                        selectedOption = selectedAnswer.getOptionId();
                    }
                }
                String options = "";
                for (int i = 0; i < questions.getOptionsList().size(); i++) {
                    // Only the option whose server option id equals the stored one gets the
                    // checked attribute.
                    if (selectedOption != 0 & questions.getOptionsList().get(i).getOptionId() == selectedOption) {
                        // The input id is the option's list position i, not its server id. The
                        // page hands that position to getValue, and receiveValueFromJs maps it
                        // back to the option id.
                        options = options + " <label class=\"container\">[TITLE]<input id=[OPTION_ID] type=\"radio\" name=\"option\" [CHECKED] onclick=\"getValue(this.id)\"><span class=\"checkmark\"></span></label>"
                                .replace("[TITLE]", questions.getOptionsList().get(i).getOption())
                                .replace("[OPTION_ID]", String.valueOf(i))
                                .replace("[CHECKED]", "checked");
                    } else {
                        options = options + " <label class=\"container\">[TITLE]<input id=[OPTION_ID] type=\"radio\" name=\"option\" [CHECKED] onclick=\"getValue(this.id)\"><span class=\"checkmark\"></span></label>"
                                .replace("[TITLE]", questions.getOptionsList().get(i).getOption())
                                .replace("[OPTION_ID]", String.valueOf(i))
                                .replace("[CHECKED]", "");
                    }
                }
                html = html.replace("[OPTIONS]", options);

            } else {

                // Descriptive questions have no options, and the text field is refilled from the
                // stored row; with no row found, the field keeps its current text.
                html = html.replace("[OPTIONS]", "");
                DescriptiveAnswerModal realmAnswer = realm.where(DescriptiveAnswerModal.class)
                        .equalTo("qId", questions.getqId()).findFirst();

                if (realmAnswer != null) {
                    if (!TextUtils.isEmpty(realmAnswer.getAnswer())) {
                        answerEdittext.setText(realmAnswer.getAnswer());
                    } else {
                        answerEdittext.setText("");
                    }
                }
            }
            // The HTML is loaded with a null base URL. Any failure in building the page is shown
            // as a toast.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            realm.close();

        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    final void loadFromServer() {
        showProgressWheel();

        final ExamQuesionsRequest request = new ExamQuesionsRequest(this, listener = new RPCRequest.OnResponseListener<ArrayList<ExamQuestions>>() {
            @Override
            public void onSuccessResponse(RPCRequest request, ArrayList<ExamQuestions> list) {
                hideProgressWheel(false);
                flashMessage.setVisibility(View.GONE);
                // The first question becomes the current one before the rest of the state is set
                // up.
                examSingleQuestion = list.get(0);

                realm = Realm.getDefaultInstance();

                // Create an empty answer row for every question
                if (isDescriptive) {
                    // Each row is created in its own transaction, with an empty answer or option
                    // id 0. Later steps update these rows by question id rather than creating
                    // them.
                    for (ExamQuestions questions : list) {
                        realm.beginTransaction();
                        DescriptiveAnswerModal answerModal = realm.createObject(DescriptiveAnswerModal.class);
                        answerModal.setAnswer("");
                        answerModal.setqId(questions.getqId());
                        realm.commitTransaction();

                    }
                    for (DescriptiveAnswerModal report : realm.where(DescriptiveAnswerModal.class).findAll()) {
                        System.out.println("Realm====" + report.getqId() + "::::" + report.getAnswer());
                    }

                } else {
                    for (ExamQuestions questions : list) {
                        realm.beginTransaction();
                        AnswerModal answerModal = realm.createObject(AnswerModal.class);
                        answerModal.setOptionId(0);
                        answerModal.setqId(questions.getqId());
                        realm.commitTransaction();

                    }
                }
                realm.close();

                // The first page is drawn from the list directly, because examQuestions is
                // assigned further down.
                loadHtml(list.get(0), 1);

                // The duration extra is read as minutes and defaults to 1. For example, "45" gives
                // 45 × 60 × 1000 = 2,700,000 ms; a non-numeric value makes parseInt throw.
                int duration = 1;
                if (getIntent().hasExtra("duration")) {
                    duration = Integer.parseInt(getIntent().getStringExtra("duration"));
                }

                counter(duration * 60 * 1000);

                // A one-question exam starts with the Finish button.
                if (list.size() == 1) {
                    lastQuestion = true;
                    next.setText("Finish");
                }

                examQuestions = list;
                examMark.setText("" + list.get(0).getMark());

                questionCount.setText(questionCounter + "/" + list.size());
                // Builds one bubble per question, numbered from 1; the first bubble gets different
                // constructor values from the others.
                for (int i = 1; i <= list.size(); i++) {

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
                // On failure, the error summary is shown in the flash message. Every error type
                // except 7 also gets a retry button that reruns this whole request.
                hideProgressWheel(false);
                flashMessage.setVisibility(View.VISIBLE);
                flashMessage.setSubTitleText(error.getErrorSummary());
                if (error.getErrorType() != 7) {
                    flashMessage.setReTryButtonText("Try again");
                    flashMessage.setOnButtonClickListener(message -> {
                        hideProgressWheel(false);
                        loadFromServer();
                    });
                }
                flashMessage.present();
            }
        });

        // The questions are requested for the student and exam passed in the intent extras.
        request.addParam("student_id", getIntent().getStringExtra("student_id"));
        request.addParam("exam_id", getIntent().getStringExtra("exam_id"));
        request.fire();
    }

    final void counter(long time) {

        // Ticks once per second, and each tick redraws the remaining time.
        countDownTimer = new CountDownTimer(time, 1000) {

            public void onTick(long millisUntilFinished) {
                long millis = millisUntilFinished;
                // Splits the remaining milliseconds into clock parts. For example, 3,725,000 ms
                // gives 3725 s, so seconds = 5, minutes = 62 % 60 = 2 and hours = 1, shown as
                // "01:02:05"; hours wrap at 24.
                int seconds = (int) (millis / 1000) % 60;
                int minutes = (int) ((millis / (1000 * 60)) % 60);
                int hours = (int) ((millis / (1000 * 60 * 60)) % 24);

                timeCount.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
            }

            // At time up the exam is marked finished and the stored answers are sent as a final
            // submission tagged "TimeUp", which on success leads to the completion dialog.
            public void onFinish() {
                examFinished = true;
                next.setEnabled(false);
                sendDataToServer(currentAnswers(), "true", "TimeUp");
                timeCount.setText("Time Up!");
            }
        }.start();
    }

    /** The answers as they stand now, after storing the text typed for the current descriptive question. */
    private JSONArray currentAnswers() {
        realm = Realm.getDefaultInstance();
        // The typed text is written only into a row that already exists, and only once questions
        // are loaded; before loading, examQuestions is empty and this step is skipped.
        if (isDescriptive && index < examQuestions.size()) {
            realm.beginTransaction();
            DescriptiveAnswerModal current = realm.where(DescriptiveAnswerModal.class)
                    .equalTo("qId", examQuestions.get(index).getqId()).findFirst();
            if (current != null) {
                current.setAnswer(answerEdittext.getText().toString().trim());
            }
            realm.commitTransaction();
        }
        // Builds {"q_id", "answer"} objects for descriptive exams and {"q_id", "option_id"}
        // objects otherwise, one per stored row; a JSON error leaves the array as built up to that
        // point.
        JSONArray answers = new JSONArray();
        try {
            if (isDescriptive) {
                for (DescriptiveAnswerModal result : realm.where(DescriptiveAnswerModal.class).findAll()) {
                    answers.put(new JSONObject().put("q_id", result.getqId()).put("answer", result.getAnswer()));
                }
            } else {
                for (AnswerModal result : realm.where(AnswerModal.class).findAll()) {
                    answers.put(new JSONObject().put("q_id", result.getqId()).put("option_id", result.getOptionId()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        realm.close();
        return answers;
    }

    /**
     * Sends the given answer set. finalSubmission is passed as the string "true" or "false", and
     * finishType labels what triggered the send.
     */
    private void sendDataToServer(JSONArray sendObject, String finalSubmission, String finishType) {
        showProgressWheel();

        final ExamSubmissionRequest request = new ExamSubmissionRequest(this, sendListener = new RPCRequest.OnResponseListener<JSONObject>() {
            @Override
            public void onSuccessResponse(RPCRequest request, JSONObject json) {
                // Any response re-enables the next button. Only a pending final submission then
                // clears the stored answers and shows the closing dialog.
                hideProgressWheel(false);
                next.setEnabled(true);
                if (examFinished) {

                    deleteRealm();
                    hideProgressWheel(false);
                    examSavedAlert("Exam Successfully Completed.");
                }
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                next.setEnabled(true);
                hideProgressWheel(false);
                // A failed intermediate save shows nothing. A failed final submission shows the
                // error in a dialog, and examFinished stays true.
                if (examFinished) {
                    try {
                        AlertDialog.Builder alert = new AlertDialog.Builder(ExamActivityMCQ.this);
                        alert.setCancelable(false);
                        alert.setMessage(error.getErrorSummary());
                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alert.create().show();
                    } catch (Exception e) {

                    }
                }
            }
        });
        // The server method depends on the exam mode; the other parameters are the same for both.
        if (isDescriptive) {
            request.setMethod("saveOnlineOfflineDescriptiveAnswer");
        } else {
            request.setMethod("updateOnlineOfflineResult");
        }
        request.addParam("student_id", getIntent().getStringExtra("student_id"));
        request.addParam("exam_id", getIntent().getStringExtra("exam_id"));
        request.addParam("finish_type", finishType);
        request.addParam("final_submission", finalSubmission);
        request.addParam("answers", sendObject);
        request.fire();
    }

    public class MyJavaScriptInterface {

        Context mContext;

        /** Instantiate the interface and set the context */
        MyJavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Stores the option index picked in the web page as the answer to the current question, on
         * the main thread, where the realm field and index are used.
         */
        @JavascriptInterface
        public void receiveValueFromJs(String toast) {
            // The value is handled on the UI thread, because JavaScript bridge calls arrive on a
            // WebView thread while realm and index belong to the activity.
            runOnUiThread(() -> {
                // The literal string "null" is ignored, so no answer is written for it.
                if (!toast.equalsIgnoreCase("null")) {
                    realm = Realm.getDefaultInstance();
                    try {
                        realm.beginTransaction();
                        AnswerModal realmAnswer = realm.where(AnswerModal.class)
                                .equalTo("qId", examQuestions.get(index).getqId()).findFirst();

                        if (realmAnswer != null) {
                            // The page sends the option's list position. That position is parsed
                            // and turned into the server option id of the current question, so a
                            // non-numeric value throws and is shown as a toast.
                            realmAnswer.setOptionId(examQuestions.get(index).getOptionsList().get(Integer.parseInt(toast)).getOptionId());
                            realm.commitTransaction();
                        } else {
                            AnswerModal realmAnswer2 = realm.createObject(AnswerModal.class);
                            realmAnswer2.setOptionId(examQuestions.get(index).getOptionsList().get(Integer.parseInt(toast)).getOptionId());
                            realmAnswer2.setqId(examQuestions.get(index).getqId());
                            realm.commitTransaction();
                        }
                        realm.close();
                    } catch (Exception e) {
                        Toast.makeText(ExamActivityMCQ.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Replaces whatever is hosted in container_view with the given fragment and requests fade in
     * and fade out animations.
     */
    public void openFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container_view, fragment);
        ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so that onFinish cannot send a "TimeUp" submission after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the screen directly; it opens the finish dialog tagged "Navigation
        // Back", and the screen closes only from the completion dialog.
        finishExam("Are you sure you want to finish your exam?", "Navigation Back");
    }

    /**
     * Asks before a final submission. The dialog cannot be cancelled, so one of the two buttons
     * has to be pressed.
     */
    private void finishExam(String message, String type) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);

        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                next.setEnabled(false);
                // currentAnswers stores the typed text first, so the final set includes the
                // question on screen. The type argument becomes the request's finish_type.
                sendDataToServer(currentAnswers(), "true", type);
                examFinished = true;

            }
        });

        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // No undoes the examFinished flag that the next handler sets on the last question,
                // so normal navigation resumes.
                examFinished = false;
                next.setEnabled(true);
                dialog.dismiss();
            }
        });

        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }

    /**
     * Shows a dialog that cannot be cancelled, and its Ok button is the way out of the screen
     * after a completed exam.
     */
    private void examSavedAlert(String message) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage(message);
            dialogBuilder.setCancelable(false);

            dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });

            AlertDialog alert = dialogBuilder.create();
            alert.show();
        } catch (Exception e) {
            // If the dialog cannot be shown, the message appears as a toast instead, and the
            // activity stays open.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's up arrow also goes through the finish dialog, tagged "Top Back".
        if (menuItem.getItemId() == android.R.id.home) {
            finishExam("Are you sure you want to finish your exam?", "Top Back");
        }
        // Returns true for every menu item, so none reaches the default handling.
        return true;
    }

    @Override
    public void onDataPass(String data) {
        this.selected = data;
        // Keeps one in-memory entry per question by dropping any entry for the current question id
        // before adding the new one.
        for (int i = 0; i < selectedModals.size(); i++) {
            if ((selectedModals.get(i).getqId() == examQuestions.get(index).getqId())) {
                selectedModals.remove(i);
            }
        }

        AnswerModal modal = new AnswerModal();
        // data is parsed as the option id, so a non-numeric string throws.
        modal.setOptionId(Integer.parseInt(selected));
        modal.setqId(examQuestions.get(index).getqId());

        selectedModals.add(modal);
    }

    // Refreshes the question bubbles: current, answered or unanswered
    private void loadColors(int position) {
        realm = Realm.getDefaultInstance();
        for (int i = 0; i < examQuestions.size(); i++) {
            boolean answered = false;
            if (i == position) {
                ExamQuestionCount examQuestionCount = new ExamQuestionCount(true, i + 1, 2, 0);
                examQuestionCounts.set(i, examQuestionCount);
                questionCountAdapter.notifyDataSetChanged();
            } else {
                // Bubbles beyond totalAttended are left as they were. For example, with
                // totalAttended 2 and position 1, bubble 1 is marked current, bubbles 0 and 2 are
                // checked, and bubbles 3 and up keep their old values.
                if (i <= totalAttended) {
                    if (isDescriptive) {
                        RealmResults<DescriptiveAnswerModal> realmAnswers = realm.where(DescriptiveAnswerModal.class)
                                .findAll();
                        for (int j = 0; j < realmAnswers.size(); j++) {
                            // The inner loop repeats the same lookup of this question's row and
                            // stops at the first positive result; a question counts as answered if
                            // its descriptive text is non-empty.
                            boolean successLogin = realm.where(DescriptiveAnswerModal.class)
                                    .equalTo("qId", examQuestions.get(i).getqId())
                                    .findFirst() != null;

                            String answer = realm.where(DescriptiveAnswerModal.class)
                                    .equalTo("qId", examQuestions.get(i).getqId())
                                    .findFirst().getAnswer();
                            if (successLogin & !TextUtils.isEmpty(answer)) {
                                answered = true;
                                ExamQuestionCount examQuestionCount = new ExamQuestionCount(true, i + 1, 1, 0);
                                examQuestionCounts.set(i, examQuestionCount);
                                questionCountAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        RealmResults<AnswerModal> realmAnswers = realm.where(AnswerModal.class)
                                .findAll();
                        for (int j = 0; j < realmAnswers.size(); j++) {
                            boolean successLogin = realm.where(AnswerModal.class)
                                    .equalTo("qId", examQuestions.get(i).getqId())
                                    .findFirst() != null;

                            int answer = realm.where(AnswerModal.class)
                                    .equalTo("qId", examQuestions.get(i).getqId())
                                    .findFirst().getOptionId();
                            // A multiple-choice question counts as answered when its stored option
                            // id is not 0, the seeded value.
                            if (successLogin & answer != 0) {
                                answered = true;
                                ExamQuestionCount examQuestionCount = new ExamQuestionCount(true, i + 1, 1, 0);
                                examQuestionCounts.set(i, examQuestionCount);
                                questionCountAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }

                    // Questions within the reached range that have no stored answer get the
                    // unanswered values.
                    if (!answered) {
                        ExamQuestionCount examQuestionCount = new ExamQuestionCount(false, i + 1, 0, 0);
                        examQuestionCounts.set(i, examQuestionCount);
                        questionCountAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        realm.close();
    }

    /**
     * Deletes every row in the table that matches the current mode, both at start-up and after a
     * successful final submission.
     */
    private void deleteRealm() {
        try {
            realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            if (!isDescriptive) {
                RealmResults rows = realm.where(AnswerModal.class).findAll();
                rows.deleteAllFromRealm();
            } else {
                RealmResults rows = realm.where(DescriptiveAnswerModal.class).findAll();
                rows.deleteAllFromRealm();
            }
            realm.commitTransaction();
            realm.close();
        } catch (Exception e) {
            // On any failure the instance is closed, and the error is otherwise dropped.
            if (realm != null) {
                realm.close();
            }
        }
    }
}
