/*
 * Holds one attachment: its file id, URL, caption, location, button settings and asset type, which
 * defaults to IMAGE. It can be built empty for bean-style parceling, from a URL and MIME type, or
 * from a JSON object in which a missing key is skipped instead of aborting construction. The
 * display-name and MIME-type getters ignore their stored fields and derive both from
 * attachmentFileUrl on every call, so that URL must be set before either is read.
 */
package com.talrirex.uis.circular;

import android.net.Uri;

import com.talrirex.uis.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class SpotLightImages {
    private String imageName;
    /**
     * Only the boolean constructor with isServer false sets this to true. Every other constructor
     * leaves it false.
     */
    public boolean isUploaded;

    public SpotLightImages() {
    }

    private String attachmentFileId;
    private String attachmentFileUrl;
    private String buttonType;
    private String locationType;
    private String caption;
    private String mimeType;
    private String imageDisplayName;
    private String buttonLabel;
    private String videThump;
    private Long id;
    /**
     * Stays IMAGE when the JSON has no "type" key or a value other than the three handled ones.
     */
    private ArticleAssetTypes type = ArticleAssetTypes.IMAGE;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public SpotLightImages(String url, String mime) {
        setAttachmentFileUrl(url);
        setMimeType(mime);
    }

    /**
     * getString throws for a missing key, and the empty catch leaves that field null. The
     * optString calls below give "" instead, so location, button type and label are never null
     * after this constructor.
     */
    public SpotLightImages(JSONObject jsonObject) {
        try {
            setAttachmentFileId(jsonObject.getString("attachment_file_id"));
        } catch (JSONException e) {
        }
        try {
            setAttachmentFileUrl(jsonObject.getString("attachment_file_url"));
        } catch (JSONException e) {
        }
        setLocationType(jsonObject.optString("location"));
        try {
            setCaption(jsonObject.getString("caption"));
        } catch (JSONException e) {
        }
        try {
            // Matching is exact and case-sensitive: "pdf", "image" and "video" set the type, while
            // any other value, such as "PDF", keeps the default IMAGE.
            String type = jsonObject.getString("type");
            if (type != null) {
                if (type.equals("pdf")) {
                    setType(ArticleAssetTypes.PDF);
                }
                if (type.equals("image")) {
                    setType(ArticleAssetTypes.IMAGE);
                }
                if (type.equals("video")) {
                    setType(ArticleAssetTypes.VIDEO);
                }
            }
        } catch (JSONException e) {
        }
        setButtonType(jsonObject.optString("button_type"));
        setButtonLabel(jsonObject.optString("button_label"));


    }

    public SpotLightImages(boolean isServer) {
        if (!isServer) {
            isUploaded = true;
        }
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public enum ArticleAssetTypes {
        IMAGE,
        PDF,
        VIDEO
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getAttachmentFileId() {
        return attachmentFileId;
    }

    public void setAttachmentFileId(String attachmentFileId) {
        this.attachmentFileId = attachmentFileId;
    }

    public String getAttachmentFileUrl() {
        return attachmentFileUrl;
    }

    public void setAttachmentFileUrl(String attachmentFileUrl) {
        this.attachmentFileUrl = attachmentFileUrl;
    }

    public ArticleAssetTypes getType() {
        return type;
    }

    public void setType(ArticleAssetTypes type) {
        this.type = type;
    }

    public String getImageDisplayName() {
        return Uri.parse(attachmentFileUrl.replaceAll(" ", "%20")).getLastPathSegment();
    }

    public String getMimeType() {
        // Spaces are encoded and every "&" is removed before the Uri is handed to
        // Utils.getMimeType. The value passed to setMimeType is never returned here.
        Uri uri = Uri.parse(attachmentFileUrl.replaceAll(" ", "%20").replaceAll("&", ""));
        String type = Utils.getMimeType(uri);
        return type;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setImageDisplayName(String imageDisplayName) {
        this.imageDisplayName = imageDisplayName;
    }
}
