/*
 * Loads an exam's questions with the getOnlineOfflineQuestions RPC, building one ExamQuestions per
 * element of the result array and handing the list to the listener. Errors go to the listener
 * unchanged.
 */
package com.talrirex.uis.onlineExam.api;

import android.content.Context;

import com.talrirex.uis.circular.Circular;
import com.talrirex.uis.onlineExam.modal.ExamQuestions;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamQuesionsRequest extends RPCRequest {

    private String type = "";
    public ExamQuesionsRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getOnlineOfflineQuestions");

    }

    @Override
    public int gatResponseType(JSONObject successResponse) {
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // Created before parsing so that a bad response still yields a non-null, possibly partial
        // list. For example, if element 3 of 5 is not an object, only the first three questions
        // arrive.
        ArrayList<ExamQuestions> questionList = new ArrayList<ExamQuestions>();
        try {

            JSONArray questionArray = response.getJSONArray("result");

            for (int i = 0; i < questionArray.length(); i++) {
                JSONObject questionMo = questionArray.getJSONObject(i);
                questionList.add(new ExamQuestions(questionMo));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        listener.onSuccessResponse(this, questionList);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    @Override
    public String getErrorTitleFor(int errorType) {
        return null;
    }

    @Override
    public String getErrorMessageFor(int errorType) {
        return null;
    }


    /**
     * Orders circulars from newest to oldest created date.
     */
    public class CircularComparator implements Comparator<Circular> {

        public int compare(Circular left, Circular right) {
            return right.getCreatedDate().compareTo(left.getCreatedDate());
        }
    }

}
