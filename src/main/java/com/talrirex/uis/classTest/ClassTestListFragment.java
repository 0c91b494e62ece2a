/*
 * Lists class tests grouped by subject for the user's default student and school, in an expandable
 * list. It takes the item listener from its host on attach and hands it to each adapter it builds,
 * so the adapter can report selections to the activity. Each load, whether from view creation, a
 * swipe, a retry or a student change, shows the spinner and fires the request. The response
 * listener then fills a new adapter, shows "No data found", or shows the server's error with an
 * optional retry.
 */
package com.talrirex.uis.classTest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.R;
import com.talrirex.uis.classTest.adapters.ClassTestSubjectListAdapter;
import com.talrirex.uis.classTest.api.ClassTestListApi;
import com.talrirex.uis.classTest.models.ClassTestModel;
import com.talrirex.uis.classTest.models.ClassTestSubjectModel;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.BaseFragment;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ClassTestListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "ClassTestListFragment";
    private ExpandableListView recyclerView;
    private ArrayList<Object> classTestModels;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FlashMessage flashMessage;
    private LinearLayoutManager mClassTestListLayoutManager;
    private ClassTestListItemListener mClassTestListItemListener;
    private ClassTestSubjectListAdapter mClassTestSubjectListAdapter;

    /**
     * Wraps the tests with Parceler under the key that onCreate reads back.
     */
    public static ClassTestListFragment newInstance(ArrayList<ClassTestModel> classTestItems) {

        Bundle args = new Bundle();
        args.putParcelable("ClassTestModel_PARCEL_KEY", Parcels.wrap(classTestItems));
        ClassTestListFragment fragment = new ClassTestListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts no tests in the arguments; in both forms the list itself is filled from the server.
     */
    public static ClassTestListFragment newInstance() {

        Bundle args = new Bundle();
        ClassTestListFragment fragment = new ClassTestListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener is kept only if the host implements the interface; otherwise the field
        // stays null and adapters receive null.
        if (context instanceof ClassTestListItemListener)
            mClassTestListItemListener = (ClassTestListItemListener) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ClassTestListItemListener)
            mClassTestListItemListener = (ClassTestListItemListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to the activity after it goes.
        mClassTestListItemListener = null;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!= null)
            classTestModels = Parcels.unwrap(bundle.getParcelable("ClassTestModel_PARCEL_KEY"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_test_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        recyclerView = view.findViewById(R.id.recycler_view);
        flashMessage = view.findViewById(R.id.flash_message);
        // recyclerView must be assigned first, since the adapter getter also sets the adapter on
        // it.
        recyclerView.setAdapter(getClassTestSubjectListAdapter());
        swipeRefreshLayout.setOnRefreshListener(this);
        setColorSchemeResources(swipeRefreshLayout);
        // First load, made after the views that the listener and showProgress use are in place.
        loadFromServer();
    }

    public LinearLayoutManager getClassTestListLayoutManager() {
        // Built once and reused on later calls.
        if (mClassTestListLayoutManager == null) {
            mClassTestListLayoutManager = new LinearLayoutManager(getContext());
        }
        return mClassTestListLayoutManager;
    }

    RPCRequest.OnResponseListener<ArrayList<ClassTestSubjectModel>> listener = new RPCRequest.OnResponseListener<ArrayList<ClassTestSubjectModel>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<ClassTestSubjectModel> response) {
            Log.d(TAG, "onSuccessResponse() called with: request = [" + request + "], response = [" + response + "]");
            // An empty result leaves the current adapter and its rows untouched and only shows "No
            // data found".
            if (response.size()==0){
                hideProgress();
                flashMessage.setTitleText("No data found");
                flashMessage.present();
            }else {
                flashMessage.hide(true);
                // Each call builds and attaches a new adapter, so these rows replace the previous
                // ones.
                getClassTestSubjectListAdapter().setData(response);
                hideProgress();
            }

        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            hideProgress();
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            // Error type 7 gets no retry button; other types get one that reloads.
            if(error.getErrorType()!= 7){
                flashMessage.setReTryButtonText("Try again");
                flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                    @Override
                    public void onClicked(FlashMessage message) {
                        loadFromServer();
                        // showProgress here does not hide the flash message, so the retry hides it
                        // itself.
                        flashMessage.hide(true);
                    }
                });
            }
            flashMessage.present();

        }
    };

    private void loadFromServer() {
        showProgress();
        // Both ids come from the default student held by User, and the request is sent with
        // setForceRequest(true).
        ClassTestListApi api = new ClassTestListApi(getActivity(), listener);
        Student student = User.getInstance().getDefaultStudet();
        api.addParam("school_id", student.getSchool().getId());
        api.addParam("student_id", student.getId());
        api.setForceRequest(true);
        api.fire();
    }


    public ClassTestSubjectListAdapter getClassTestSubjectListAdapter() {
        // Not cached: every call creates an adapter with the current listener and sets it on the
        // list, so recyclerView must already be assigned.
        mClassTestSubjectListAdapter = new ClassTestSubjectListAdapter(mClassTestListItemListener, getActivity());
        recyclerView.setAdapter(mClassTestSubjectListAdapter);
        return mClassTestSubjectListAdapter;
    }

    public LinearLayoutManager getClassTestSubjectListLayoutManager() {
        // Unlike the other layout manager getter, this returns a new manager on every call.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        return linearLayoutManager;
    }

    @Override
    public void onRefresh() {
        loadFromServer();
    }

    public void showProgress() {
        // Turns the spinner on through post unless a swipe has already turned it on.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        }
    }

    public void hideProgress() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Called by the activity when the student changes, reloading for the new default student.
     */
    public void onStudentChange() {
        loadFromServer();
    }
}
