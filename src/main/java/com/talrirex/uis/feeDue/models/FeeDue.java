/*
 * Holds a list of fee sections with total due and total paid amounts. It is built either empty or
 * from a JSON object whose fee_types array becomes FeeSectionHead entries. paidOnly starts false
 * in both constructors and changes only through its setter.
 */
package com.talrirex.uis.feeDue.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeeDue {

    private List<FeeSectionHead> feeTypes;
    private double totalAmountDue;
    private double totalAmountPaid;
    private boolean paidOnly;

    public FeeDue(){
        feeTypes = new ArrayList<>();
        paidOnly = false;
    }

    public FeeDue(JSONObject jsonObject) {

        feeTypes = new ArrayList<>();
        paidOnly = false;

        // Missing or non-numeric totals become NaN through optDouble, not zero.
        setTotalAmountDue(jsonObject.optDouble("total_amount_due"));
        setTotalAmountPaid(jsonObject.optDouble("total_amount_paid"));

        // Precondition: fee_types must be present, because optJSONArray returns null when it is
        // absent and the loop then dereferences it.
        JSONArray jsonArray = jsonObject.optJSONArray("fee_types");
        for (int i = 0; i < jsonArray.length(); i++) {
            // Entries are parsed in array order, so getFeeTypes keeps the server's ordering.
            feeTypes.add(new FeeSectionHead(jsonArray.optJSONObject(i)));
        }
    }

    public List<FeeSectionHead> getFeeTypes() {
        return feeTypes;
    }

    public void setFeeTypes(List<FeeSectionHead> feeTypes) {
        this.feeTypes = feeTypes;
    }

    public double getTotalAmountDue() {
        return totalAmountDue;
    }

    public void setTotalAmountDue(double totalAmountDue) {
        this.totalAmountDue = totalAmountDue;
    }

    public boolean isPaidOnly() {
        return paidOnly;
    }

    public void setPaidOnly(boolean paidOnly) {
        this.paidOnly = paidOnly;
    }

    public double getTotalAmountPaid() {
        return totalAmountPaid;
    }

    public void setTotalAmountPaid(double totalAmountPaid) {
        this.totalAmountPaid = totalAmountPaid;
    }
}
