/*
 * Runs the "getRecognition" RPC and turns its reply into RecognitionModel objects. The constructor
 * fixes the method name and adds the user_type parameter from AppConfig. On success, each object
 * in the "result" array becomes a model and the whole list goes to the listener. Errors are passed
 * to the listener unchanged.
 */
package com.talrirex.uis.recognition.api;

import android.content.Context;

import com.talrirex.uis.recognition.models.RecognitionModel;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecognitionRequest extends RPCRequest {

    /**
     * Filled only by handleSuccessResponse and handed to the listener as this same list.
     */
    private ArrayList<RecognitionModel> recognitionModels = new ArrayList<RecognitionModel>();

    public RecognitionRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getRecognition");
        addParam("user_type", AppConfig.getUserTypeString());
    }

    @Override
    public void handleSuccessResponse(JSONObject jsonObject) {
        // optJSONArray yields null when "result" is missing or is not an array; the listener then
        // still gets called, with an empty list.
        JSONArray jArray = jsonObject.optJSONArray("result");
        if(jArray != null) {
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped rather than failing the whole
                // response.
                if (jObject != null) {
                    RecognitionModel recognitionModel = new RecognitionModel(jObject);
                    recognitionModels.add(recognitionModel);
                }
            }
        }
        listener.onSuccessResponse(this, recognitionModels);
    }

    @Override
    public int gatResponseType(JSONObject jsonObject) {
        // Always reports type 0, whatever the response holds.
        return 0;
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this,error);
    }

    @Override
    public String getErrorMessageFor(int type) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int type) {
        return null;
    }
}
