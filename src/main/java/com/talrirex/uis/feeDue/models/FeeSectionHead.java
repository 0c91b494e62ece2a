/*
 * Groups fee items under a name, id and paid flag; the API parsers make one per student and FeeDue
 * makes one per fee type. It also formats the sums of its selected items as currency text. The
 * parsers fill items through getItems, so the list returned is the live list, not a copy.
 */
package com.talrirex.uis.feeDue.models;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;

import org.json.JSONObject;

public class FeeSectionHead {

    /**
     * Public and never assigned in this class; FeeItem.getSectionId unboxes it, so it must be set
     * before that call.
     */
    public Integer index;
    private String name;
    private boolean isPaid;
    private String id;
    private ArrayList<FeeItem> items;

    public FeeSectionHead() {
        items = new ArrayList<>();

    }

    public FeeSectionHead(JSONObject json) {
        items = new ArrayList<>();

        // optString turns a numeric id such as 7 into the text 7, so both string and number ids
        // are stored as strings.
        setId(json.optString("id"));

        if (this.id == null) {
            Integer temp = json.optInt("id");
            if (temp != null) {
                setId(Integer.toString(temp));
            }
        }


        setName(json.optString("name"));
        // optBoolean gives false when is_paid is missing.
        setPaid(json.optBoolean("is_paid"));

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<FeeItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<FeeItem> items) {
        this.items = items;
    }

    /**
     * Sums actualAmount over selected items only, but takes the currency from the last item
     * whether it is selected or not, falling back to the fixed default for an empty list. For
     * example, selected items of 10 and 5 plus an unselected 3 give 15, formatted in the device
     * locale's currency style.
     */
    public String getTotalAmountToDisplay() {
        double total = 0.00d;
        Currency type = Currency.getInstance("KWD");
        for (FeeItem item : this.getItems()) {
            if (item.isSelected) {
                total += item.getActualAmount();
            }
            type = item.getCurrency();

        }

        NumberFormat format;

        format = NumberFormat.getCurrencyInstance();
        format.setCurrency(type);


        return format.format(total);
    }

    /**
     * Follows the same loop as getTotalAmountToDisplay but sums pendingAmount, with the currency
     * again taken from the last item.
     */
    public String getPendingAmountToDisplay() {
        double total = 0.00d;
        Currency type = Currency.getInstance("KWD");
        for (FeeItem item : this.getItems()) {
            if (item.isSelected) {
                total += item.getPendingAmount();
            }
            type = item.getCurrency();


        }

        NumberFormat format;

        format = NumberFormat.getCurrencyInstance();
        format.setCurrency(type);
        // The pending total is shown with at least three fraction digits.
        format.setMinimumFractionDigits(3);


        return format.format(total);
    }
}
