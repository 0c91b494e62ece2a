/*
 * Shows upcoming exams for one student or for all, using UpcomingListAdapter in a swipe-to-refresh
 * list. Once the view exists, the adapter is attached and an initial load is posted.
 * Pull-to-refresh and the retry button call the same load. loadFromServer sends an ExamListRequest
 * with the exam type and the selected children, and its reply reaches the listener field. The
 * listener either fills the adapter or presents the flash message. Because the listener touches
 * views set in onViewCreated, requests must start only after that method has run.
 */
package com.talrirex.uis.onlineExam;

import android.content.Context;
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
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.onlineExam.adapter.UpcomingListAdapter;
import com.talrirex.uis.onlineExam.api.ExamListRequest;
import com.talrirex.uis.onlineExam.modal.ExamModal;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

public class UpcomingExamfragment extends BaseFragment {
    SwipeRefreshLayout swipeRefreshLayout;
    FlashMessage flashMessage;
    UpcomingListAdapter upcomingListAdapter;
    private RecyclerView recyclerView;
    ArrayList<ExamModal> list = new ArrayList<>();
    /**
     * "all" in any letter case asks for every student; any other value is given to
     * Student.getDefaultStudentForAPI. It stays null unless the two-argument constructor is used.
     */
    private String student;
    /**
     * Used in place of getActivity() when the activity-based construction throws.
     */
    private Context context;

    public UpcomingExamfragment() {
    }

    /**
     * Stores the student selector and the fallback context used by the catch branches below.
     */
    public UpcomingExamfragment(String student, Context context) {
        this.student = student;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming_examfragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        flashMessage = view.findViewById(R.id.flash_message);
        recyclerView = view.findViewById(R.id.recycler);
        // A failure while building the adapter from getActivity() falls back to the stored
        // context.
        try {
            upcomingListAdapter = new UpcomingListAdapter(getActivity(), "upcoming");
        } catch (Exception e) {
            upcomingListAdapter = new UpcomingListAdapter(context, "upcoming");

        }
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(upcomingListAdapter);
        // Posting defers the first load until after onViewCreated returns, with the refresh
        // spinner turned on first.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadFromServer("upcoming");
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                loadFromServer("upcoming");
            }
        });
    }

    /**
     * Sends the type as a request parameter and to the request itself. The catch branch repeats
     * the identical build with the stored context in place of the activity.
     */
    final void loadFromServer(String type) {
        ExamListRequest examListRequest;
        try {
            swipeRefreshLayout.setRefreshing(true);
            examListRequest = new ExamListRequest(getActivity(), listener, type);
            examListRequest.addParam("type", type);
            // For example, "All" sends getAllStudentForAPI's value as "children", while a named
            // student sends only the value from getDefaultStudentForAPI.
            if (student.equalsIgnoreCase("all")) {
                examListRequest.addParam("children", Student.getAllStudentForAPI());
            } else
                examListRequest.addParam("children", Student.getDefaultStudentForAPI(student));

            examListRequest.fire();
        } catch (Exception e) {
            swipeRefreshLayout.setRefreshing(true);
            examListRequest = new ExamListRequest(context, listener, type);
            examListRequest.addParam("type", type);
            if (student.equalsIgnoreCase("all")) {
                examListRequest.addParam("children", Student.getAllStudentForAPI());
            } else
                examListRequest.addParam("children", Student.getDefaultStudentForAPI(student));

            examListRequest.fire();
        }
    }

    /**
     * Field-level listener shared by the initial load, the refresh and the retry, so every reply
     * lands in the same list and views.
     */
    RPCRequest.OnResponseListener<ArrayList<ExamModal>> listener = new RPCRequest.OnResponseListener<ArrayList<ExamModal>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<ExamModal> response) {
            swipeRefreshLayout.setRefreshing(false);
            list = response;
            // A reply with no exams presents "No records found", and the adapter is not touched.
            if (list.size() == 0) {
                flashMessage.setTitleText("No records found");
                flashMessage.present();
            } else {
                upcomingListAdapter.setData(list);
                swipeRefreshLayout.setRefreshing(false);

            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError exception) {
            // The adapter receives null, and the error's title and summary go into the flash
            // message before it is shown.
            upcomingListAdapter.setData(null);
            swipeRefreshLayout.setRefreshing(false);
            flashMessage.setTitleText(exception.getErrorTitle());
            flashMessage.setSubTitleText(exception.getErrorSummary());
            // error type 7 gets no retry button
            if (exception.getErrorType() != 7) {
                flashMessage.setReTryButtonText("Try again");
                // Pressing retry turns the spinner on, reloads upcoming exams and hides the
                // message until a later failure presents it again.
                flashMessage.setOnButtonClickListener(view -> {
                    swipeRefreshLayout.setRefreshing(true);
                    loadFromServer("upcoming");
                    flashMessage.hide(true);
                });
            }
            flashMessage.present();
        }
    };
}
