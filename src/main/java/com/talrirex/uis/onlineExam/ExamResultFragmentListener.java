/*
 * Receives the exam list for ExamResultFragment and updates the fragment's spinner, adapter and
 * FlashMessage by touching its fields directly.
 */
package com.talrirex.uis.onlineExam;

import com.talrirex.uis.onlineExam.modal.ExamModal;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
class ExamResultFragmentListener implements RPCRequest.OnResponseListener<ArrayList<ExamModal>> {
    final ExamResultFragment fragment;

    ExamResultFragmentListener(ExamResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccessResponse(RPCRequest request, ArrayList<ExamModal> modal) {

        fragment.swipeRefreshLayout.setRefreshing(false);
        // The received list replaces the fragment's list. An empty list shows "No records found"
        // instead of updating the adapter.
        fragment.list = modal;
        if (fragment.list.size() == 0) {
            fragment.flashMessage.setTitleText("No records found");
            fragment.flashMessage.present();
        } else {
            fragment.upcomingListAdapter.setData(fragment.list);
            fragment.swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onErrorResponse(RPCRequest request, ResponseError error) {
        // Adapter data is cleared with null before the error title and summary are shown.
        fragment.upcomingListAdapter.setData(null);
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.flashMessage.setTitleText(error.getErrorTitle());
        fragment.flashMessage.setSubTitleText(error.getErrorSummary());

        // A retry button is set up only when the error type is not 7; the message is presented in
        // either case.
        if (error.getErrorType() != 7) {
            fragment.flashMessage.setReTryButtonText("Try again");
            fragment.flashMessage.setOnButtonClickListener(message -> {
                fragment.swipeRefreshLayout.setRefreshing(true);
                // Retry always reloads with "upcoming", whatever type the failed request used.
                fragment.loadFromServer("upcoming");
                fragment.flashMessage.hide(true);
            });
        }

        fragment.flashMessage.present();
    }
}
