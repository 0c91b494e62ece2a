/*
 * Calls the remote method getClassTestAnalysisParent and turns each object in the response's
 * "result" array into a ClassTestAnalysisModel, then hands the list to the listener. Errors go
 * straight to the listener, and the error lookups supply no title or message.
 */
package com.talrirex.uis.classTest.api;

import android.content.Context;
import android.util.Log;

import com.talrirex.uis.classTest.models.ClassTestAnalysisModel;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassTestAnalysisApi extends RPCRequest {
    /**
     * Filled by handleSuccessResponse, and the listener receives this same list instance.
     */
    private ArrayList<ClassTestAnalysisModel> testAnalysisModels = new ArrayList<>();

    public ClassTestAnalysisApi(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getClassTestAnalysisParent");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        Log.d("RESPONSE",response.toString());

        JSONArray array = response.optJSONArray("result");

        // A missing "result" array is skipped, as are entries that are not objects, so the
        // listener can get an empty list.
        if (array != null){
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);

                if (object != null){
                    testAnalysisModels.add(new ClassTestAnalysisModel(object));
                }
            }
        }

        listener.onSuccessResponse(this, testAnalysisModels);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    @Override
    public int gatResponseType(JSONObject message) {
        return 0;
    }

    @Override
    public String getErrorMessageFor(int id) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int id) {
        return null;
    }
}
