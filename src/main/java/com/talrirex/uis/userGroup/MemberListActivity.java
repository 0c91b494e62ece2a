/*
 * Lists the members of one group. onCreate unwraps the group from the intent, sets up a vertical
 * RecyclerView and sends a GetGroupMembers request. Its success callback attaches a member adapter
 * built on the returned list.
 */
package com.talrirex.uis.userGroup;

import android.os.Bundle;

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
import com.talrirex.uis.userGroup.api.GetGroupMembers;
import com.talrirex.uis.userGroup.models.Group;
import com.talrirex.uis.userGroup.models.GroupMember;

import java.util.ArrayList;

import org.parceler.Parcels;

public class MemberListActivity extends BaseActivity
{
    private RecyclerView recyclerView;

    private Group group = null;


    /**
     * The error callback does nothing, so after a failure the list has no adapter and shows no
     * rows.
     */
    RPCRequest.OnResponseListener
            listener = new RPCRequest.OnResponseListener<ArrayList<GroupMember>>()
    {
        @Override
        public void onSuccessResponse(RPCRequest rpcRequest, final ArrayList<GroupMember> response)
        {
            GroupMemberListAdapter adapter = new GroupMemberListAdapter(getBaseContext(), response);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onErrorResponse(RPCRequest rpcRequest, ResponseError error)
        {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Interim title, replaced by the group's name when the extra unwraps.
        setTitle("Group Members");
        ActionBarUtils.setActionBar(this, true);

        // If unwrapping fails, the exception is printed, group stays null and the interim title
        // remains.
        try {
            group = Parcels.unwrap(getIntent().getParcelableExtra("group"));

            setTitle(group.getGroupName());
        }catch (Exception e){e.printStackTrace();}



        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // The RecyclerView and its layout manager are set before the request, because the listener
        // attaches the adapter to it.
        loadFromServer();
    }


    private void loadFromServer()
    {
        GetGroupMembers ggm = new GetGroupMembers(this, listener);
        // Without a group, the request carries only member_id.
        if(group != null) {
            ggm.addParam("user_group_id", group.getId());
        }
        ggm.addParam("member_id", Long.valueOf(User.getDefaultStudentId()));
        ggm.fire();
    }
}
