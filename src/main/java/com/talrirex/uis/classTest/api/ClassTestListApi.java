/*
 * Requests getStudentClassTestDetails from the knowledge-centre base URL and builds one
 * ClassTestSubjectModel per object in the "result" array. Only subjects with at least one test are
 * kept. The filtered list goes to the listener on success, and errors are passed through
 * unchanged. A nested comparator orders Circular items by created date, newest first.
 */
package com.talrirex.uis.classTest.api;

import android.content.Context;

import com.talrirex.uis.circular.Circular;
import com.talrirex.uis.classTest.models.ClassTestSubjectModel;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassTestListApi extends RPCRequest {
    public ClassTestListApi(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getStudentClassTestDetails");

        // The base URL comes from the developer preferences for this context, with "?1" appended
        // as a query string.
        setBaseUrl(DeveloperPreferencesUtils.getBaseUrlKnowledgeCentre(context) + "?1");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        ArrayList<ClassTestSubjectModel> classTestSubjectModels = new ArrayList<>();

        JSONArray array = response.optJSONArray("result");
        // A response without a "result" array is treated as an empty list.
        int length = array != null ? array.length() : 0;
        for (int i = 0 ; i < length ; i++){
            JSONObject object = array.optJSONObject(i);
            if (object != null){
                ClassTestSubjectModel subjectModel = new ClassTestSubjectModel(object);
                // A subject whose "test_list" was missing or empty gets an empty list from the
                // model's parser, so it is dropped here.
                if (subjectModel.getTestList().size() > 0) {
                    classTestSubjectModels.add(subjectModel);
                }
            }
        }


        listener.onSuccessResponse(this, classTestSubjectModels);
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

    public class CircularComparator implements Comparator<Circular>
    {

        @Override
        public int compare(Circular circular, Circular other) {
            // The arguments are swapped relative to natural order, so a later createdDate sorts
            // before an earlier one.
            return other.getCreatedDate().compareTo(circular.getCreatedDate());
        }


    }
}
