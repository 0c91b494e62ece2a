/*
 * Describes one image or document attachment, which is marked as uploaded or not, and is parcelled
 * field by field. The constructors fill different subsets. The path-only and path-plus-MIME
 * constructors mark it not uploaded. The four-argument one marks it uploaded and derives the MIME
 * type and names from the URL. The JSON one fills the attachment id, URL, MIME type and asset
 * type. Any field a constructor does not set stays null or false.
 */
package com.talrirex.uis.modals;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class SpotLightImage {
    static final String KEY_ID = "id";
    static final String KEY_FILE = "file";
    static final String KEY_CAPTION = "caption";
    static final String KEY_MIME_TYPE = "mime_type";
    static final String KEY_ATTACHMENT_FULL_PATH = "attachment_full_path";
    public String tempFileName;
    public  String imageUrl;
    public  Long id;
    public  String caption;
    public  String mimeType;
    /**
     * Starts false. It is set true by the four-argument constructor and by SpotLightImage(false).
     */
    public boolean isUploaded=false;
    private String attachmentFileId;
    private String imageName;
    private String imageDisplayName;
    private String attachmentFileUrl;

    /**
     * Stays null unless a JSON type of exactly "pdf" or "image" was read.
     */
    private SpotLightImages.ArticleAssetTypes type;

    /**
     * Package-private, which is enough for SpotLightImage$$Parcelable.read in the same package to
     * call it.
     */
    @SuppressWarnings("unused")
    SpotLightImage()
    {
        // Parceler needs
    }

    /**
     * The mimeType argument is kept only if the URL step below throws. Otherwise it is replaced by
     * the type derived from the URL.
     */
    SpotLightImage(final String imageFullPath,
                   final long id,
                   final String caption,
                   final String mimeType)
    {
        this.imageUrl = imageFullPath;
        this.id = id;
        this.caption = caption;
        this.mimeType = mimeType;
        this.isUploaded = true;
        try {
            // Spaces become %20 before parsing, so "my pic.jpg" is parsed as "my%20pic.jpg". A
            // null path throws NullPointerException here, which is caught and leaves imageName and
            // imageDisplayName null.
            Uri uri = Uri.parse(this.imageUrl.replaceAll(" ", "%20"));
            this.mimeType = com.talrirex.uis.utils.Utils.getMimeType(uri);
            this.imageName = uri.getLastPathSegment();
            // imageName and imageDisplayName both start as the same last path segment.
            this.imageDisplayName = uri.getLastPathSegment();
        }catch (NullPointerException ex)
        {

        }

    }
    /**
     * Only the local path is set, and it is marked not uploaded; the MIME type stays null.
     */
    public SpotLightImage(final String imageFullPath)
    {
        this.imageUrl = imageFullPath;
        this.isUploaded = false;
    }

    /**
     * Each key is read separately. If "attachment_file_url" is missing, the first getString
     * throws, so attachmentFileUrl, imageUrl and mimeType all stay null.
     */
    public SpotLightImage(final JSONObject jsonObject)
    {
        try {
            setAttachmentFileId( jsonObject.getString("attachment_file_id"));
        } catch (JSONException e) {
        }
        try {
            setAttachmentFileUrl( jsonObject.getString("attachment_file_url"));
            // imageUrl copies the attachment URL, so getImageUrl works for this instance as it
            // does for local ones.
            this.imageUrl = jsonObject.getString("attachment_file_url");
            this.mimeType = com.talrirex.uis.utils.Utils.getMimeType(jsonObject.getString("attachment_file_url"));
        } catch (JSONException e) {
        }
        try {
            String type = jsonObject.getString("type");
            // Any string other than "pdf" or "image" leaves type null.
            if (type !=null) {
                if(type.equals("pdf"))
                    setType(SpotLightImages.ArticleAssetTypes.PDF);
                if(type.equals("image"))
                    setType(SpotLightImages.ArticleAssetTypes.IMAGE);
            }
        } catch (JSONException e) {
        }

    }
    public SpotLightImage(final String imageFullPath,
                          final String mimeType)
    {
        this.imageUrl = imageFullPath;
        this.mimeType = mimeType;
        this.isUploaded = false;
    }

    /**
     * The flag works inversely: SpotLightImage(false) sets isUploaded true, while
     * SpotLightImage(true) leaves it false.
     */
    public SpotLightImage(boolean isExisting)
    {
        if(!isExisting)
            this.isUploaded = true;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageDisplayName() {
        return imageDisplayName;
    }

    public void setImageDisplayName(String imageDisplayName) {
        this.imageDisplayName = imageDisplayName;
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

    public SpotLightImages.ArticleAssetTypes getType() {
        return type;
    }

    public void setType(SpotLightImages.ArticleAssetTypes type) {
        this.type = type;
    }
}
