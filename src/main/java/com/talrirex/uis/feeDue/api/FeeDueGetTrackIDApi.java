/*
 * Makes the same getAllStudentsFeeDues call and runs the same per-student parse as FeeDueApi, but
 * keeps only the currency and the students array, not the payment flag or total due. Heads with at
 * least one item collect in feeSectionHeadsNotPaid. The listener then gets success if any were
 * found, an error with a null error object if none were, or the unknown-error path on a JSON
 * failure.
 */
package com.talrirex.uis.feeDue.api;

import android.content.Context;

import com.talrirex.uis.feeDue.models.FeeItem;
import com.talrirex.uis.feeDue.models.FeeSectionHead;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeDueGetTrackIDApi extends RPCRequest {

    /**
     * handleSuccessResponse appends here without clearing, so the list holds only non-empty heads
     * from each parsed response.
     */
    public ArrayList<FeeSectionHead> feeSectionHeadsNotPaid = new ArrayList<>();
    public ArrayList<FeeItem> feeSectionHeadsPaid = new ArrayList<>();

    public JSONArray students;
    public String currencyType;

    public FeeDueGetTrackIDApi(Context context, OnResponseListener listener) {
        super(context, listener);

        setMethod("getAllStudentsFeeDues");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        try {
            JSONObject data = response.getJSONObject("result");
            currencyType = data.getString("currency");

            // students is required; without it, JSONException sends the call down the
            // unknown-error path.
            students = data.getJSONArray("students");
            for (int i = 0; i < students.length(); i++) {
                JSONObject student = students.getJSONObject(i);
                FeeSectionHead head = new FeeSectionHead(student);

                // feeDueGroups is optional, but each group present must have items and a name, or
                // getJSONArray and getString throw.
                JSONArray feeDueGroups = student.optJSONArray("feeDueGroups");
                if (feeDueGroups != null) {
                    for (int j = 0; j < feeDueGroups.length(); j++) {
                        JSONObject feeItemGroup = feeDueGroups.getJSONObject(j);
                        JSONArray items = feeItemGroup.getJSONArray("items");
                        for (int k = 0; k < items.length(); k++) {
                            JSONObject item = items.getJSONObject(k);
                            FeeItem feeItem = new FeeItem(item);
                            // Items are flattened into the head and tagged with their group name
                            // and the student's id, so group membership survives the flattening.
                            feeItem.setGroupName(feeItemGroup.getString("name"));
                            feeItem.setId(student.getInt("id"));
                            head.getItems().add(feeItem);
                        }
                    }
                }
                if (head.getItems().size() > 0) {
                    feeSectionHeadsNotPaid.add(head);
                }
            }
            // No items for any student is reported through onErrorResponse with a null error, not
            // as an empty success.
            if (feeSectionHeadsNotPaid.size() > 0) {
                listener.onSuccessResponse(this, this);
            } else {
                listener.onErrorResponse(this, null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // The error object is marked UNKNOWN_ERROR and then passed on through
            // handleErrorResponse.
            getError().setErrorType(GSResponseType.UNKNOWN_ERROR);
            handleErrorResponse(getError());
        }
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    @Override
    public int gatResponseType(JSONObject responseObject) {
        // Returns 0 for any response.
        return 0;
    }

    @Override
    public String getErrorMessageFor(int error_code) {
        return null;
    }

    @Override
    public String getErrorTitleFor(int error_code) {
        return null;
    }
}
