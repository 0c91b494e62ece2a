/*
 * Calls the remote method getAllStudentsFeeDues and turns its result into one FeeSectionHead per
 * student who has at least one fee item. The base RPCRequest sends the call. handleSuccessResponse
 * then reads the currency, payment flag and total due into public fields, walks each student's
 * feeDueGroups and their items, and reports to the listener. A result with no items at all is
 * reported as an error with a null error object. A JSON parse failure goes through
 * handleErrorResponse with an unknown-error type.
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

public class FeeDueApi extends RPCRequest {

    /**
     * handleSuccessResponse appends to this list without clearing it first.
     */
    public ArrayList<FeeSectionHead> feeSectionHeadsNotPaid = new ArrayList<>();
    public ArrayList<FeeItem> feeSectionHeadsPaid = new ArrayList<>();

    public JSONArray students;
    public String currencyType;
    public String mobile;
    public Double totalAmountDue;
    public boolean enablePayment = false;

    public FeeDueApi(Context context, OnResponseListener listener) {
        super(context, listener);

        setMethod("getAllStudentsFeeDues");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {

        try {
            JSONObject data = response.getJSONObject("result");
            currencyType = data.getString("currency");

            // optBoolean yields false when enable_payment is absent, so payment stays off unless
            // the server sends true.
            enablePayment = data.optBoolean("enable_payment");

            try {
                // optDouble gives NaN rather than throwing when total_amount_due is missing or not
                // numeric, so a caller should check for NaN before showing it.
                totalAmountDue = data.optDouble("total_amount_due");
            } catch (Exception e){}

            // Unlike feeDueGroups below, students is required: a missing array throws
            // JSONException and ends in the unknown-error path.
            students = data.getJSONArray("students");
            for (int i = 0; i < students.length(); i++) {
                JSONObject student = students.getJSONObject(i);
                FeeSectionHead head = new FeeSectionHead(student);

                // A student without feeDueGroups still gets a head, but it stays empty and is
                // dropped at the size check below.
                JSONArray feeDueGroups = student.optJSONArray("feeDueGroups");
                if (feeDueGroups != null) {
                    for (int j = 0; j < feeDueGroups.length(); j++) {
                        JSONObject feeItemGroup = feeDueGroups.getJSONObject(j);
                        JSONArray items = feeItemGroup.getJSONArray("items");
                        for (int k = 0; k < items.length(); k++) {
                            JSONObject item = items.getJSONObject(k);
                            FeeItem feeItem = new FeeItem(item);
                            // Each item records its group's name and the owning student's numeric
                            // id. For example, student id 7 with a group named Tuition holding two
                            // items gives a head with two FeeItems, both with id 7 and group name
                            // Tuition.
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
            // Success needs at least one non-empty head; otherwise onErrorResponse gets a null
            // error, so listeners must allow a null ResponseError.
            if (feeSectionHeadsNotPaid.size() > 0) {
                listener.onSuccessResponse(this, this);
            } else {
                listener.onErrorResponse(this, null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // The shared error object from getError is tagged UNKNOWN_ERROR before it is handed to
            // the listener.
            getError().setErrorType(GSResponseType.UNKNOWN_ERROR);
            handleErrorResponse(getError());
        }
    }

    @Override
    public int gatResponseType(JSONObject responseObject) {
        // Returns 0 whatever the response holds.
        return 0;
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    @Override
    public String getErrorMessageFor(int error_code) {
        // Returns null for every code, so this class supplies no custom error text.
        return null;
    }

    @Override
    public String getErrorTitleFor(int error_code) {
        return null;
    }
}
