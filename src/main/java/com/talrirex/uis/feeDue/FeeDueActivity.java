/*
 * Shows each child's unpaid fee items with checkboxes and lets the parent pay for the checked
 * ones. load fires the dues request and the history request independently. The dues reply sets the
 * static currencyType, replaces heads, shows or hides pay and rebuilds the rows through showDues.
 * Checkbox changes set the item's selected flag and refresh the section and grand totals. Pay
 * fetches the dues again, keeps the fresh unpaid items whose transaction ids are checked on
 * screen, creates a transaction, then asks its status. Every payment path ends in paymentDone, and
 * a "paid" status reloads everything.
 */
package com.talrirex.uis.feeDue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.feeDue.api.FeeDueApi;
import com.talrirex.uis.feeDue.api.FeeDueGetTrackIDApi;
import com.talrirex.uis.feeDue.api.FeeDueHistoryApi;
import com.talrirex.uis.feeDue.api.TransactionRequest;
import com.talrirex.uis.feeDue.api.TransactionStatusRequest;
import com.talrirex.uis.feeDue.models.FeeDue;
import com.talrirex.uis.feeDue.models.FeeItem;
import com.talrirex.uis.feeDue.models.FeeSectionHead;
import com.talrirex.uis.feeDue.models.Transaction;
import com.talrirex.uis.feeDue.models.TransactionStatus;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * The children's unpaid fee items (one section per child), the total of the selected items, a pay
 * action where the school enables payment, and the payment history with its receipts.
 */
public class FeeDueActivity extends BaseActivity {

    /** The school's currency code from the last fee-dues reply (FeeItem formats amounts by it). */
    public static String currencyType = "INR";

