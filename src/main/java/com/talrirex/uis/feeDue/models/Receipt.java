/*
 * Holds one payment receipt read from JSON: receipt number, collected date kept as raw text,
 * collected amount and a file URL. The constructor is package-private, so only classes in this
 * models package can build one.
 */
package com.talrirex.uis.feeDue.models;

import org.json.JSONObject;

public class Receipt {


    private String receiptNo;
    private String collectedDate;
    private double collectedAmount;


    private String fileUrl;

    Receipt(JSONObject jsonObject) {

        setReceiptNo(jsonObject.optString("receipt_no"));
        setCollectedDate(jsonObject.optString("collected_date"));
        // A missing collected_amount becomes NaN through optDouble.
        setCollectedAmount(jsonObject.optDouble("collected_amount"));

        setFileUrl(jsonObject.optString("file_url"));

    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getCollectedDate() {
        return collectedDate;
    }

    public void setCollectedDate(String collectedDate) {
        this.collectedDate = collectedDate;
    }

    public double getCollectedAmount() {
        return collectedAmount;
    }

    public void setCollectedAmount(double collectedAmount) {
        this.collectedAmount = collectedAmount;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
