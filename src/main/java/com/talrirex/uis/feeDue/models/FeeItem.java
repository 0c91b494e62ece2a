/*
 * Describes one fee line parsed from the JSON of a fee item: amounts, status, status colour, and
 * due and collected dates. The parsing API classes add the group name and student id afterwards
 * through setters. Display helpers format the amount by the screen's currency and map
 * payment_status to label text and a background colour. isSelected starts true, so a new item
 * counts toward FeeSectionHead totals until it is set false.
 */
package com.talrirex.uis.feeDue.models;

import android.graphics.Color;

import com.talrirex.uis.feeDue.FeeDueActivity;
import com.talrirex.uis.utils.Utils;

import java.util.Currency;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class FeeItem {

    /**
     * The parsers shown store the student id here; the item's own JSON id is kept in
     * transactionId.
     */
    private Integer id;

    private String transactionId;
    /**
     * Public and read directly by FeeSectionHead's totals; items count as selected until changed.
     */
    public boolean isSelected = true;
    private Double actualAmount;
    /**
     * A fixed default currency that FeeSectionHead uses when formatting totals; the JSON
     * constructor never changes it.
     */
    private Currency currency = Currency.getInstance("KWD");
    private String name;
    private Date dueDate;
    private String groupName;
    private Date paidDate;
    private String paymentStatus;
    /**
     * The JSON constructor always overwrites this, because optString returns an empty string when
     * status_color is absent, so the default survives only for items made with the empty
     * constructor.
     */
    private String paymentStatusBGColor = "#757575";
    private double pendingAmount;
    private double lateFee;
    private FeeSectionHead sectionHead;


    public FeeItem() {

    }

    public FeeItem(JSONObject jsonObject) {

        // The item's JSON id becomes transactionId as text, even when it is sent as a number.
        setTransactionId(jsonObject.optString("id"));
        setName(jsonObject.optString("name"));
        // Missing numeric fields become NaN through optDouble, and FeeSectionHead would then sum
        // and format NaN.
        setActualAmount(jsonObject.optDouble("document_amount"));
        setPaymentStatus(jsonObject.optString("payment_status"));
        setPaymentStatusColor(jsonObject.optString("status_color"));
        setPendingAmount(jsonObject.optDouble("pending_amount"));
        setLateFee(jsonObject.optDouble("late_fee_amount"));

        String dueDate = jsonObject.optString("due_date");

        // When due_date is absent, optString yields an empty string, and that is what
        // Utils.getDateFromAPI receives.
        if (dueDate != null) {
            setDueDate(Utils.getDateFromAPI(dueDate));
        }

        // collected_date is turned into paidDate the same way as the due date.
        String paidDate = jsonObject.optString("collected_date");

        if (paidDate != null) {
            setPaidDate(Utils.getDateFromAPI(paidDate));
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(Date paidDate) {
        this.paidDate = paidDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * This pair and getPaymentStatusBGColor/setPaymentStatusBGColor both read and write the same
     * paymentStatusBGColor field.
     */
    public String getPaymentStatusColor() {
        return paymentStatusBGColor;
    }

    public void setPaymentStatusColor(String paymentStatusBGColor) {
        this.paymentStatusBGColor = paymentStatusBGColor;
    }

    public Double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(Double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public double getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public double getLateFee() {
        return lateFee;
    }

    public void setLateFee(double lateFee) {
        this.lateFee = lateFee;
    }

    public String getPaymentStatusBGColor() {
        return paymentStatusBGColor;
    }

    public void setPaymentStatusBGColor(String paymentStatusBGColor) {
        this.paymentStatusBGColor = paymentStatusBGColor;
    }

    public FeeSectionHead getSectionHead() {
        return sectionHead;
    }

    public void setSectionHead(FeeSectionHead sectionHead) {
        this.sectionHead = sectionHead;
    }

    /**
     * Needs setSectionHead to have been called and the head's index to be set, since a null
     * Integer index throws when unboxed to long.
     */
    public long getSectionId() {
        return this.sectionHead.index;
    }

    public String getSectionTitle() {
        return this.sectionHead.getName();
    }

    /**
     * Reads the static FeeDueActivity.currencyType, which must be non-null. INR gets two decimals
     * and any other currency three, so 12.5 shows as 12.50 for INR and 12.500 otherwise, with the
     * device locale's decimal separator.
     */
    public String getAmountToDisplay() {
        if (FeeDueActivity.currencyType.equalsIgnoreCase("INR")) {
            return String.format(Locale.getDefault(), "%.2f", getActualAmount());
        } else {
            return String.format(Locale.getDefault(), "%.3f", getActualAmount());
        }
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the group name, the same value as getGroupName.
     */
    public String getTile() {
        return groupName;
    }

    /**
     * Maps paid to PAID, not_paid to PENDING and anything else to empty text. paymentStatus must
     * be non-null, which holds for JSON-built items but not for items from the empty constructor.
     */
    public String getStatusText(){
        if(paymentStatus.equals("paid"))
            return "PAID";
        else if(paymentStatus.equals("not_paid"))
            return "PENDING";
        else return "";
    }

    /**
     * Uses the same status cases as getStatusText, with a third colour for any other status, and
     * ignores the server's status_color field.
     */
    public int getStatusBGColor(){
        if(paymentStatus.equals("paid"))
            return Color.parseColor("#2E7D32");
        else if(paymentStatus.equals("not_paid"))
            return Color.parseColor("#E64A19");
        else return Color.parseColor("#FFA000");
    }
}
