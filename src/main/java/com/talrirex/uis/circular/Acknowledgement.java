/*
 * Model for an acknowledgement: its reply type, the options a user can pick and, for replies,
 * image attachments. It is built from JSON or by the Parcelable wrapper through its no-argument
 * constructor. Each JSON step fails on its own: a missing "type" leaves type null, a broken
 * "custom_options" array leaves the empty default list, and attachment errors keep whatever images
 * were added before the failure.
 */
package com.talrirex.uis.circular;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * FIELD serialization has the Parcelable wrapper read and write the private fields by their names
 * "type", "customOptions" and "replyAssets", so renaming a field breaks parceling.
 */
@Parcel(Parcel.Serialization.FIELD)
public class Acknowledgement {

    public static final String PARCEL_KEY = "Acknowledge_PARCEL_KEY";

    private Type type;

    private ArrayList<CustomOptions> customOptions = new ArrayList<>();

    private ArrayList<SpotLightImages> replyAssets= new ArrayList<>();


    public Acknowledgement() {
        super();
    }

    public Acknowledgement(JSONObject object) {


        try {
            Type type;

            // The match is case-sensitive; any unrecognized value gives a null type rather than an
            // exception.
            switch (object.getString("type")) {
                case "custom_options_single" :
                    type = Type.CUSTOM_OPTIONS_SINGLE;
                    break;

                case "custom_options_multiple" :
                    type = Type.CUSTOM_OPTIONS_MULTIPLE;
                    break;

                case "acknowledgement_only" :
                    type = Type.ACKNOWLEDGE_ONLY;
                    break;

                case "reply" :
                    type = Type.REPLY;
                    break;

                default:
                    type = null;
                    break;
            }

            setType(type);

        }catch (JSONException e){
            e.printStackTrace();
        }

        try{
            JSONArray customOptions = object.getJSONArray("custom_options");
            ArrayList<CustomOptions> list = new ArrayList<>();
            for (int i = 0; i <customOptions.length() ; i++) {
                JSONObject object1 = customOptions.getJSONObject(i);
                list.add(new CustomOptions(object1));
            }
            setCustomOptions(list);

        }catch (JSONException e){
            e.printStackTrace();
        }

        // optString returns an empty string when "type" is absent, so this case-insensitive check
        // then fails instead of throwing.
        if(object.optString("type").equalsIgnoreCase("reply")){
            try{

                // optJSONArray returns null when "attachment" is absent; the length call then
                // throws, and the broad catch below leaves replyAssets empty.
                JSONArray replyAttachements =  object.optJSONArray("attachment");
                for (int i = 0, l = replyAttachements.length(); i < l; i++) {
                    JSONObject attachement = replyAttachements.getJSONObject(i);
                    SpotLightImages images = new SpotLightImages(attachement);
                    // Only IMAGE assets are kept, and other attachment types are dropped.
                    if(images.getType() == SpotLightImages.ArticleAssetTypes.IMAGE)
                        replyAssets.add(images);

                }


            } catch (Exception e){
                e.printStackTrace();
            }
        }


    }

    public ArrayList<SpotLightImages> getReplyAssets() {
        return replyAssets;
    }

    public void setReplyAssets(ArrayList<SpotLightImages> replyAssets) {
        this.replyAssets = replyAssets;
    }

    public enum Type{
        CUSTOM_OPTIONS_SINGLE,
        CUSTOM_OPTIONS_MULTIPLE,
        ACKNOWLEDGE_ONLY,
        REPLY
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public ArrayList<CustomOptions> getCustomOptions() {
        return customOptions;
    }

    public void setCustomOptions(ArrayList<CustomOptions> customOptions) {
        this.customOptions = customOptions;
    }

    /**
     * Sends only the option ids, in list order; an empty list gives an empty array.
     */
    public static JSONArray getCustomOptionsForApi(ArrayList<CustomOptions> customOptions){

        JSONArray array = new JSONArray();

        for (CustomOptions customOption: customOptions) {
            array.put(customOption.getId());
        }

        return array;
    }

    public static CustomOptions getCustomOptionsByTitle(Acknowledgement  acknowledgement, String title){

        for (CustomOptions customOption: acknowledgement.getCustomOptions()) {
            // The == test lets a null title match an option whose title is null, and equals
            // compares non-null titles by content.
            if(customOption.getTitle() == title
                    || (customOption.getTitle() != null && customOption.getTitle().equals(title)))
                return customOption;
        }

        return null;
    }

}
