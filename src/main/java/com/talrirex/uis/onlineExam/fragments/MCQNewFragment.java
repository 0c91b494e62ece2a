/*
 * Shows one multiple-choice question with the question rendered as HTML in a WebView and the
 * options listed in a RecyclerView through OptionsAdapter. The constructor supplies the question,
 * the saved answers and the question number, and onViewCreated builds both views from the
 * question. A tap on an option sends its list position as a string through OnDataPass to the host
 * activity and shows a toast with that option's id. onAttach must run before any tap, because
 * passData uses the activity stored there.
 */
package com.talrirex.uis.onlineExam.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.adapter.OptionsAdapter;
import com.talrirex.uis.onlineExam.modal.AnswerModal;
import com.talrirex.uis.onlineExam.modal.ExamQuestions;

import java.util.ArrayList;

public class MCQNewFragment extends Fragment {
    private ArrayList<AnswerModal> answerModals = new ArrayList<>();
    private int optionSelected = -1;
    public static int selected = 10;
    public static int prevAns = 10;
    private ExamQuestions examQuestions;
    TextView question;
    private WebView questionWebview;
    private RecyclerView optionsRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private OptionsAdapter optionsAdapter;
    private RadioGroup radioGroup;
    private int questionNumber;

    /**
     * Stores the question, the saved answers and the question number for use in onViewCreated.
     */
    public MCQNewFragment(ExamQuestions examQuestions, ArrayList<AnswerModal> answerModals, int questionNumber) {
        this.examQuestions = examQuestions;
        this.answerModals = answerModals;
        this.questionNumber = questionNumber;
    }

    public MCQNewFragment() {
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

    public void passData(String s) {

        dataPasser.onDataPass(s);

    }

    public static int getSelected() {
        return selected;
    }

    public static void setSelected(int selected) {
        MCQNewFragment.selected = selected;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionWebview = (WebView) view.findViewById(R.id.question);
        optionsRecyclerView = (RecyclerView) view.findViewById(R.id.options);

        // Wide viewport with overview mode scales the HTML to the view's width; pinch zoom works
        // without on-screen buttons, text is laid out in one column, and the default font size is
        // 40.
        questionWebview.getSettings().setUseWideViewPort(true);
        questionWebview.getSettings().setLoadWithOverviewMode(true);
        questionWebview.getSettings().setBuiltInZoomControls(true);
        questionWebview.getSettings().setDisplayZoomControls(false);
        questionWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        questionWebview.getSettings().setDefaultFontSize(40);
        // Newlines are removed before the question text is loaded as HTML; the base URL is null.
        questionWebview.loadDataWithBaseURL(null, examQuestions.getQuestion()
                .replace("\n",""), "text/html", "UTF-8", null);
        // A grid with one span lays the options out as a single vertical list; the field can hold
        // it because GridLayoutManager extends LinearLayoutManager.
        linearLayoutManager = new GridLayoutManager(getActivity(), 1);
        optionsRecyclerView.setLayoutManager(linearLayoutManager);

        // Suppresses layout and scroll calls on the list, and nothing here turns this off again.
        optionsRecyclerView.suppressLayout(true);

        // The position passed to itemClick indexes the options list, so it picks the option whose
        // id is toasted and is sent as the chosen index.
        optionsAdapter = new OptionsAdapter(examQuestions.getOptionsList(), new OptionsAdapter.ItemClickAdapterListener() {
            @Override
            public void itemClick(View view, int position) {
                passData(String.valueOf(position));
                Toast.makeText(getActivity(), examQuestions.getOptionsList().get(position).getOptionId()+"",
                        Toast.LENGTH_SHORT).show();
            }
        });
        optionsRecyclerView.setAdapter(optionsAdapter);
        optionsAdapter.notifyDataSetChanged();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mcq_new, container, false);
    }
}
