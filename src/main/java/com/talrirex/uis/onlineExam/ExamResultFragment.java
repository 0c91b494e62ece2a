/*
 * Lists exams in a RecyclerView through UpcomingListAdapter and loads them with an
 * ExamListRequest. onViewCreated binds the views and the adapter; loadFromServer starts the
 * refresh spinner and fires the request. ExamResultFragmentListener then fills the adapter or
 * shows a FlashMessage. Because the listener reads and writes the package-private fields directly,
 * the views must be bound before any request is fired.
 */
package com.talrirex.uis.onlineExam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.BaseFragment;
import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.adapter.UpcomingListAdapter;
import com.talrirex.uis.onlineExam.api.ExamListRequest;
import com.talrirex.uis.onlineExam.modal.ExamModal;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

public class ExamResultFragment extends BaseFragment {
    FlashMessage flashMessage;
    SwipeRefreshLayout swipeRefreshLayout;

    ArrayList<ExamModal> list = new ArrayList<>();
    /**
     * Created with this fragment during field initialisation and shared by every request.
     */
    RPCRequest.OnResponseListener listener = new ExamResultFragmentListener(this);
    UpcomingListAdapter upcomingListAdapter;

    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        flashMessage = view.findViewById(R.id.flash_message);
        // The adapter is created with the mode string "upcoming".
        upcomingListAdapter = new UpcomingListAdapter(getActivity(), "upcoming");
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(upcomingListAdapter);
    }

    /**
     * The same value is passed both as a constructor argument and as the "type" parameter; the
     * retry path in the listener passes "upcoming".
     */
    final void loadFromServer(String upcoming) {
        swipeRefreshLayout.setRefreshing(true);

        ExamListRequest request = new ExamListRequest(getContext(),listener, upcoming);
        request.addParam("type", upcoming);
        request.fire();
    }
}
