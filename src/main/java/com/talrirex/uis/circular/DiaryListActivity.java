/*
 * Lists one kind of item for the parent's children and shows an unread count and an empty or error
 * state. Both onResume and pull-to-refresh run loadFromServer, which fires two independent
 * requests: the item list, whose request class depends on the type, and the unread counts. Their
 * replies can arrive in either order. Both replies end in showUnreadCount, which reads the shared
 * rows list and counted flag, so the label is right whichever reply comes last. Tapping a row's
 * status chip fetches that item's work-status text and shows it in an alert.
 */
package com.talrirex.uis.circular;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.adapter.CircularListAdapter;
import com.talrirex.uis.circular.api.CircularCountRequest;
import com.talrirex.uis.circular.api.CircularRequest;
import com.talrirex.uis.circular.api.DiaryRequest;
import com.talrirex.uis.circular.api.NoticeRequest;
import com.talrirex.uis.circular.api.WorkStatusRequest;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

/**
 * The list of one kind of item (extra "TYPE": circular, diary, notice, classwork, homework,
 * project, assignment; diary when absent) for the parent's children. Reloads on every resume, so
 * rows read in the detail screen come back with the server's state.
 */
public class DiaryListActivity extends BaseActivity implements OnStatusViewClickListener {
    /**
     * Set once in onCreate and never null afterwards; it picks the request class, the screen title
     * and the index into the count reply.
     */
    private String type;
    /**
     * Each list reply replaces this list wholesale, and an error replaces it with an empty one;
     * showUnreadCount counts over whatever it currently holds.
     */
    private ArrayList<Circular> rows = new ArrayList<>();
    private CircularListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FlashMessage flashMessage;
    private TextView unreadCount;
    /** Whether this kind has an unread count (the count request answers circular, notice and diary). */
    private boolean counted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_list);
        ActionBarUtils.setActionBar(this, true);
        type = getIntent().getStringExtra("TYPE");
        // A launch without the extra behaves like the diary list, for the title, the request and
        // the count index.
        if (type == null) {
            type = "diary";
        }
        setTitle(titleFor(type));
        updateActionBar();

        RecyclerView listView = findViewById(R.id.recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CircularListAdapter(type);
        listView.setAdapter(adapter);
        unreadCount = findViewById(R.id.unread_count);
        flashMessage = findViewById(R.id.flash_message);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        // A pull-to-refresh shows the spinner on its own; both list callbacks turn it off again.
        swipeRefreshLayout.setOnRefreshListener(this::loadFromServer);
        setColorSchemeResources(swipeRefreshLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A load started from code does not show the refresh spinner, so it is switched on here
        // before the requests go out.
        swipeRefreshLayout.setRefreshing(true);
        loadFromServer();
    }

    /**
     * Maps the type to its title; "diary" and any unknown type fall to the default. For example,
     * "homework" gives "Homework" and "exam" gives "Diary". The empty-state message reuses this as
     * its heading.
     */
    static String titleFor(String type) {
        switch (type) {
            case "circular": return "Circulars";
            case "notice": return "Notices";
            case "classwork": return "Class notes";
            case "homework": return "Homework";
            case "project": return "Projects";
            case "assignment": return "Assignments";
            default: return "Diary";
        }
    }

    void loadFromServer() {
        RPCRequest request;
        // "circular" and "notice" have their own request classes; "diary", "classwork",
        // "homework", "project", "assignment" and any other type go to DiaryRequest, which
        // receives the type.
        if (type.equals("circular")) {
            request = new CircularRequest(this, listener, type);
        } else if (type.equals("notice")) {
            request = new NoticeRequest(this, listener, type);
        } else {
            request = new DiaryRequest(this, listener, type);
        }
        request.setForceRequest(true);
        request.fire();
        // The count request runs alongside the list request on every load, whatever the type; only
        // countListener decides whether its reply is used.
        CircularCountRequest countRequest = new CircularCountRequest(this, countListener);
        countRequest.setForceRequest(true);
        countRequest.fire();
    }

    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<Circular>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<Circular> response) {
            swipeRefreshLayout.setRefreshing(false);
            rows = response;
            adapter.setData(rows);
            // Recomputed here because the count reply may already have set counted while the rows
            // were still the old ones.
            showUnreadCount();
            if (rows.isEmpty()) {
                flashMessage.setTitleText(titleFor(type));
                flashMessage.setSubTitleText("Nothing here yet.");
                // The empty state has no button, unlike the error state, which offers a retry.
                flashMessage.hideButton();
                flashMessage.present();
            } else {
                flashMessage.hide(false);
            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            swipeRefreshLayout.setRefreshing(false);
            // Clearing the rows on error keeps stale items from staying under the error message.
            rows = new ArrayList<>();
            adapter.setData(rows);
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage message) {
                    // A retry hides the message, shows the spinner and runs both requests again,
                    // as a pull-to-refresh would.
                    flashMessage.hide(true);
                    swipeRefreshLayout.setRefreshing(true);
                    loadFromServer();
                }
            });
            flashMessage.present();
        }
    };

    /**
     * Unread counts come as [circular, notice, diary]; the other kinds have no count. The reply
     * counts the first child only, so the number shown is that of the listed rows (every child's).
     */
    RPCRequest.OnResponseListener countListener = new RPCRequest.OnResponseListener<ArrayList<String>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<String> response) {
            // Example: "notice" gives index 1 and "homework" gives -1. With a two-entry reply,
            // "diary" (index 2) is out of range, so counted becomes false and the label stays
            // hidden.
            int index = type.equals("circular") ? 0 : type.equals("notice") ? 1 : type.equals("diary") ? 2 : -1;
            // Only the visibility depends on the count reply; the number itself is recounted from
            // rows in showUnreadCount.
            counted = index >= 0 && index < response.size();
            showUnreadCount();
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            counted = false;
            unreadCount.setVisibility(View.GONE);
        }
    };

    private void showUnreadCount() {
        int unread = 0;
        for (Circular row : rows) {
            // Rows whose view status is false count as unread: five rows with two viewed show "3
            // unread".
            if (!row.getViewStatus()) unread++;
        }
        unreadCount.setText(unread + " unread");
        unreadCount.setVisibility(counted ? View.VISIBLE : View.GONE);
    }

    /** The work-status chip of a row: shows the children's work status on that item, as the server sends it. */
    @Override
    public void onStatusClick(int position) {
        final Circular row = adapter.getItem(position);
        // With no item at that position there is nothing to fetch, so no progress wheel appears.
        if (row == null) {
            return;
        }
        // Both callbacks hide the wheel before showing their alert.
        showProgressWheel();
        WorkStatusRequest request = new WorkStatusRequest(this, new RPCRequest.OnResponseListener<String>() {
            @Override
            public void onSuccessResponse(RPCRequest request, String html) {
                hideProgressWheel(true);
                // The reply is HTML; Html.fromHtml strips it to plain text for the alert, which
                // takes the row's work status as its title.
                showAlert(Html.fromHtml(html).toString(), row.getWorkStatus());
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                hideProgressWheel(true);
                showAlert(error.getErrorSummary(), error.getErrorTitle());
            }
        });
        // The server looks up the work status by the row's id.
        request.addParam("id", row.getId());
        request.setForceRequest(true);
        request.fire();
    }
}
