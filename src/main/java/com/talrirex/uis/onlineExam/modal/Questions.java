package com.talrirex.uis.onlineExam.modal;

/** A question's text, as the (unused) expandable question adapters list it. */
public class Questions {
    private String question;

    public String getQuestion() { return question; }
}
