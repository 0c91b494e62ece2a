/*
 * Renders one multiple-choice question as HTML in a WebView: an asset template has its question
 * and option placeholders filled in, and any answer already stored for this question is
 * pre-checked. The chosen option goes back to the host activity through OnDataPass, either pushed
 * by the page through the AndroidFunction bridge or pulled when callJS runs the page's
 * getResult(). onAttach requires the host to implement OnDataPass. The question, the saved answers
 * and the display number come only from the three-argument constructor. The static fields are
 * shared by every instance.
 */
package com.talrirex.uis.onlineExam.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.adapter.OptionsAdapter;
import com.talrirex.uis.onlineExam.modal.AnswerModal;
import com.talrirex.uis.onlineExam.modal.ExamQuestions;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

public class MCQWebFragment extends Fragment {
    /**
     * Previously stored answers, searched by question id in onViewCreated to find the option to
     * render as checked.
     */
    private ArrayList<AnswerModal> answerModals = new ArrayList<>();
    /**
     * Option index to render checked, or -1 for none; loadHtml resets it to -1 once used, so only
     * the first render pre-checks it.
     */
    private int optionSelected = -1;
    public static int selected = 10;
    /**
     * Static, so it keeps the last stored option found by any instance until another match
     * overwrites it.
     */
    public static int prevAns = 10;
    private ExamQuestions examQuestions;
    TextView question;
    private WebView questionWebview;
    private RecyclerView optionsRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private OptionsAdapter optionsAdapter;
    private RadioGroup radioGroup;
    private int questionNumber;
    Realm realm;

    /**
     * These arguments are not put in a Bundle, so a copy rebuilt through the empty constructor has
     * a null question and shows nothing.
     */
    public MCQWebFragment(ExamQuestions examQuestions, ArrayList<AnswerModal> answerModals, int questionNumber) {
        this.examQuestions = examQuestions;
        this.answerModals = answerModals;
        this.questionNumber = questionNumber;
    }

    public MCQWebFragment() {

    }

    RadioButton option1, option2, option3, option4;
    private OnDataPass dataPasser;
    public static int selectedAnswer = 0;

    public interface OnDataPass {
        void onDataPass(String s);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement OnDataPass.
        dataPasser = (OnDataPass) context;
    }

    /**
     * Forwards the string unchanged; results from callJS arrive JSON-encoded, so a string answer
     * keeps its quotes.
     */
    public void passData(String s) {

        dataPasser.onDataPass(s);

    }

    public static int getSelected() {
        return selected;
    }

    public static void setSelected(int selected) {
        MCQWebFragment.selected = selected;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionWebview = (WebView) view.findViewById(R.id.question);
        optionsRecyclerView = (RecyclerView) view.findViewById(R.id.options);
        realm = Realm.getDefaultInstance();

        questionWebview.getSettings().setUseWideViewPort(true);
        // Needed so the template's onclick getValue handler and getResult() can run.
        questionWebview.getSettings().setJavaScriptEnabled(true);
        questionWebview.getSettings().setLoadWithOverviewMode(true);
        questionWebview.getSettings().setBuiltInZoomControls(true);
        questionWebview.getSettings().setDisplayZoomControls(false);
        questionWebview.getSettings().setDomStorageEnabled(true);

        MyJavaScriptInterface mjsi  = new MyJavaScriptInterface(getActivity());
        // The page reaches the bridge as window.AndroidFunction and can call only its
        // @JavascriptInterface methods.
        questionWebview.addJavascriptInterface(mjsi, "AndroidFunction");

        // Options are drawn as radio inputs inside the HTML, so the list view is never shown.
        optionsRecyclerView.setVisibility(View.GONE);

        // If several stored answers share this question id, the last one wins. A null question
        // throws here, the empty catch swallows it, and the check below returns.
        try {
            for(int i = 0; i < answerModals.size(); i++) {
                if(examQuestions.getqId() == answerModals.get(i).getqId()) {
                    optionSelected = answerModals.get(i).getOptionId();
                    prevAns = answerModals.get(i).getOptionId();
                    System.out.println("selected::::" + optionSelected);
                }
            }
        } catch(Exception e) {}
        if (examQuestions == null) {
            return;
        }
        // Newlines are removed from the question text before it goes into the template.
        loadHtml(examQuestions.getQuestion()
                .replace("\n",""));

    }
    public void loadHtml(String question) {
        try {
            //read HTML template
            InputStream inputStream = getActivity().getAssets().open("exam_options.html");
            Writer writer = new StringWriter();
            // The template is copied in 1024-character chunks; a read error is only printed, so
            // the page may be built from a partial template.
            char[] buffer = new char[1024];
            try
            {
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1)
                {
                    writer.write(buffer, 0, n);
                }
            }
            catch (IOException e)
            {
                e
                        .printStackTrace();
            }
            finally
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException e)
                {

                    e
                            .printStackTrace();
                }
            }

            String template = writer.toString();

            //Put question number and text into the template
            String questions = template.replace("[QUESTION]", "Q" + questionNumber + ". "+"<br/>" + question);
            String repliedOptions = "";
            for(int i = 0; i < examQuestions.getOptionsList().size(); i++) {
                // Each option becomes a radio input whose id is its list index, so clicking the
                // second option calls getValue with id 1.
                String replied = " <label class=\"container\">[TITLE]<input id=[OPTION_ID] type=\"radio\" name=\"option\" [CHECKED] onclick=\"getValue(this.id)\"><span class=\"checkmark\"></span></label>";
                // The stored option id is compared with the zero-based list index, so a stored id
                // of 2 checks the third option.
                if(i == optionSelected) {
                    String checked = "checked";
                    repliedOptions = repliedOptions + replied.replace("[TITLE]", examQuestions.getOptionsList().get(i).getOption())
                            .replace("[OPTION_ID]", String.valueOf(i))
                            .replace("[CHECKED]", checked);
                    optionSelected = -1;
                } else {
                    String checked = "";
                    repliedOptions = repliedOptions + replied.replace("[TITLE]", examQuestions.getOptionsList().get(i).getOption())
                            .replace("[OPTION_ID]", String.valueOf(i))
                            .replace("[CHECKED]", checked);
                }
            }

            String questions1 = questions.replace("[OPTIONS]", repliedOptions);

            //load the Html Contents.
            questionWebview.loadDataWithBaseURL(null, questions1,
                    "text/html", "UTF-8", null);

        } catch (Exception e) {

        }
    }
    /**
     * Bridge exposed to the page's script as AndroidFunction.
     */
    public class MyJavaScriptInterface
    {

        Context mContext;

        MyJavaScriptInterface(Context c)
        {
            mContext = c;
        }

        @JavascriptInterface
        public void receiveValueFromJs(String value)
        {

            // The page sends the literal "null" (any case) when nothing is chosen, and that value
            // is dropped. WebView calls this on a background thread, so passData runs there too.
            if (!value.equalsIgnoreCase("null")) passData(value);

        }
    }

    public void callJS() {
        // evaluateJavascript must be called on the UI thread; the callback gets getResult()'s
        // value as JSON text, and "null" when it returns null or undefined.
        questionWebview.evaluateJavascript("javascript:getResult()",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if(!s.equalsIgnoreCase("null") ) {
                            passData(s);
                        }
                    }
                });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mcq_new, container, false);
    }
}
