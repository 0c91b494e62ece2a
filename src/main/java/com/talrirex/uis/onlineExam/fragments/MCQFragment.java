/*
 * Shows one multiple-choice question with up to four radio buttons, restores any answer saved
 * earlier for it, and reports each new choice to the host activity. The constructor supplies the
 * question, the saved answers and the displayed number. onViewCreated finds the saved answer whose
 * qId matches, checks the matching button, then sets option text and visibility from the options
 * list. Choices go into the static fields selected, prevAns and selectedAnswer, which every
 * instance shares, and the option index is sent as a string through OnDataPass. onAttach must run
 * before any listener fires, because passData uses the activity stored there.
 */
package com.talrirex.uis.onlineExam.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.modal.AnswerModal;
import com.talrirex.uis.onlineExam.modal.ExamQuestions;

import java.util.ArrayList;

public class MCQFragment extends Fragment {
    /**
     * Saved answers, searched by question id in onViewCreated to restore an earlier choice.
     */
    private ArrayList<AnswerModal> answerModals = new ArrayList<>();
    /**
     * Stays -1 unless a saved answer matches this question; it then holds that answer's option id,
     * which the switch below reads as a button index 0 to 3.
     */
    private int optionSelected = -1;
    /**
     * Index of the chosen option, shared by all instances because it is static; 10 marks no
     * answer.
     */
    public static int selected = 10;
    public static int prevAns = 10;
    private ExamQuestions examQuestions;
    TextView question;
    private int questionNumber;

    /**
     * Stores the question, the saved answers and the number shown as the "Q" prefix; nothing is
     * read until onViewCreated.
     */
    public MCQFragment(ExamQuestions examQuestions, ArrayList<AnswerModal> answerModals, int questionNumber) {
        this.examQuestions = examQuestions;
        this.answerModals = answerModals;
        this.questionNumber = questionNumber;
    }

    public MCQFragment() {
    }

    RadioButton option1, option2, option3, option4;
    RadioGroup radioGroup;
    OnDataPass dataPasser;
    public static int selectedAnswer = 0;

    /**
     * Implemented by the host activity, which gets the chosen option index as a decimal string,
     * e.g. "2" for the third button.
     */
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
        MCQFragment.selected = selected;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        option1 = (RadioButton) view.findViewById(R.id.option1);
        option2 = (RadioButton) view.findViewById(R.id.option2);
        option3 = (RadioButton) view.findViewById(R.id.option3);
        option4 = (RadioButton) view.findViewById(R.id.option4);
        radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        question = (TextView) view.findViewById(R.id.question);
        try {
            // Each match overwrites the previous one, so if several saved answers share this qId
            // the last in the list wins.
            for(int i = 0; i < answerModals.size(); i++) {
                if(examQuestions.getqId() == answerModals.get(i).getqId()) {
                    optionSelected = answerModals.get(i).getOptionId();
                    prevAns = answerModals.get(i).getOptionId();
                    System.out.println("selected::::" + optionSelected);
                }
            }
            // Clears the group first so that only the restored answer, if any, ends up checked.
            radioGroup.clearCheck();
            if(optionSelected != 10) {
                // Maps the saved option id to a button, e.g. id 2 checks option3 and sets
                // selectedAnswer to the id of the third entry in the options list; values outside
                // 0 to 3 check nothing.
                switch (optionSelected) {
                    case 0:
                        option1.setChecked(true);
                        selectedAnswer = examQuestions.getOptionsList().get(0).getOptionId();
                        setSelected(0);
                        prevAns = 0;
                        break;
                    case 1:
                        option2.setChecked(true);
                        selectedAnswer = examQuestions.getOptionsList().get(1).getOptionId();
                        setSelected(1);
                        prevAns = 2;
                        break;
                    case 2:
                        option3.setChecked(true);
                        selectedAnswer = examQuestions.getOptionsList().get(2).getOptionId();
                        selected = 3;
                        setSelected(2);
                        prevAns = 3;
                        break;
                    case 3:
                        option4.setChecked(true);
                        selectedAnswer = examQuestions.getOptionsList().get(3).getOptionId();
                        setSelected(3);
                        prevAns = 4;
                        break;
                }
            } else {
                option1.setChecked(false);
                option2.setChecked(false);
                option3.setChecked(false);
                option4.setChecked(false);
                selectedAnswer = 0;
                setSelected(10);
                prevAns = 10;
            }
        } catch(Exception e) {}
        try {
            question.setText("Q" + questionNumber + ". " + examQuestions.getQuestion());

            // Shows one button per option; a count above four leaves the layout's visibility
            // unchanged.
            switch (examQuestions.getOptionsList().size()) {
                case 0:
                    option1.setVisibility(View.GONE);
                    option2.setVisibility(View.GONE);
                    option3.setVisibility(View.GONE);
                    option4.setVisibility(View.GONE);
                    break;
                case 1:
                    option1.setVisibility(View.VISIBLE);
                    option2.setVisibility(View.GONE);
                    option3.setVisibility(View.GONE);
                    option4.setVisibility(View.GONE);
                    break;
                case 2:
                    option1.setVisibility(View.VISIBLE);
                    option2.setVisibility(View.VISIBLE);
                    option3.setVisibility(View.GONE);
                    option4.setVisibility(View.GONE);
                    break;
                case 3:
                    option1.setVisibility(View.VISIBLE);
                    option2.setVisibility(View.VISIBLE);
                    option3.setVisibility(View.VISIBLE);
                    option4.setVisibility(View.GONE);
                    break;
                case 4:
                    option1.setVisibility(View.VISIBLE);
                    option2.setVisibility(View.VISIBLE);
                    option3.setVisibility(View.VISIBLE);
                    option4.setVisibility(View.VISIBLE);
                    break;
            }

            // With fewer than four options a get call throws and the catch below ends the block,
            // e.g. two options set text on option1 and option2, then get(2) throws; the remaining
            // buttons are already hidden.
            option1.setText(examQuestions.getOptionsList().get(0).getOption());
            option2.setText(examQuestions.getOptionsList().get(1).getOption());
            option3.setText(examQuestions.getOptionsList().get(2).getOption());
            option4.setText(examQuestions.getOptionsList().get(3).getOption());

        } catch (Exception e) {

        }

        // Runs on every check change of option1, records the first option's id in selectedAnswer
        // and sends index "0" to the host.
        option1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                radioGroup.clearCheck();
                selectedAnswer = examQuestions.getOptionsList().get(0).getOptionId();
                passData(String.valueOf(0));
                setSelected(0);
            }
        });

        // Same as the option1 listener, for the second option and index "1".
        option2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                radioGroup.clearCheck();
                selectedAnswer = examQuestions.getOptionsList().get(1).getOptionId();
                setSelected(1);
                passData(String.valueOf(1));
            }
        });

        // Same as the option1 listener, for the third option and index "2".
        option3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                radioGroup.clearCheck();
                selectedAnswer = examQuestions.getOptionsList().get(2).getOptionId();
                setSelected(2);
                passData(String.valueOf(2));
            }
        });

        // Same as the option1 listener, for the fourth option and index "3".
        option4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                radioGroup.clearCheck();
                selectedAnswer = examQuestions.getOptionsList().get(3).getOptionId();
                setSelected(3);
                passData(String.valueOf(3));
            }
        });


    }

    /**
     * Runs before onViewCreated, which looks up the buttons and text view in the view inflated
     * here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mcq, container, false);
    }
}
