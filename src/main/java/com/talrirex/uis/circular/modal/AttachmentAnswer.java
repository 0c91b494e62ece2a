/*
 * Realm-stored answer record with an id, a selected answer and an answer id. Each public getter
 * and setter goes through the matching realmGet$ or realmSet$ method instead of the field. That
 * lets a Realm-managed proxy override those methods and read or write the database, while an
 * unmanaged instance uses the plain field bodies below.
 */
package com.talrirex.uis.circular.modal;

import io.realm.AttachmentAnswerRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class AttachmentAnswer extends RealmObject implements AttachmentAnswerRealmProxyInterface {
    int id;
    String selectedAnswer;
    String answerId;

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getSelectedAnswer() {
        return realmGet$selectedAnswer();
    }

    public void setSelectedAnswer(String selectedAnswer) {
        realmSet$selectedAnswer(selectedAnswer);
    }

    public String getAnswerId() {
        return realmGet$answerId();
    }

    public void setAnswerId(String answerId) {
        realmSet$answerId(answerId);
    }

    /**
     * These field-backed bodies take effect on an unmanaged copy; a managed proxy overrides them.
     */
    @Override
    public String realmGet$answerId() {
        return answerId;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$selectedAnswer() {
        return selectedAnswer;
    }

    @Override
    public void realmSet$answerId(String answerId) {
        this.answerId = answerId;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$selectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }
}
