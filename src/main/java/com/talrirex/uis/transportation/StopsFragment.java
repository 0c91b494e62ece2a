/*
 * Loads a list from the server into a swipe-to-refresh screen and reports failures in an on-screen
 * flash message. A pull gesture (onRefresh) or an outside call to onStudentChange runs
 * loadFromServer, which shows the spinner and fires one API request for the default student's
 * school and student ids. The shared listener handles every reply: it passes the parsed list to
 * the lazily built adapter, or it fills the flash message and may add a retry action.
 * onViewCreated binds the refresh layout and the flash message. The error path uses the flash
 * message without a null check, so it needs that binding first.
 */
package com.talrirex.uis.transportation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.R;
import com.talrirex.uis.classTest.ClassTestListFragment;
import com.talrirex.uis.classTest.ClassTestListItemListener;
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

public class StopsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = StopsFragment.class.getSimpleName();
    private ArrayList<Object> classTestModels;
    /**
     * Set only when the host implements ClassTestListItemListener, and cleared in onDetach. The
     * adapter receives whatever value this holds at the moment the adapter is first built.
     */
    private ClassTestListItemListener mClassTestListItemListener;
    private LinearLayoutManager mClassTestListLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ClassTestSubjectListAdapter mClassTestSubjectListAdapter;
    private FlashMessage flashMessage;
    /**
     * One listener instance serves every request fired by loadFromServer. Both branches turn the
     * spinner off before doing anything else visible.
     */
    private RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<ClassTestSubjectModel>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<ClassTestSubjectModel> response) {
            Log.d(TAG, "onSuccessResponse() called with: request = [" + request + "], response = [" + response + "]");
            // Calling the getter here creates the adapter on the first successful reply if nothing
            // has asked for it yet.
            getClassTestSubjectListAdapter().setData(response);
            hideProgress();
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            hideProgress();
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            // For any error type other than 7, the message gets a retry button that reloads and
            // then hides the message. Type 7 is presented with no button set here.
            if(error.getErrorType() != 7){
                flashMessage.setReTryButtonText("Try again");
                flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                    @Override
                    public void onClicked(FlashMessage flashMessage) {
                        loadFromServer();
                        // The outer field is named through StopsFragment.this because the callback
                        // parameter shadows it.
                        StopsFragment.this.flashMessage.hide(true);
                    }
                });
            }

            flashMessage.present();
        }
    };

    /**
     * Wraps the list with Parceler under the same key that onCreate unwraps, and returns a
     * ClassTestListFragment carrying those arguments.
     */
    public static ClassTestListFragment newInstance(ArrayList<ClassTestModel> classTestModels) {
        Bundle args = new Bundle();
        Parcelable parcelable = Parcels.wrap(classTestModels);
        args.putParcelable("ClassTestModel_PARCEL_KEY", parcelable);
        ClassTestListFragment classTestListFragment = new ClassTestListFragment();
        classTestListFragment.setArguments(args);
        return classTestListFragment;
    }

    /**
     * Sets an empty arguments bundle, so onCreate finds a bundle that has no parcel under the
     * model key.
     */
    public static StopsFragment newInstance() {
        Bundle args = new Bundle();
        StopsFragment fragment = new StopsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host is adopted as the listener only if it implements the interface; otherwise the
        // field keeps its earlier value.
        if (context instanceof ClassTestListItemListener) {
            mClassTestListItemListener = (ClassTestListItemListener) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Same check as the Context overload, for callers that go through the Activity variant.
        if (activity instanceof ClassTestListItemListener) {
            mClassTestListItemListener = (ClassTestListItemListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mClassTestListItemListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast of the unwrapped Parceler value into a list of plain objects.
            classTestModels = (ArrayList<Object>) Parcels.unwrap(
                    bundle.getParcelable("ClassTestModel_PARCEL_KEY"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stops_alert_map_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        // The fragment itself receives pull-to-refresh events and routes them to loadFromServer.
        swipeRefreshLayout.setOnRefreshListener(this);
        flashMessage = view.findViewById(R.id.flash_message);
    }

    /**
     * Built on first call and reused afterwards. The subject variant below builds a fresh manager
     * on every call instead, since a layout manager can serve only one RecyclerView.
     */
    public LinearLayoutManager getClassTestListLayoutManager() {
        if (mClassTestListLayoutManager == null) {
            mClassTestListLayoutManager = new LinearLayoutManager(getContext());
        }
        return mClassTestListLayoutManager;
    }

    private void loadFromServer() {
        showProgress();
        ClassTestListApi classTestListApi = new ClassTestListApi(getActivity(),listener);
        // Both request parameters come from the student stored under the default student id.
        Student student = Student.getStudentById(User.getDefaultStudentId());

        classTestListApi.addParam("school_id", student.getSchool().getId());
        classTestListApi.addParam("student_id", student.getId());

        classTestListApi.fire();

    }

    /**
     * Built once with the listener and activity current at that moment. Later calls return the
     * same adapter even if the listener has since changed.
     */
    public ClassTestSubjectListAdapter getClassTestSubjectListAdapter() {
        if(mClassTestSubjectListAdapter == null){
            mClassTestSubjectListAdapter = new ClassTestSubjectListAdapter(mClassTestListItemListener, getActivity());

        }
        return mClassTestSubjectListAdapter;
    }

    public LinearLayoutManager getClassTestSubjectListLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    @Override
    public void onRefresh() {
        loadFromServer();
    }
    public void showProgress() {
        // Starts only when not already refreshing. setRefreshing is posted to the layout's queue,
        // so it runs after pending layout work rather than immediately.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }
    public void hideProgress() {
        // Turned off directly, with no post, and only when the spinner is currently showing.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Reloads along the same path as a pull gesture.
     */
    public void onStudentChange() {
        loadFromServer();
    }
}
