/*
 * Shows one user group's message thread. onCreate reads the group from the intent, attaches an
 * empty list, then loads the messages from the server and swaps in a new adapter when they arrive.
 * Sending posts the trimmed input text and appends the stored message that the server returns. The
 * adapter reports selections through a shared handler that keeps the chosen message and toggles a
 * menu item; that item opens the info screen with the group and the message, and another item
 * opens the member list.
 */
package com.talrirex.uis.userGroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.userGroup.adapters.GroupMessageListAdapter;
import com.talrirex.uis.userGroup.api.GetGroupMessages;
import com.talrirex.uis.userGroup.api.SendGroupMessage;
import com.talrirex.uis.userGroup.models.Group;
import com.talrirex.uis.userGroup.models.GroupMessage;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * The messages of one user group (extra "group"): the list, a send box, and in the menu the group's
 * members and, for a selected own message, who has read it.
 */
public class GroupMessageDetailsActivity extends BaseActivity {

    private Group group;
    /**
     * The message the adapter last reported as selected, or null; the info menu item is visible,
     * and acts, only while this is set.
     */
    private GroupMessage selected;
    private GroupMessageListAdapter adapter;
    private RecyclerView recyclerView;
    private FlashMessage flashMessage;
    private EditText input;
    private Menu menu;

    /**
     * The adapter calls this with a message. If that message's flag is set it becomes the
     * selection; otherwise the selection is cleared, whichever message was selected before. menu
     * stays null until onCreateOptionsMenu has run, hence the check.
     */
    private final AdapterClick<GroupMessage> click = message -> {
        selected = message.getSelected() ? message : null;
        if (menu != null) menu.findItem(R.id.action_message_info).setVisible(selected != null);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_thread);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        group = Parcels.unwrap(getIntent().getParcelableExtra("group"));
        setTitle(group.getGroupName());

        flashMessage = findViewById(R.id.flash_message);
        input = findViewById(R.id.input);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Stacking from the end keeps the last items, the newest messages, in view.
        manager.setStackFromEnd(true);
        recyclerView.setLayoutManager(manager);
        // The list starts with an adapter that holds no messages, so it is attached before the
        // load returns.
        adapter = new GroupMessageListAdapter(click);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.send_button).setOnClickListener(v -> send());
        loadFromServer();
    }

    private void loadFromServer() {
        GetGroupMessages request = new GetGroupMessages(this, new RPCRequest.OnResponseListener<ArrayList<GroupMessage>>() {
            @Override
            public void onSuccessResponse(RPCRequest request, ArrayList<GroupMessage> messages) {
                flashMessage.hide(true);
                // Each load builds a fresh adapter with the same click handler instead of updating
                // the old one.
                adapter = new GroupMessageListAdapter(messages, click);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                showError(error);
            }
        });
        request.addParam("user_group_id", group.getId());
        request.addParam("member_id", Long.valueOf(User.getDefaultStudentId()));
        request.fire();
    }

    private void send() {
        String text = input.getText().toString().trim();
        // Input that is only whitespace trims to empty and is rejected without sending a request.
        if (TextUtils.isEmpty(text)) {
            input.setError("Please enter a message");
            return;
        }
        SendGroupMessage request = new SendGroupMessage(this, new RPCRequest.OnResponseListener<GroupMessage>() {
            @Override
            public void onSuccessResponse(RPCRequest request, GroupMessage message) {
                // The input is cleared only after the server confirms, so the text survives a
                // failed send and can be retried.
                input.setText("");
                adapter.pushMessageToGroup(message);
                // Scrolling to the last position brings the message just added into view.
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                showError(error);
            }
        });
        request.addParam("user_group_id", group.getId());
        request.addParam("member_id", Long.valueOf(User.getDefaultStudentId()));
        request.addParam("message", text);
        request.fire();
    }

    private void showError(ResponseError error) {
        flashMessage.setTitleText(error.getErrorTitle());
        flashMessage.setSubTitleText(error.getErrorSummary());
        flashMessage.present();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_message, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_group_members) {
            Intent intent = new Intent(this, MemberListActivity.class);
            intent.putExtra("group", Parcels.wrap(Group.class, group));
            startActivity(intent);
            return true;
        }
        // While no message is selected this branch is skipped and the item falls through to the
        // default handling.
        if (item.getItemId() == R.id.action_message_info && selected != null) {
            Intent intent = new Intent(this, GroupMessageInfoActivity.class);
            intent.putExtra("group", Parcels.wrap(Group.class, group));
            // GroupMessage's parcel carries only id, text, date and time, so the sender and the
            // selection flag do not reach the info screen.
            intent.putExtra("group_message", Parcels.wrap(GroupMessage.class, selected));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