    /**
     * Shared by showDues, showTotal and isSelected; the selection state lives in these FeeItem
     * objects, so each reload replaces it with the selection the new items carry.
     */
    private final List<FeeSectionHead> heads = new ArrayList<>();
    private LinearLayout feeList;
    private LinearLayout historyList;
    private TextView total;
    private TextView paymentStatus;
    private Button pay;
    private FlashMessage flashMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_due_activity);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle(getString(R.string.fee_due_page_title));
        feeList = findViewById(R.id.fee_list);
        historyList = findViewById(R.id.history_list);
        total = findViewById(R.id.total_amount);
        paymentStatus = findViewById(R.id.payment_status);
        pay = findViewById(R.id.pay);
        flashMessage = findViewById(R.id.flash_message);
        // startPayment disables the button, and paymentDone is the one place that enables it
        // again.
        pay.setOnClickListener(v -> startPayment());
        load();
    }

    private void load() {
        showProgressWheel();
        new FeeDueApi(this, new RPCRequest.OnResponseListener<FeeDueApi>() {
            @Override
            public void onSuccessResponse(RPCRequest request, FeeDueApi api) {
                hideProgressWheel(true);
                // Set before showDues runs because the rows and totals format their amounts by
                // this currency.
                currencyType = api.currencyType;
                heads.clear();
                heads.addAll(api.feeSectionHeadsNotPaid);
                // The button is shown only when the reply enables payment for the school.
                pay.setVisibility(api.enablePayment ? View.VISIBLE : View.GONE);
                showDues();
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                hideProgressWheel(true);
                // On error the old dues are cleared before the message, so no stale rows remain on
                // screen.
                heads.clear();
                showDues();
                showError(error);
            }
        }).fire();
        // The history request does not wait for the dues reply, so its amounts use whatever
        // currencyType holds when it arrives.
        new FeeDueHistoryApi(this, new RPCRequest.OnResponseListener<JSONObject>() {
            @Override
            public void onSuccessResponse(RPCRequest request, JSONObject response) {
                showHistory(response.optJSONObject("result"));
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                historyList.removeAllViews();
            }
        }).fire();
    }

    /**
     * Currency.getInstance throws for an unknown code and for null, both runtime exceptions, so
     * such a code falls back to KWD; "XYZ" gives KWD.
     */
    private Currency currency() {
        try {
            return Currency.getInstance(currencyType);
        } catch (RuntimeException e) {
            return Currency.getInstance("KWD");
        }
    }

    private void showDues() {
        // The whole list is rebuilt on every call, so repeated loads do not stack duplicate
        // sections.
        feeList.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        SimpleDateFormat dueFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        for (FeeSectionHead head : heads) {
            View section = inflater.inflate(R.layout.fee_due_section, feeList, false);
            ((TextView) section.findViewById(R.id.student_name)).setText(head.getName());
            TextView sectionTotal = section.findViewById(R.id.section_total);
            feeList.addView(section);
            for (FeeItem item : head.getItems()) {
                // The currency is set on each item before its amount text and the section total
                // are read.
                item.setCurrency(currency());
                View row = inflater.inflate(R.layout.fee_due_item, feeList, false);
                ((TextView) row.findViewById(R.id.fee_name)).setText(item.getName() + " · " + item.getGroupName());
                ((TextView) row.findViewById(R.id.due_date)).setText(item.getDueDate() == null ? ""
                        : getString(R.string.fee_due_on, dueFormat.format(item.getDueDate())));
                ((TextView) row.findViewById(R.id.amount)).setText(currencyType + " " + item.getAmountToDisplay());
                TextView status = row.findViewById(R.id.status);
                status.setText(item.getStatusText());
                status.setBackgroundColor(item.getStatusBGColor());
                CheckBox select = row.findViewById(R.id.select);
                select.setChecked(item.isSelected());
                // The listener is attached after setChecked, so setting the initial state does not
                // run it. Later taps update the item, its section total and the grand total.
                select.setOnCheckedChangeListener((button, checked) -> {
                    item.setSelected(checked);
                    sectionTotal.setText(head.getTotalAmountToDisplay());
                    showTotal();
                });
                feeList.addView(row);
            }
            // Set after the loop, once every item in the section has its currency.
            sectionTotal.setText(head.getTotalAmountToDisplay());
        }
        showTotal();
    }

    private void showTotal() {
        // Adds getActualAmount of every selected item across all sections; selected items of 1200
        // and 300 give 1500, formatted with the school's currency in the device locale's style.
        double sum = 0;
        for (FeeSectionHead head : heads) {
            for (FeeItem item : head.getItems()) {
                if (item.isSelected()) sum += item.getActualAmount();
            }
        }
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(currency());
        total.setText(getString(R.string.fee_total_selected, format.format(sum)));
    }

    private void showHistory(JSONObject result) {
        historyList.removeAllViews();
        // A reply without "result" leaves the history empty.
        if (result == null) return;
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(currency());
        FeeDue due = new FeeDue(result);
        addHistoryLine(getString(R.string.fee_history_totals, format.format(due.getTotalAmountPaid()),
                format.format(due.getTotalAmountDue())));
        JSONArray receipts = result.optJSONArray("receipts");
        for (int i = 0; receipts != null && i < receipts.length(); i++) {
            JSONObject receipt = receipts.optJSONObject(i);
            // A receipt without "collected_amount" shows 0.
            addHistoryLine(getString(R.string.fee_receipt, receipt.optString("receipt_no"),
                    receipt.optString("collected_date"), format.format(receipt.optDouble("collected_amount", 0))));
        }
    }

    private void addHistoryLine(String text) {
        TextView line = new TextView(this);
        // setPadding takes pixels, so this spacing does not scale with screen density.
        line.setPadding(16, 8, 16, 8);
        line.setText(text);
        historyList.addView(line);
    }

    private void showError(ResponseError error) {
        // A null error means there is nothing to report, so the no-dues texts are shown instead of
        // an error.
        if (error == null) {
            flashMessage.setTitleText(getString(R.string.fee_no_dues_title));
            flashMessage.setSubTitleText(getString(R.string.fee_no_dues_message));
        } else {
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
        }
        flashMessage.present();
    }

    /** Re-reads the dues, opens a transaction for the selected items still unpaid, then asks its status. */
    private void startPayment() {
        // Disabled for the whole flow so a second tap cannot start a parallel payment.
        pay.setEnabled(false);
        showProgressWheel();
        new FeeDueGetTrackIDApi(this, new RPCRequest.OnResponseListener<FeeDueGetTrackIDApi>() {
            @Override
            public void onSuccessResponse(RPCRequest request, FeeDueGetTrackIDApi api) {
                // Ids come from the fresh reply, while the selection comes from the items on
                // screen; an item checked on screen but no longer unpaid in the fresh reply is
                // left out.
                JSONArray ids = new JSONArray();
                for (FeeSectionHead fresh : api.feeSectionHeadsNotPaid) {
                    for (FeeItem item : fresh.getItems()) {
                        if (isSelected(item.getTransactionId())) ids.put(item.getTransactionId());
                    }
                }
                // With nothing left to pay, the flow stops here without creating a transaction.
                if (ids.length() == 0) {
                    paymentDone(getString(R.string.fee_nothing_selected));
                    return;
                }
                TransactionRequest transaction = new TransactionRequest(FeeDueActivity.this, transactionListener);
                transaction.setMethod("createFeeTransaction");
                transaction.addParam("fee_item_ids", ids);
                transaction.fire();
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                // This reply may come with a null error, so the nothing-selected message stands in
                // for the summary.
                paymentDone(error == null ? getString(R.string.fee_nothing_selected) : error.getErrorSummary());
            }
        }).fire();
    }

    /**
     * Scans every section; it is true only when an item with this transaction id is checked.
     */
    private boolean isSelected(String transactionId) {
        for (FeeSectionHead head : heads) {
            for (FeeItem item : head.getItems()) {
                if (item.isSelected() && item.getTransactionId().equals(transactionId)) return true;
            }
        }
        return false;
    }

    private final RPCRequest.OnResponseListener<Transaction> transactionListener = new RPCRequest.OnResponseListener<Transaction>() {
        @Override
        public void onSuccessResponse(RPCRequest request, Transaction transaction) {
            // A successful reply with no transaction is treated as a failed payment.
            if (transaction == null) {
                paymentDone(getString(R.string.fee_payment_failed));
                return;
            }
            TransactionStatusRequest status = new TransactionStatusRequest(FeeDueActivity.this, new RPCRequest.OnResponseListener<TransactionStatus>() {
                @Override
                public void onSuccessResponse(RPCRequest request, TransactionStatus status) {
                    // The status line shows the track id and the status text, or an empty status
                    // when none came back.
                    paymentDone(getString(R.string.fee_payment_status, transaction.getTrackId(),
                            status == null ? "" : status.getStatus()));
                    // Only a "paid" status, in any letter case, reloads the dues and the history
                    // so the paid items drop off.
                    if (status != null && "paid".equalsIgnoreCase(status.getStatus())) load();
                }

                @Override
                public void onErrorResponse(RPCRequest request, ResponseError error) {
                    paymentDone(error.getErrorSummary());
                }
            });
            status.setMethod("getFeeTransactionStatus");
            status.addParam("track_id", transaction.getTrackId());
            status.fire();
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            paymentDone(error.getErrorSummary());
        }
    };

    /**
     * Every payment path ends here: it hides the wheel, enables pay again and shows the message
     * under the list.
     */
    private void paymentDone(String message) {
        hideProgressWheel(true);
        pay.setEnabled(true);
        paymentStatus.setVisibility(View.VISIBLE);
        paymentStatus.setText(message);
    }
}
