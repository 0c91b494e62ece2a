/*
 * Shows who has and has not read one group message. onCreate unwraps the group and message from
 * the intent, binds the views and fires a GetGroupMessageInfo request. The listener then splits
 * the returned members by status into a read list and an unread list, each shown in its own
 * RecyclerView and hidden when empty, and fills the header with the message text and send time. A
 * progress wheel is shown before the request and hidden on both success and error.
 */
package com.talrirex.uis.userGroup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.userGroup.adapters.GroupMemberListAdapter;
import com.talrirex.uis.userGroup.api.GetGroupMessageInfo;
import com.talrirex.uis.userGroup.models.Group;
import com.talrirex.uis.userGroup.models.GroupMember;
import com.talrirex.uis.userGroup.models.GroupMessage;
import com.talrirex.uis.userGroup.models.MessageInfo;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.Utils;

import java.util.ArrayList;

import org.parceler.Parcels;

public class GroupMessageInfoActivity extends BaseActivity
{

    /**
     * Both lists get their adapters only when a response arrives; until then they have a layout
     * manager and no adapter.
     */
    RecyclerView recyclerViewRead;
    RecyclerView recyclerViewUnRead;
    /**
     * Section containers that the response listener switches between VISIBLE and GONE, depending
     * on whether their list is empty.
     */
    LinearLayoutCompat unreadView;
    LinearLayoutCompat readView;

    TextView name;
    TextView date;
    TextView message;
    FlashMessage flashMessage;

    /**
     * Both stay null if the intent extras cannot be unwrapped; loadFromServer then sends only
     * member_id.
     */
    private Group         group        = null;
    private GroupMessage  groupMessage = null;

    RPCRequest.OnResponseListener
            listener = new RPCRequest.OnResponseListener<MessageInfo>()
    {
        @Override
        public void onSuccessResponse(RPCRequest rpcRequest, final MessageInfo response)
        {
            hideProgressWheel(true);

            // Both adapters start with the full member list. setData below replaces it with the
            // split list and notifies the adapter.
            GroupMemberListAdapter read_adapter = new GroupMemberListAdapter(getBaseContext(), response.getGroupMember());

            ArrayList<GroupMember> known_users = new ArrayList<>();
            ArrayList<GroupMember> unknown_users = new ArrayList<>();

            // Any status other than exactly "read" (case-sensitive String.equals) counts as
            // unread. For example, statuses read, unread and delivered give one read member and
            // two unread.
            for (int i = 0; i < response.getGroupMember().size(); i++)
            {
                if (response.getGroupMember().get(i).getStatus().equals("read"))
                {
                    known_users.add(response.getGroupMember().get(i));
                }
                else
                {
                    unknown_users.add(response.getGroupMember().get(i));
                }
            }

            GroupMemberListAdapter unread_adapter = new GroupMemberListAdapter(getBaseContext(), response.getGroupMember());

            recyclerViewRead.setAdapter(read_adapter);
            recyclerViewUnRead.setAdapter(unread_adapter);

            if(known_users.size() > 0){
                readView.setVisibility(View.VISIBLE);
            } else{
                readView.setVisibility(View.GONE);
            }

            if(unknown_users.size() > 0){
                unreadView.setVisibility(View.VISIBLE);
            } else{
                unreadView.setVisibility(View.GONE);
            }


            // Each adapter now holds only its own group of members, and the call refreshes its
            // rows.
            read_adapter.setData(known_users, getBaseContext());
            unread_adapter.setData(unknown_users, getBaseContext());

            // The header is filled from the message returned by the server, not the one passed in
            // the intent.
            initMessageView(response.getGroupMessage());
        }

        @Override
        public void onErrorResponse(RPCRequest rpcRequest, ResponseError error)
        {
            // Only the error's title and summary are shown; the lists keep whatever adapters they
            // had.
            hideProgressWheel(true);

            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.present();
        }
    };

    private void initMessageView(GroupMessage message)
    {
        // The name line shows the signed-in user's first name from the User singleton, not a field
        // of the message.
        name.setText(User.getInstance().getFirstName());
        this.message.setText(message.getMessage());
        // The API date is parsed, reformatted by Utils and joined to the message's time with a
        // space.
        String send_date = Utils.getdddmmyyy(Utils.getDateObjFromAPI(message.getDate()));
        date.setText(String.format("%s", send_date+" "+message.getTime()));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_message_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBarUtils.setActionBar(this, true);


        showProgressWheel();

        // Missing or unexpected extras throw inside this block. The exception is printed and the
        // screen still loads, with the title left unset.
        try {
            group = Parcels.unwrap(getIntent().getParcelableExtra("group"));
            groupMessage = Parcels.unwrap(getIntent().getParcelableExtra("group_message"));

            setTitle(group.getGroupName());
        }catch (Exception e){e.printStackTrace();}

        // All views must be found before loadFromServer, because the listener writes to them when
        // the reply comes back.
        flashMessage = findViewById(R.id.flash_message);
        recyclerViewRead = (RecyclerView)findViewById(R.id.recyclerViewReadList);
        recyclerViewUnRead = (RecyclerView)findViewById(R.id.recyclerViewUnReadList);
        readView = (LinearLayoutCompat)findViewById(R.id.readView);
        unreadView = (LinearLayoutCompat)findViewById(R.id.unreadView);

        name = (TextView)findViewById(R.id.name);
        message = (TextView) findViewById(R.id.message);
        date = (TextView) findViewById(R.id.date);


        // Each RecyclerView needs its own LayoutManager; one instance cannot be attached to two
        // lists.
        LinearLayoutManager readManager = new LinearLayoutManager(this);
        LinearLayoutManager unreadManager = new LinearLayoutManager(this);
        readManager.setOrientation(LinearLayoutManager.VERTICAL);
        unreadManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewRead.setLayoutManager(readManager);
        recyclerViewUnRead.setLayoutManager(unreadManager);

        loadFromServer();
    }


    private void loadFromServer()
    {
        GetGroupMessageInfo ggm = new GetGroupMessageInfo(this, listener);
        // message_id and user_group_id are sent only when both extras were unwrapped.
        if(groupMessage != null && group != null) {
            ggm.addParam("message_id", groupMessage.getId());
            ggm.addParam("user_group_id", group.getId());
        }
        // member_id always comes from the default student id, boxed as a Long.
        ggm.addParam("member_id", Long.valueOf(User.getDefaultStudentId()));
        ggm.fire();
    }
}
