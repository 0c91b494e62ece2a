/*
 * Attaches an empty SchoolListAdapter first, then fills it when the getSchools request answers;
 * until then only the progress wheel shows. Either callback hides the wheel, and a failure shows a
 * flash message without a button while the list stays empty.
 */
package com.talrirex.uis.school;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.school.adapter.SchoolListAdapter;
import com.talrirex.uis.school.api.SchoolsRequest;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

/**
 * The school picker of the add-student flow: the schools from getSchools; a row opens the student
 * search for that school (SchoolListAdapter).
 */
public class SchoolSelectionActivity extends BaseActivity {

    /**
     * Mode value this screen passes to SchoolListAdapter.
     */
    public static final int TYPE_ADD = 1;

    private SchoolListAdapter adapter;
    private FlashMessage flashMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_selection_activity);
        ActionBarUtils.setActionBar(this, true);
        setTitle(getString(R.string.school_selection_page_title));
        flashMessage = findViewById(R.id.flash_message);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before any data so the list exists while the request runs.
        adapter = new SchoolListAdapter(this, TYPE_ADD);
        list.setAdapter(adapter);
        showProgressWheel();
        new SchoolsRequest(this, new RPCRequest.OnResponseListener<ArrayList<School>>() {
            @Override
            public void onSuccessResponse(RPCRequest request, ArrayList<School> schools) {
                hideProgressWheel(true);
                // No message is shown here for an empty list of schools.
                adapter.setData(schools);
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                hideProgressWheel(true);
                flashMessage.setTitleText(error.getErrorTitle());
                // The error text comes from the ResponseError; hiding the button leaves the
                // message with no action to take.
                flashMessage.setSubTitleText(error.getErrorSummary());
                flashMessage.hideButton();
                flashMessage.present();
            }
        }).fire();
    }
}
