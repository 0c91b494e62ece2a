/*
 * Shows a pull-to-refresh list of past exams fetched from the server. Once the view exists, a
 * posted runnable and each swipe call loadFromServer("past"), which builds an ExamListRequest
 * carrying the type and a children value chosen from the student string. The shared listener then
 * either hands the result to PastListAdapter or presents the FlashMessage. The spinner, adapter
 * and flash message are looked up in onViewCreated, so no load may start before it runs.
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
import com.talrirex.uis.onlineExam.adapter.PastListAdapter;
import com.talrirex.uis.onlineExam.api.ExamListRequest;
import com.talrirex.uis.onlineExam.modal.ExamModal;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

public class PastExamFragment extends BaseFragment {

  /**
   * Replaced by each successful response, including an empty one.
   */
  ArrayList<ExamModal> list=new ArrayList<>();
  SwipeRefreshLayout swipeRefreshLayout;
  private RecyclerView recyclerView;
  PastListAdapter pastListAdapter;
  FlashMessage flashMessage;
  /**
   * Either "all" (compared ignoring case) or a value passed to Student.getDefaultStudentForAPI;
   * only the two-argument constructor sets it, and loadFromServer dereferences it, so it must be
   * non-null.
   */
  private String student;
  private Context context;
  public PastExamFragment() {
  }

  public PastExamFragment(String student, Context context) {
    this.student=student;
    this.context=context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_past_exam, container, false);
    return rootView;
  }
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    swipeRefreshLayout =  view.findViewById(R.id.refresh_layout);
    flashMessage= view.findViewById(R.id.flash_message);
    recyclerView = view.findViewById(R.id.recycler);
    // If creating the adapter with getActivity() throws, it is created again with the context
    // given to the constructor.
    try {
      pastListAdapter = new PastListAdapter(getActivity(), "past");
    } catch (Exception e) {
      pastListAdapter = new PastListAdapter(context, "past");
    }
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(pastListAdapter);
    // Posting defers the first load until the view's message queue runs, so the refresh indicator
    // is set on an attached layout.
    swipeRefreshLayout.post(new Runnable() {
      @Override
      public void run() {
        swipeRefreshLayout.setRefreshing(true);
        loadFromServer("past");
      }
    });
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        loadFromServer("past");
      }
    });
  }

  /**
   * Shared by every request this fragment fires, so the first load, swipe refreshes and retries
   * all land here.
   */
  private RPCRequest.OnResponseListener listener=new RPCRequest.OnResponseListener<ArrayList<ExamModal>>(){
    @Override
    public void onSuccessResponse(RPCRequest rpcRequest, ArrayList<ExamModal> arrayList) {
      swipeRefreshLayout.setRefreshing(false);
      list=arrayList;

      // An empty result only presents the message; the adapter is not given the empty list, so
      // rows from an earlier load stay on screen.
      if(list.size()==0){
        flashMessage.setTitleText("No records found");
        flashMessage.present();
      }else{
        pastListAdapter.setData(list);
        swipeRefreshLayout.setRefreshing(false);
      }
    }
    @Override
    public void onErrorResponse(RPCRequest rpcRequest, ResponseError responseError) {
      pastListAdapter.setData(null);
      swipeRefreshLayout.setRefreshing(false);
      flashMessage.setTitleText(responseError.getErrorTitle());
      flashMessage.setSubTitleText(responseError.getErrorSummary());
      // A retry button is wired only when the error type is not 7; otherwise the message appears
      // without one. Retrying restarts the spinner, reloads and hides the message.
      if(responseError.getErrorType()!=7){
        flashMessage.setReTryButtonText("Try again");
        flashMessage.setOnButtonClickListener(message->{
          swipeRefreshLayout.setRefreshing(true);
          loadFromServer("past");
          flashMessage.hide(true);
        });
      }
      flashMessage.present();
    }
  };
  /**
   * Both branches build the same request, with the type sent to the constructor and again as the
   * "type" param; the catch branch uses the stored context in place of getActivity(). Example:
   * student "All" sends Student.getAllStudentForAPI(), and any other value sends
   * getDefaultStudentForAPI(student).
   */
  final void loadFromServer(String type) {
    try {
      swipeRefreshLayout.setRefreshing(true);
      ExamListRequest examListRequest = new ExamListRequest(getActivity(), listener, type);
      examListRequest.addParam("type", type);
      if (student.equalsIgnoreCase("all")) {
        examListRequest.addParam("children", Student.getAllStudentForAPI());
      } else {
        examListRequest.addParam("children", Student.getDefaultStudentForAPI(student));
      }
      examListRequest.fire();
    } catch (Exception e) {
      swipeRefreshLayout.setRefreshing(true);
      ExamListRequest examListRequest = new ExamListRequest(context, listener, type);
      examListRequest.addParam("type", type);
      if (student.equalsIgnoreCase("all")) {
        examListRequest.addParam("children", Student.getAllStudentForAPI());
      } else {
        examListRequest.addParam("children", Student.getDefaultStudentForAPI(student));
      }
      examListRequest.fire();
    }
  }
}
