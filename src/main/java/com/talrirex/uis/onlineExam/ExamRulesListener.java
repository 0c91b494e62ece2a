/*
 * Receives the exam rules for ExamRulesActivity. On success it stores the Rules and shows their
 * HTML. It then starts the timers, converting minute values from the response to milliseconds. On
 * error it shows the summary and, for error types other than 7, a retry button that calls
 * loadFromServer.
 */
package com.talrirex.uis.onlineExam;

import com.talrirex.uis.onlineExam.modal.Rules;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

@SuppressWarnings("unchecked")
class ExamRulesListener implements RPCRequest.OnResponseListener<Rules> {
    final ExamRulesActivity activity;

    ExamRulesListener(ExamRulesActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccessResponse(RPCRequest request, Rules modal) {
                activity.hideProgressWheel(false);
                activity.examRules = modal;
                activity.rules.loadDataWithBaseURL(null,modal.getRulesHtml(), "text/html", "UTF-8", null);

                // A start-in of 0 means the exam window is already open: Start is enabled and the
                // remaining duration counts down at once.
                if (modal.getStartIn()==0)
                {
                    activity.start.setEnabled(true);
                    // The balance duration goes through String.valueOf and Long.parseLong before
                    // being scaled by 60,000 ms per minute, so 30 gives 1800000.
                    activity.balanceDurationCounter(60*1000*Long.parseLong(String.valueOf(modal.getBalanceDuration())));
                }else {
                    // Minutes until start converted to milliseconds: 5 gives 300000.
                    long min = modal.getStartIn() * 60L * 1000L;
                    activity.counter(min,60*1000*Long.parseLong(String.valueOf(modal.getBalanceDuration())));
                }

    }

    @Override
    public void onErrorResponse(RPCRequest request, ResponseError error) {
        activity.hideProgressWheel(false);
        activity.flashMessage.setSubTitleText(error.getErrorSummary());
        if (error.getErrorType() != 7) {
            activity.flashMessage.setReTryButtonText("Try again");
            activity.flashMessage.setOnButtonClickListener(message -> {
                activity.hideProgressWheel(false);
                activity.loadFromServer();
                activity.flashMessage.hide(true);
            });
        }

        activity.flashMessage.present();
    }
}
