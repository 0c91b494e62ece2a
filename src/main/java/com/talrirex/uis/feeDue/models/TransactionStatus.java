/*
 * Holds a transaction's status text, read from the result key of the JSON object it is given and
 * parcelled field by field through the Parcel annotation.
 */
package com.talrirex.uis.feeDue.models;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.FIELD)
public class TransactionStatus {

    private String status;

    public TransactionStatus() {

    }

    public TransactionStatus(JSONObject jsonObject) {


        // optString gives an empty string rather than null when result is absent.
        setStatus(jsonObject.optString("result"));

    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
