/*
 * Requests the exam list with the getOnlineOfflineExamList RPC and turns the response's result
 * array into ExamModal objects, handed to the listener in array order. Errors are forwarded to the
 * listener unchanged.
 */
package com.talrirex.uis.onlineExam.api;

import android.content.Context;

import com.talrirex.uis.circular.Circular;
import com.talrirex.uis.onlineExam.modal.ExamModal;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamListRequest extends RPCRequest {

    /**
     * Holds the type given to the constructor; nothing in this class reads it.
     */
    private String type = "";
    public ExamListRequest(Context context, OnResponseListener listener,String type) {
        super(context, listener);
        setMethod("getOnlineOfflineExamList");
        this.type = type;
    }

    @Override
    public int gatResponseType(JSONObject successResponse) {
        // Always 0 for this request, whatever the response holds.
        return 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        ArrayList<ExamModal> examList = new ArrayList<ExamModal>();
        try {

            // If result is missing or an element is not an object, the loop stops there. The
            // listener still gets the exams built so far, possibly an empty list, and never gets
            // null.
            JSONArray examArray = response.getJSONArray("result");
            int length = examArray.length();

            for (int i = 0; i < length; i++) {
                JSONObject examModal = examArray.getJSONObject(i);
                examList.add(new ExamModal(examModal));


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        listener.onSuccessResponse(this, examList);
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
     * Sorts circulars newest first: right's created date is compared to left's.
     */
    public class CircularComparator implements Comparator<Circular> {

        public int compare(Circular left, Circular right) {
            return right.getCreatedDate().compareTo(left.getCreatedDate());
        }
    }

}
