/*
 * Lists the user groups of the currently chosen student. onCreate sets up the toolbar, the student
 * spinner from BaseActivity and the RecyclerView. Each onResume or student change sends a
 * GetAllGroups request for the default student id. The listener replaces the adapter on success or
 * shows the error title in the flash message.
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
import com.talrirex.uis.userGroup.adapters.GroupListAdapter;
import com.talrirex.uis.userGroup.api.GetAllGroups;
import com.talrirex.uis.userGroup.models.Group;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

public class UserGroupActivity extends BaseActivity implements BaseActivity.OnStudentChangeListener
{
    RecyclerView recyclerView;
    FlashMessage flashMessage;

    RPCRequest.OnResponseListener
            listener = new RPCRequest.OnResponseListener<ArrayList<Group>>()
    {
        @Override
        public void onSuccessResponse(RPCRequest rpcRequest, final ArrayList<Group> response)
        {
            // Hides any earlier error banner before showing the new list.
            flashMessage.hide(false);

            GroupListAdapter adapter = new GroupListAdapter(getBaseContext(), response);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onErrorResponse(RPCRequest rpcRequest, ResponseError error)
        {
            // Only the error title is shown; the previous adapter and its rows stay on screen.
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.present();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBarUtils.setActionBar(this, true);

        enableBaseSpinner(true);
        // Registers this activity so that onChange reloads the groups when a different student is
        // picked.
        setOnStudentChangeListener(this);


        setTitle("User Group");

        loadBaseSpinner();

        updateActionBar();


        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        flashMessage = (FlashMessage)findViewById(R.id.flash_message);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Sends member_type "student" with the given id. The reply reaches listener, which builds a
     * new adapter on each success.
     */
    private void loadFromServer(long studentID)
    {
        GetAllGroups gg = new GetAllGroups(this, listener);
        gg.addParam("member_type", "student");
        gg.addParam("member_id", Long.valueOf(studentID));
        gg.fire();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Loading here instead of in onCreate refreshes the list each time the screen returns. By
        // then onCreate has bound recyclerView and flashMessage, which the listener uses.
        loadFromServer(User.getDefaultStudentId());
    }

    @Override
    public void onChange()
    {
        loadFromServer(User.getDefaultStudentId());

    }
}
