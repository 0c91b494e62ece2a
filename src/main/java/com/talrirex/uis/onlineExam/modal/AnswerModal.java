/*
 * Holds a question id and the chosen option id as a Realm object; Parceler copies it through the
 * getters and setters, creating it with the no-argument constructor.
 */
package com.talrirex.uis.onlineExam.modal;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

@RealmClass
@Parcel(Parcel.Serialization.BEAN)
public class AnswerModal extends RealmObject {
    int qId;
    int optionId;

    public AnswerModal() {
    }

    public int getqId() {
        return qId;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }
}
