/*
 * Holds one article attachment's id, URL and asset type. It is built from a JSON object, or left
 * empty for Parceler. It derives the MIME type and display name from the URL on demand, so both
 * derived getters need attachmentFileUrl to be set first.
 */
package com.talrirex.uis.modals;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class SpotLightImages {

    private String attachmentFileId;
    private String attachmentFileUrl;
    /**
     * SpotLightImages$$Parcelable writes these constants by name, so renaming one changes what
     * Enum.valueOf accepts when reading.
     */
    public enum ArticleAssetTypes{
        IMAGE,
        PDF
    }
    private ArticleAssetTypes type;

    /**
     * Each key is read in its own try block, so a missing key leaves only that field null. A type
     * other than "pdf" or "image" leaves type null.
     */
    public SpotLightImages(JSONObject jsonObject){
        try {
            setAttachmentFileId( jsonObject.getString("attachment_file_id"));
        } catch (JSONException e) {
        }
        try {
            setAttachmentFileUrl( jsonObject.getString("attachment_file_url"));
        } catch (JSONException e) {
        }
        try {
            String type = jsonObject.getString("type");
            if (type !=null) {
                if(type.equals("pdf"))
                    setType(ArticleAssetTypes.PDF);
                if(type.equals("image"))
                    setType(ArticleAssetTypes.IMAGE);
            }
        } catch (JSONException e) {
        }

    }

    public SpotLightImages()
    {
        // Parceler needs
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

    public String getMimeType()
    {
        // Spaces become %20 before parsing, so "docs/my file.pdf" is parsed as
        // "docs/my%20file.pdf".
        Uri uri = Uri.parse(this.attachmentFileUrl.replaceAll(" ", "%20"));
        return com.talrirex.uis.utils.Utils.getMimeType(uri);
    }
    public String getImageDisplayName()
    {
        Uri uri = Uri.parse(this.attachmentFileUrl.replaceAll(" ", "%20"));
        // Returns the final path segment, for example "report.pdf" from "docs/report.pdf".
        return uri.getLastPathSegment();
    }
}
