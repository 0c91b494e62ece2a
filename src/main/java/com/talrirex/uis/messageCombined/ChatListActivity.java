/*
 * Shows the chat conversations for the user's default student in a pull-to-refresh list, with a
 * local name filter. loadFromServer fires a GetAllChats request for that student. The shared
 * listener stores the response as the full list and attaches a new ConversationsListAdapter.
 * filter then rebuilds the adapter's rows from that list whenever the search text changes.
 * onResume, pull-to-refresh and choosing a student in the base spinner all reload; a spinner
 * choice is first stored as the default student.
 */
package com.talrirex.uis.messageCombined;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.messageCombined.adapter.ConversationsListAdapter;
import com.talrirex.uis.messageCombined.api.GetAllChats;
import com.talrirex.uis.messageCombined.models.Conversations;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.KinesisEventLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatListActivity extends BaseActivity {
    public static final int ADD_STUDENT_REQUEST_CODE = 21;

    RecyclerView listView;
    ConversationsListAdapter conversationsListAdapter;
    private ImageButton clear;
    private EditText search;
    /**
     * Full, unfiltered rows from the latest response; filter reads it but never changes it, so
     * clearing the search can restore every row.
     */
    ArrayList<Conversations> list = new ArrayList<>();
    String TAG = getClass().getName();
    FlashMessage flashMessage;

    private Student spinnerStudent, student;
    private long studentId;
    private boolean isLoading = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<Conversations> filteredList = new ArrayList<>();
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        setSelectAllStatus(true);
        ActionBarUtils.setActionBar(this, true);
        setTitle(getString(R.string.students_tacher_list_page_title));
        updateActionBar();
        listView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        clear = findViewById(R.id.clear_search);
        search = findViewById(R.id.search);

        listView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);

        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        // The spinner comes after the views: selecting a student (as Robolectric does at once)
        // reloads through them.
        enableBaseSpinner(true);
        loadStudentSpinner();
        // Falls back to the user's default student when loading the spinner left none selected.
        if (spinnerStudent == null) spinnerStudent = User.getInstance().getDefaultStudet();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFromServer(true);
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button on every edit, even when the edit leaves the box empty.
                clear.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text already triggers afterTextChanged, which filters with an
                // empty string; the explicit call repeats that and restores the full list.
                search.setText("");
                filter("");
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // The search key reruns the filter and consumes the action; any other action
                // returns false so default handling continues.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    filter(search.getText().toString());
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Does nothing until the first response has created the adapter. Empty text shows every row;
     * otherwise rows are kept when their name contains the text, ignoring case. For example, "an"
     * keeps "Anna" and "Dan" but not "Bob". The adapter gets a new list each time, so list stays
     * whole.
     */
    void filter(String text) {
        try {
            if (conversationsListAdapter != null) {

                List<Conversations> temp2 = new ArrayList<>();

                if (TextUtils.isEmpty(text)) {
                    conversationsListAdapter.setData(list, this);
                } else {
                    for (Conversations d : list) {
                        if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                            temp2.add(d);
                        }

                    }
                    conversationsListAdapter.setData((ArrayList<Conversations>) temp2, this);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each success replaces list and builds a fresh adapter, so later filtering works on the
     * newest data. An error leaves the old list in place and shows the error title in the flash
     * message.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<Conversations>>() {

        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<Conversations> response) {
            Log.d(TAG, "Response is :" + response.toString());
            list = response;
            // Starts with the base context; setData later swaps in the activity itself.
            conversationsListAdapter = new ConversationsListAdapter(getBaseContext(),list);
            listView.setAdapter(conversationsListAdapter);
            hideProgressWheel(true);
        }
        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            hideProgressWheel(true);
            flashMessage.setSubTitleText(error.getErrorTitle());
            flashMessage.present();
        }
    };

    private void loadFromServerStudent(String studentId) {
        // Hides the soft keyboard if any view currently has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        list.contains(studentId);
    }

    /**
     * Shared by onResume, pull-to-refresh and spinner selection. Each call builds a new
     * GetAllChats request with the same listener.
     */
    public void loadFromServer(boolean forceRequest) {
        showProgressWheel();
        // The swipe spinner is stopped at once because the progress wheel shows the wait; hiding
        // the flash message clears any earlier error before the new attempt.
        swipeRefreshLayout.setRefreshing(false);
        flashMessage.hide(true);

        GetAllChats allChats = new GetAllChats(this,listener);
        // The request is built from User's default student id rather than from spinnerStudent;
        // when no API object is found, the children parameter is left out.
        JSONObject obj = Student.getStudentByIdForAPI(User.getDefaultStudentId());
        if (obj != null) {
            allChats.addParam("children", new JSONArray().put(obj));
        }

        // Forcing is switched on only when a network is available.
        if (!isNetworkAvailable()) {
            allChats.setForceRequest(false);
        } else {
            allChats.setForceRequest(true);
        }
        allChats.fire();
    }

    @Override
    public void onResume(){
        super.onResume();
        loadFromServer(true);

    }

    @Override
    public void addPageInfo(KinesisEventLog eventLog) {
        super.addPageInfo(eventLog);
        Log.d(TAG, "Inside kinesis module");
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        super.onItemSelected(adapterView, view, position, id);

        Log.d("bdj","Id::::" + id);
        // Looks up the student by the selected item's label and stores it as the default, so the
        // reload that follows requests that student's chats.
        Student selectedStudent = Student.getByName(adapterView.getItemAtPosition(position).toString());
        User.getInstance().setDefaultStudet(selectedStudent);
        loadFromServer(true);
    }
}
