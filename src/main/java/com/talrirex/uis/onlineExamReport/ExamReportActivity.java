/*
 * Shows a monthly online exam report by asking the server, through ExamReportRequest with method
 * getOnlineExamChartUrl, for a report URL and loading it in a WebView. The chosen month and year
 * live in thisMonth and thisyear. The picker, swipe refresh, retry button and spinner selection
 * each reload from them. The refresh indicator is switched on when a request or in-page navigation
 * starts, and off on response, error or page finish.
 */
package com.talrirex.uis.onlineExamReport;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.onlineExamReport.api.ExamReportRequest;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.utils.FlashMessage;
import com.github.dewinjm.monthyearpicker.MonthYearPickerDialog;
import com.github.dewinjm.monthyearpicker.MonthYearPickerDialogFragment;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamReportActivity extends BaseActivity {

    private WebView webView;

    private TextView date;
    /**
     * Zero-based like Calendar.MONTH (0 is January); it becomes one-based only in the request.
     */
    int thisMonth;
    int thisyear;

    private FlashMessage flashMessage;
    private SwipeRefreshLayout refreshLayout;
    private Student spinnerStudent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_report);

        ActionBarUtils.setActionBar(this, true);
        setTitle("Online Exam Report");
        updateActionBar();

        enableBaseSpinner(true);

        // The default student is used only if the spinner (loaded below) left no selection.
        if (spinnerStudent == null) {
            spinnerStudent = User.getInstance().getDefaultStudet();
        }

        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        webView = (WebView) findViewById(R.id.report_web);
        date = (TextView) findViewById(R.id.date);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);

        // The report opens on the current month in the device's default time zone.
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        thisMonth = cal.get(Calendar.MONTH);
        thisyear = cal.get(Calendar.YEAR);
        date.setText(getMonthForInt(thisMonth) + ", " + thisyear);
        // Loaded once the views and month exist: selecting a student may reload at once.
        loadStudentSpinner();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // Keeps followed links inside this WebView and ties page loads to the refresh indicator.
        webView.setWebViewClient(new WebViewController());

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFromServer(thisMonth, thisyear);
            }
        });

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens preset to the month and year shown now.
                MonthYearPickerDialogFragment dialogFragment = MonthYearPickerDialogFragment
                        .getInstance(thisMonth, thisyear);
                dialogFragment.show(getSupportFragmentManager(), null);
                dialogFragment.setOnDateSetListener(new MonthYearPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int year, int monthOfYear) {
                        thisMonth = monthOfYear;
                        thisyear = year;
                        date.setText(getMonthForInt(thisMonth) + ", " + thisyear);
                        loadFromServer(thisMonth, thisyear);
                    }
                });
            }
        });

        loadFromServer(thisMonth, thisyear);

    }

    /**
     * Returns the full month name for the default locale, e.g. 2 gives March in English. Any value
     * outside 0 to 11 gives the literal "wrong" instead of an index error.
     */
    String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        return month;
    }

    /**
     * Shows the refresh indicator, then sends one report request for the given month and year. The
     * answer arrives in listener.
     */
    private void loadFromServer(int month, int year) {
        refreshLayout.setRefreshing(true);
        ExamReportRequest req = new ExamReportRequest(this, listener);
        req.setMethod("getOnlineExamChartUrl");
        // Converts to the one-based month the request carries, e.g. Calendar's 2 (March) is sent
        // as 3.
        req.addParam("month", month + 1);
        req.addParam("year", year);

        req.addParam("children",Student.getDefaultStudentForAPI(Student.getStudentById(User.getDefaultStudentId()).getAdmissionNo()));

        // The request is forced only while a network is available.
        if(!isNetworkAvailable()){
            req.setForceRequest(false);
        }
        else req.setForceRequest(true);
        req.fire();
    }

    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<JSONObject>() {
        @Override
        public void onSuccessResponse(RPCRequest request, JSONObject response) {
            flashMessage.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            // A null response leaves the current page shown. A response without a string "url"
            // throws, which is caught and printed, keeping the old page.
            if (response != null) {
                try {
                    webView.loadUrl(response.getString("url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            refreshLayout.setRefreshing(false);
            // Shows the error's title and summary with a retry button instead of the report.
            flashMessage.setVisibility(View.VISIBLE);
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage message) {
                    // Retries with the month and year current at click time, then hides the
                    // message.
                    loadFromServer(thisMonth, thisyear);
                    flashMessage.hide(false);
                }
            });
            flashMessage.present();
        }
    };

    /**
     * The base class handles the new spinner selection first; the report is then reloaded for the
     * same month and year.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        super.onItemSelected(parent, view, position, id);
        loadFromServer(thisMonth, thisyear);
    }

    public class WebViewController extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps the navigation in this WebView; the
            // indicator stays on until onPageFinished.
            refreshLayout.setRefreshing(true);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            refreshLayout.setRefreshing(false);
        }
    }

}
