/*
 * Shows the student's teacher conversations in a list with pull-to-refresh and a local search by
 * teacher name. loadFromServer fires GetStudentTeachers and is called from onCreate, onStart,
 * swipe and retry; on success the listener replaces list and builds a new adapter with every row.
 * Search filters that held list without a server call, and the clear button runs the same filter
 * with an empty string. list is the state shared between the listener and the search.
 */
package com.talrirex.uis.messages;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.messages.adapter.StudentTeacherListAdapter;
import com.talrirex.uis.messages.api.GetStudentTeachers;
import com.talrirex.uis.messages.model.StudentTeacher;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.KinesisEventLog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class StudentTeacherListActivity extends BaseActivity {

    public final static int ADD_STUDENT_REQUEST_CODE = 21;

    RecyclerView listView;
    StudentTeacherListAdapter adapter;

    private ProgressBar progressbar;

    ArrayList<StudentTeacher> list = new ArrayList<StudentTeacher>();
    String TAG = getClass().getName();
    private boolean isLoading = false;
    String DONT_DISPLAY_STUDENT_LIST = "DONT_DISPLAY_STUDENT_LIST";

    FlashMessage flashMessage;
    private SwipeRefreshLayout swipeRefreshLayout;

    Button logoutBtn;
    Long selectedStudent;

    Student student;
    FloatingActionButton removeAction;
    boolean selectedAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_teacher_list_activity);

        setSelectAllStatus(true);
        ActionBarUtils.setActionBar(this, true);
        setTitle(getString(R.string.students_tacher_list_page_title));
        updateActionBar();
        listView = (RecyclerView) this.findViewById(R.id.recycler_view);

        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh_layout);

        clear = (ImageButton) this.findViewById(R.id.clear_search);
        search = (EditText) this.findViewById(R.id.search);

        // Fixed size lets the RecyclerView skip re-measuring itself when its adapter content
        // changes.
        listView.setHasFixedSize(true);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        listView.setLayoutManager(gridLayoutManager);

        flashMessage = (FlashMessage) this.findViewById(R.id.flash_message);

        loadFromServer(true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFromServer(true);
            }
        });

        /* search */
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button appears on any text change, including when the text is emptied.
                clear.setVisibility(View.VISIBLE);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged too, so the clear button stays visible.
                search.setText("");
                loadFromServerStudent("");
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Filtering runs only on the keyboard's search action; typing alone does not
                // filter.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadFromServerStudent(search.getText().toString());
                    return true;
                }
                return false;
            }
        });

    }

    private ArrayList<StudentTeacher> filteredList = new ArrayList<StudentTeacher>();

    private void loadFromServerStudent(String searchText) {
        // Hides the soft keyboard if a view has focus before showing results.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        filteredList = new ArrayList<StudentTeacher>();
        for (StudentTeacher row : list) {
            // Matching is case-insensitive substring: "ann" matches "Joanna". Rows with no teacher
            // are left out even for an empty search, and a null teacher name would throw.
            if (row.getTeacher() != null && row.getTeacher().getName().toLowerCase().contains(searchText.toLowerCase())) {
                filteredList.add(row);
            }
        }
        // Before the first successful load there is no adapter, so the filter has no visible
        // effect.
        if (adapter != null) {
            adapter.setData(filteredList, this);
        }
    }


    private EditText search;
    private ImageButton clear;

    public void setInitialStudent() {
        if (User.getInstance().getDefaultStudet() != null) {
            student = User.getInstance().getDefaultStudet();
        } else {
            student = (Student) Student.getAll().get(0);
        }
    }

    public void loadOnlyForStudent() {
        if (isLoading) {
            return;
        }
        // The freshly created list is empty, so the flash message is presented and the adapter
        // shows no rows.
        filteredList = new ArrayList<StudentTeacher>();
        if (filteredList.size() == 0) {
            flashMessage.present();
        } else {
            flashMessage.hide(true);
        }
        adapter.setData(filteredList, this);
    }

    public void loadFromServer(boolean forceRequest) {
        // Each load clears any earlier error message and shows the progress wheel until the
        // listener answers.
        showProgressWheel();
        // The progress wheel shows the load, so the pull-to-refresh spinner stops at once.
        swipeRefreshLayout.setRefreshing(false);
        flashMessage.hide(true);
        GetStudentTeachers getStudentTeachers = new GetStudentTeachers(this, listener);

        // The request is forced only when a network is available.
        if (!isNetworkAvailable()) {
            getStudentTeachers.setForceRequest(false);
        } else {
            getStudentTeachers.setForceRequest(true);
        }

        getStudentTeachers.fire();
    }

    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<StudentTeacher>>() {
        @Override
        public void onSuccessResponse(RPCRequest object, ArrayList<StudentTeacher> data) {
            Log.d(TAG, "Response is :" + data.toString());
            // The new adapter holds all rows, so any earlier search filter is dropped until the
            // next search action, while the search text stays.
            list = data;
            adapter = new StudentTeacherListAdapter(getBaseContext(), list);
            listView.setAdapter(adapter);
            // Both outcomes hide the progress wheel, so it never stays up after a reply.
            hideProgressWheel(true);
        }

        @Override
        public void onErrorResponse(RPCRequest object, ResponseError error) {
            hideProgressWheel(true);
            // Only the summary is set here; the title is whatever the flash message already holds.
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage message) {
                    // Retry runs the full load again, which also resets the progress wheel.
                    loadFromServer(true);
                    flashMessage.hide(true);
                }
            });
            flashMessage.present();
        }

    };

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart loads too, so the list is fetched again each time the screen becomes visible,
        // including right after onCreate.
        loadFromServer(true);
    }

    @Override
    public void addPageInfo(KinesisEventLog event) {
        super.addPageInfo(event);
        Log.d(TAG, "Inside kinesis module");
    }

}
