/*
 * Fetches class test analysis for the user's default student and shows it in a list backed by one
 * adapter reused across fetches. A fetch starts when the view is created, on swipe-to-refresh,
 * from the retry button, and when the activity reports a student change. Each fetch turns on the
 * refresh spinner and hides the flash message. The response listener then stops the spinner and
 * either fills the adapter or shows the error.
 */
package com.talrirex.uis.classTest;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.R;
import com.talrirex.uis.classTest.adapters.ClassTestAnalysisAdapter;
import com.talrirex.uis.classTest.api.ClassTestAnalysisApi;
import com.talrirex.uis.classTest.models.ClassTestAnalysisModel;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.BaseFragment;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

public class ClassTestAnalysisFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "ClassTestAnalysisFragme";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ClassTestAnalysisAdapter mClassTestAnalysisAdapter;
    private FlashMessage flashMessage;

    public static ClassTestAnalysisFragment newInstance() {

        // No arguments are read; the bundle only gives the fragment an empty arguments object.
        Bundle args = new Bundle();

        ClassTestAnalysisFragment fragment = new ClassTestAnalysisFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_test_analysis,container,false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before the fetch at the end of this method because showProgress and
        // the listener use them.
        flashMessage = view.findViewById(R.id.flash_message);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        setColorSchemeResources(mSwipeRefreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(getClassTestAnalysisAdapter());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        getClassTestAnalysis();

    }

    public ClassTestAnalysisAdapter getClassTestAnalysisAdapter(){
        // Created once and reused, so each fetch's setData updates the adapter already attached to
        // the list.
        if(mClassTestAnalysisAdapter == null){
            mClassTestAnalysisAdapter = new ClassTestAnalysisAdapter();
        }
        return mClassTestAnalysisAdapter;
    }

    @Override
    public void onRefresh() {
        getClassTestAnalysis();
    }

    public void getClassTestAnalysis(){
        showProgress();
        ClassTestAnalysisApi api = new ClassTestAnalysisApi(getContext(),classTestAnalysisListener);
        api.addParam("student_id", User.getInstance().getDefaultStudet().getId());
        api.fire();
    }

    private void showProgress() {
        // Skips when already refreshing, as after a swipe that turned the spinner on itself;
        // otherwise the change is posted to the layout's queue rather than made at once.
        if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        }
        // Clears an earlier error or retry message while the new request runs.
        if(flashMessage!=null){
            flashMessage.hide(true);
        }

    }

    private void hideProgress() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }
    /**
     * Created with the fragment, so it exists before the first fetch in onViewCreated.
     */
    RPCRequest.OnResponseListener<ArrayList<ClassTestAnalysisModel>> classTestAnalysisListener = new RPCRequest.OnResponseListener<ArrayList<ClassTestAnalysisModel>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<ClassTestAnalysisModel> response) {
            Log.d(TAG, "onSuccessResponse() called with: request = [" + request + "], response = [" + response + "]");
            hideProgress();
            // A null response only stops the spinner; the list keeps whatever it showed before.
            if (response != null){
                getClassTestAnalysisAdapter().setData(response);
            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            hideProgress();
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            // Error type 7 gets no retry button; for every other type, pressing it repeats the
            // same fetch.
            if(error.getErrorType()!= 7){
                flashMessage.setReTryButtonText("Try again");
                flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                    @Override
                    public void onClicked(FlashMessage message) {
                        getClassTestAnalysis();
                    }
                });
            }
            flashMessage.present();
        }
    };
}
