/*
 * Loads the default student's progress report over RPC and spreads it across a vertical exam list,
 * a horizontal row of performance graphs and a two-slice attendance chart. onViewCreated wires the
 * views and adapters and fires the first request. The shared listener then fills the adapters and
 * chart and stores the PDF URL that the options menu opens. Swipe-to-refresh, the retry button and
 * the hosting activity all call getProgressReport again, and each call replaces what the previous
 * response showed. On error the content is hidden and a flash message takes its place.
 */
package com.talrirex.uis.progressReport;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.BaseFragment;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.progressReport.adapter.ProgressExamPerformanceAnalysisAdapter;
import com.talrirex.uis.progressReport.adapter.ProgressReportExamListAdapter;
import com.talrirex.uis.progressReport.models.AttendanceGraphModel;
import com.talrirex.uis.progressReport.models.GraphModel;
import com.talrirex.uis.progressReport.models.ProgressReportModel;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

/**
 * {@link ProgressReportPreviewFragment} shows the selected student's progress report:
 * the exam list, performance graphs and an attendance pie chart.
 */
public class ProgressReportPreviewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "ProgressReportPreviewFr";
    private ProgressReportExamListAdapter mProgressReportExamListAdapter;
    private ProgressExamPerformanceAnalysisAdapter mProgressExamPerformanceAnalysisAdapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FlashMessage flashMessage;
    private TextView mAttendanceGraphLabel;
    private PieChart mAttendancePieChart;


    /**
     * Replaced by every successful response; while it is null or empty the PDF action opens
     * nothing.
     */
    private String mPdfUrl;
    private Intent mPdfIntent;

    /**
     * The arguments bundle is empty; the fragment reads which student to show from User and
     * Student when it fetches.
     */
    public static ProgressReportPreviewFragment newInstance() {
        Log.d(TAG, "newInstance() called");
        Bundle bundle = new Bundle();
        ProgressReportPreviewFragment fragment = new ProgressReportPreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The label and chart are only assigned in onViewCreated, so a response handled while they are
     * null leaves them alone.
     */
    private void setAttendanceGraph(AttendanceGraphModel attendanceGraph) {
        if (mAttendanceGraphLabel != null) {
            mAttendanceGraphLabel.setText(R.string.attendance);
        }
        if (mAttendancePieChart != null) {
            setUpPieChart(attendanceGraph);
        }
    }

    /**
     * Runs on every response, so the appearance settings are reapplied each time before the new
     * data is set.
     */
    private void setUpPieChart(AttendanceGraphModel model) {
        // With percentages off, each slice is labelled with its raw value, not its share.
        mAttendancePieChart.setUsePercentValues(false);
        mAttendancePieChart.getDescription().setEnabled(false);
        mAttendancePieChart.setDrawHoleEnabled(false);
        mAttendancePieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mAttendancePieChart.setRotationEnabled(true);
        mAttendancePieChart.setHighlightPerTapEnabled(true);

        Legend l = mAttendancePieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        mAttendancePieChart.setEntryLabelTextSize(12f);

        setPieGraphData(model);
    }

    /**
     * Builds exactly two slices sized in proportion to their values; for example, present 18 and
     * absent 2 draw slices of 90% and 10%, labelled 18 and 2.
     */
    private void setPieGraphData(AttendanceGraphModel model) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(new PieEntry(model.getPresent(), "Present"));
        entries.add(new PieEntry(model.getAbsent(), "Absent"));
        PieDataSet dataSet = new PieDataSet(entries, "Attendance");

        dataSet.setSliceSpace(0f);
        dataSet.setColors(ColorTemplate.MATERIAL_COLORS);
        dataSet.setSelectionShift(5f);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mAttendancePieChart.setData(data);
        // Forces a redraw so the new data appears without waiting for another layout pass.
        mAttendancePieChart.invalidate();
    }


    /**
     * Goes through the lazy getter, so the adapter exists even if the views have not requested it
     * yet.
     */
    private void setPerformanceGraph(ArrayList<GraphModel> performanceGraphModels) {
        getProgressExamPerformanceAnalysisAdapter().setData(performanceGraphModels);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_progress_report_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flashMessage = view.findViewById(R.id.flash_message);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        RecyclerView recyclerViewExamList = view.findViewById(R.id.recycler_view_exam_list);
        mAttendanceGraphLabel = view.findViewById(R.id.graph_name_attendance);
        mAttendancePieChart = view.findViewById(R.id.pie_chart);
        RecyclerView recyclerViewPerformanceGraph = view.findViewById(R.id.recycler_view_performance_graph_list);
        setColorSchemeResources(mSwipeRefreshLayout);
        // The exam list scrolls vertically while the performance graphs sit in one horizontal row.
        recyclerViewExamList.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewExamList.setAdapter(getProgressReportExamListAdapter());
        recyclerViewPerformanceGraph.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerViewPerformanceGraph.setAdapter(getProgressExamPerformanceAnalysisAdapter());
        // Nested scrolling is off for both lists, so neither dispatches nested scroll events to a
        // scrolling parent.
        recyclerViewExamList.setNestedScrollingEnabled(false);
        recyclerViewPerformanceGraph.setNestedScrollingEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Each time the view is created, including after recreation, the report is fetched again
        // rather than restored.
        getProgressReport();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This menu only appears after the success listener calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_pdf, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Only the PDF action is handled here; every item still reaches the superclass, and its
        // result is returned.
        switch (id) {
            case R.id.action_view_pdf:
                openPdfDoc();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openPdfDoc() {
        // Without a URL the action silently does nothing.
        if (!TextUtils.isEmpty(mPdfUrl)) {
            startActivity(getPdfIntent());
        }
    }

    private Intent getPdfIntent() {
        // Built from the latest URL, so after a student change the new report's PDF opens.
        mPdfIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mPdfUrl));
        return mPdfIntent;
    }

    @Override
    public void onRefresh() {
        getProgressReport();
    }


    /**
     * Created lazily with null data; the first successful response supplies the exam list.
     */
    public ProgressReportExamListAdapter getProgressReportExamListAdapter() {
        if (mProgressReportExamListAdapter == null) {
            mProgressReportExamListAdapter = new ProgressReportExamListAdapter(null);
        }
        return mProgressReportExamListAdapter;
    }

    /**
     * Created once, with the width measured on the first call. On a 1080-pixel-wide screen,
     * iconWidth is 216 and the adapter gets 864. With no activity or display the metrics stay at
     * their default of 0, so 0 is passed and kept for the adapter's lifetime.
     */
    public ProgressExamPerformanceAnalysisAdapter getProgressExamPerformanceAnalysisAdapter() {
        if (mProgressExamPerformanceAnalysisAdapter == null) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                final WindowManager windowManager = activity.getWindowManager();
                if (windowManager != null) {
                    final Display display = windowManager.getDefaultDisplay();
                    if (display != null) {
                        display.getMetrics(displayMetrics);
                    }
                }
            }
            int screenWidth = displayMetrics.widthPixels;
            // Integer division: any remainder of the screen width is dropped.
            int iconWidth = (screenWidth / 5);
            mProgressExamPerformanceAnalysisAdapter = new ProgressExamPerformanceAnalysisAdapter(screenWidth - iconWidth);
        }
        return mProgressExamPerformanceAnalysisAdapter;
    }

    /**
     * Public so the hosting activity can call it on a student change. It reads the current default
     * student at call time, so each call asks for whoever is selected now. The request reports
     * back through progressReportListener.
     */
    public void getProgressReport() {
        showProgress();
        ProgressReportApi progressReport = new ProgressReportApi(getContext(), progressReportListener);
        Student student = Student.getStudentById(User.getDefaultStudentId());
        progressReport.addParam("school_id", student.getSchool().getId());
        progressReport.addParam("student_id", student.getId());
        progressReport.fire();

    }

    /**
     * One listener instance is shared by every request this fragment fires, so responses from
     * overlapping requests land on the same views.
     */
    private RPCRequest.OnResponseListener progressReportListener = new RPCRequest.OnResponseListener<ProgressReportModel>() {

        @Override
        public void onSuccessResponse(RPCRequest request, ProgressReportModel response) {
            Log.d(TAG, "onSuccessResponse() called with: request = [" + request + "], response = [" + response + "]");
            hideProgress();
            // Undoes the GONE set by the error path, so a successful retry shows the content
            // again.
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            if (response != null) {
                getProgressReportExamListAdapter().setData(response.getExamList());
                if (response.getPerformanceGraphModels() != null)
                    setPerformanceGraph(response.getPerformanceGraphModels());
                if (response.getAttendanceGraph() != null)
                    setAttendanceGraph(response.getAttendanceGraph());
                // the PDF menu is only offered once a report URL is known
                mPdfUrl = response.getPdfUrl();
                if (!TextUtils.isEmpty(mPdfUrl)) {
                    setHasOptionsMenu(true);
                }
            }
        }

        @Override
        public void onErrorResponse(RPCRequest operation, ResponseError error) {
            // The report content is hidden and the flash message shown in its place until the next
            // request.
            mSwipeRefreshLayout.setVisibility(View.GONE);
            flashMessage.present();
            hideProgress();
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            // error type 7 gets no retry button
            if (error.getErrorType() != 7) {
                flashMessage.setReTryButtonText("Try again");
                flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                    @Override
                    public void onClicked(FlashMessage flashMessage) {
                        // The retry goes through getProgressReport, whose showProgress hides this
                        // flash message again.
                        getProgressReport();
                    }
                });
            }
        }
    };

    private void showProgress() {
        // When the user's own swipe has already started refreshing, nothing is posted. Otherwise
        // the indicator is set through post(), so it runs from the view's message queue after
        // pending work.
        if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        }

        if (flashMessage != null) {
            // Any error message from a previous attempt is cleared as soon as a new request
            // starts.
            flashMessage.hide(true);
        }
    }

    private void hideProgress() {
        // Stopping the indicator is skipped when it is not running, so calling this on both
        // success and error paths is harmless.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


}
