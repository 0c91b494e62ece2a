package io.realm;

/**
 * Accessor pair for each persisted AttachmentAnswer field; the realmGet$ and realmSet$ names match
 * the model's field names.
 */
public interface AttachmentAnswerRealmProxyInterface {
    /**
     * Each getter and setter type must match its model field: id is an int, and the answer fields
     * are Strings.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$selectedAnswer();
    public void realmSet$selectedAnswer(String value);
    public String realmGet$answerId();
    public void realmSet$answerId(String value);
}
