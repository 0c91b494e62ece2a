/*
 * Fragment that inflates the long-answer layout and keeps the ExamQuestions passed to its second
 * constructor in a field.
 */
package com.talrirex.uis.onlineExam.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.modal.ExamQuestions;

public class LongAnswerFragment extends Fragment {
    ExamQuestions examQuestions;
    /**
     * The framework recreates fragments through this empty constructor, so examQuestions is null
     * after recreation.
     */
    public LongAnswerFragment() {
    }

    public LongAnswerFragment( ExamQuestions examQuestions) {
        this.examQuestions =examQuestions;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_long_answer, container, false);
    }
}
