/*
 * Holds one recognition image: its id, a caption and an attachment string. It can be filled by
 * constructor, setters or a JSON object. Parceler serializes it field by field, and the wrapper
 * reaches the fields by name, so renaming a field also needs the wrapper changed.
 */
package com.talrirex.uis.recognition.models;

import androidx.annotation.NonNull;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * FIELD serialization means the fields are read and written directly, not through getters and
 * setters.
 */
@Parcel(Parcel.Serialization.FIELD)
public class RecognitionImageModel {

    public static final String PARCEL_KEY = "com.talrirex.uis.recognition.models.RecognitionImageModel_PARCEL_KEY";
    private long id;
    private String attachmentCaption;
    private String attachment;

    /**
     * The Parcelable wrapper's read creates the object with this constructor before setting its
     * fields.
     */
    public RecognitionImageModel() {
    }

    public RecognitionImageModel(long id, String attachmentCaption, String attachment) {
        this.id = id;
        this.attachmentCaption = attachmentCaption;
        this.attachment = attachment;
    }

    /**
     * Missing keys give id 0 and an empty caption or attachment rather than null.
     */
    public RecognitionImageModel(@NonNull JSONObject jRecognitionImage) {
        this.id = jRecognitionImage.optLong("id");
        this.attachmentCaption = jRecognitionImage.optString("attachment_caption");
        this.attachment = jRecognitionImage.optString("attachment");
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAttachmentCaption() {
        return attachmentCaption;
    }

    public void setAttachmentCaption(String attachmentCaption) {
        this.attachmentCaption = attachmentCaption;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

}
