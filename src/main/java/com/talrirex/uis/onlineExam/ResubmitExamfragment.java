/*
 * Lists exams open for resubmission in a pull-to-refresh RecyclerView backed by
 * ResubmitWebListAdapter. onViewCreated wires the views and adapter, then a posted runnable and
 * every swipe call loadFromServer("resubmit"). That method fires an ExamListRequest whose children
 * param depends on the student string, and the single listener either fills the adapter or
 * presents the FlashMessage with an optional retry.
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
import com.talrirex.uis.onlineExam.adapter.ResubmitWebListAdapter;
import com.talrirex.uis.onlineExam.api.ExamListRequest;
import com.talrirex.uis.onlineExam.modal.ExamModal;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

public class ResubmitExamfragment extends BaseFragment {

  ArrayList<ExamModal> list=new ArrayList<>();
  SwipeRefreshLayout swipeRefreshLayout;
  private RecyclerView recyclerView;
  ResubmitWebListAdapter resubmitWebListAdapter;
  FlashMessage flashMessage;
  /**
   * Set only by the two-argument constructor; loadFromServer compares it with "all" ignoring case,
   * so it must be non-null.
   */
  private String student;
  private Context context;
  public ResubmitExamfragment() {
  }

  public ResubmitExamfragment(String student, Context context) {
    this.student=student;
    this.context=context;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_resubmit_examfragment, container, false);

    return rootView;
  }
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    swipeRefreshLayout =  view.findViewById(R.id.refresh_layout);
    flashMessage= view.findViewById(R.id.flash_message);
    recyclerView = view.findViewById(R.id.recycler);
    // Falls back to the constructor's context when building the adapter from getActivity() throws.
    try {
      resubmitWebListAdapter = new ResubmitWebListAdapter(getActivity(), "resubmit");
    } catch (Exception e) {
      resubmitWebListAdapter = new ResubmitWebListAdapter(context, "resubmit");
    }
    // Unlike the adapter, the layout manager takes getActivity() with no fallback.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(resubmitWebListAdapter);
    // The first load runs from the layout's message queue after the view is attached, which is
    // when the spinner can be shown.
    swipeRefreshLayout.post(new Runnable() {
      @Override
      public void run() {
        swipeRefreshLayout.setRefreshing(true);
        loadFromServer("resubmit");
      }
    });
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        loadFromServer("resubmit");
      }
    });
  }

  /**
   * One listener serves the initial load, swipes and retries, so every response goes through the
   * same handling.
   */
  RPCRequest.OnResponseListener listener=new RPCRequest.OnResponseListener<ArrayList<ExamModal>>(){
    @Override
    public void onSuccessResponse(RPCRequest rpcRequest, ArrayList<ExamModal> arrayList) {
      swipeRefreshLayout.setRefreshing(false);
      list=arrayList;

      // On an empty result the adapter is not updated, so it keeps showing whatever it had before,
      // while the message says no records were found.
      if(list.size()==0){
        flashMessage.setTitleText("No records found");
        flashMessage.present();
      }else{
        resubmitWebListAdapter.setData(list);
        swipeRefreshLayout.setRefreshing(false);
      }
    }
    @Override
    public void onErrorResponse(RPCRequest rpcRequest, ResponseError responseError) {
      // Null goes to the adapter before the error message is shown.
      resubmitWebListAdapter.setData(null);
      swipeRefreshLayout.setRefreshing(false);
      flashMessage.setTitleText(responseError.getErrorTitle());
      flashMessage.setSubTitleText(responseError.getErrorSummary());
      // The retry button is added only when the error type is not 7; tapping it restarts the
      // spinner, reloads the list and hides the message.
      if(responseError.getErrorType()!=7){
        flashMessage.setReTryButtonText("Try again");
        flashMessage.setOnButtonClickListener(message->{
          swipeRefreshLayout.setRefreshing(true);
          loadFromServer("resubmit");
          flashMessage.hide(true);
        });
      }
      flashMessage.present();
    }
  };
  /**
   * The type goes into the request's constructor and again as its "type" param. If anything in the
   * first attempt throws, the catch repeats it with the stored context instead of getActivity().
   * Example: "ALL" matches ignoring case and sends Student.getAllStudentForAPI(); any other string
   * is passed to Student.getDefaultStudentForAPI.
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
