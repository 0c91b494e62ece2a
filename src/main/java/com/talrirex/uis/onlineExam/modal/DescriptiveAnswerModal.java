/*
 * Holds a question id with a free-text answer as a Realm object; Parceler copies it through the
 * getters and setters, creating it with the no-argument constructor.
 */
package com.talrirex.uis.onlineExam.modal;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

@RealmClass
@Parcel(Parcel.Serialization.BEAN)
public class DescriptiveAnswerModal extends RealmObject {
    int qId;
    String answer;

    public DescriptiveAnswerModal() {
    }

    public int getqId() {
        return qId;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
