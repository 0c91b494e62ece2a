/*
 * Fragment form of the notification list, with two tabs and an optional student picker that
 * together decide what is requested. The tab sets tabType, which is sent as the "type" parameter.
 * The picked student becomes User's default and, when found, is sent as a one-element "children"
 * array. A tab change, a student pick, a swipe, the first posted load and every onResume all call
 * loadFromServer. The shared listener then either swaps the adapter's data or shows the error in
 * the FlashMessage.
 */
package com.talrirex.uis.notifications;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.R;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.notifications.api.NotificationRequest;
import com.talrirex.uis.notifications.modal.NotificationModal;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.MyStyle;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationTabFragment extends Fragment {
    private RecyclerView listView;
    RecyclerView listViewCategory;

    private BottomNotificationsListAdapter adapter;
    private ArrayList<NotificationModal> list = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private FlashMessage flashMessage;
    Spinner spinner;
    LinearLayout studentSpinnerLayout;
    private TabLayout tabLayout;

    public NotificationTabFragment() {
    }

    /**
     * Only stores the given context. The no-argument constructor leaves the field null.
     */
    public  NotificationTabFragment(Context context) {
        this.context=context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Starts as "unread", the same value tab 0 sets, and is read on every loadFromServer call.
     */
    private String tabType = "unread";
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_notification_tab, container, false);
        listView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        listView.setHasFixedSize(true);
        spinner = (Spinner) rootView.findViewById(R.id.spinner_nav);
        studentSpinnerLayout = (LinearLayout) rootView.findViewById((R.id.student_spinner_ll));
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);

        listView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        listView.setHasFixedSize(true);
        adapter = new BottomNotificationsListAdapter(getActivity(), list);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(llm);
        listView.setAdapter(adapter);


        flashMessage = (FlashMessage) rootView.findViewById(R.id.flash_message);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);


        // The picker strip takes the app's primary colour from MyStyle, even when the spinner
        // inside it is hidden.
        studentSpinnerLayout.setBackgroundColor(MyStyle.getInstance().getPrimaryColor());

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFromServer();
            }
        });


        // Deferred until the layout is attached so the indicator shows. setRefreshing does not
        // trigger onRefresh, so the load is called directly.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadFromServer();
            }
        });

        // Only positions 0 ("unread") and 1 ("all") change tabType and reload. Any other position,
        // and reselecting a tab, leave everything unchanged.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        tabType = "unread";
                        loadFromServer();

                        break;
                    case 1:
                        tabType = "all";
                        loadFromServer();

                        break;


                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // The spinner is filled before its listener is attached below.
        loadBaseSpinnerVam();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner holds only names, so the student is found by name. Storing it as the
                // default matters because loadFromServer reads the selection back through
                // User.getDefaultStudentId.
                Student student = Student.getByName(parent.getItemAtPosition(position).toString());
                User.getInstance().setDefaultStudet(student);

                loadFromServer();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        return rootView;
    }

    /**
     * On success it clears the error view but shows no empty-list message, unlike the activity. On
     * error it empties the list and shows the error title and summary, with no retry handler set
     * here.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<NotificationModal>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<NotificationModal> response) {
            flashMessage.setVisibility(View.GONE);
            list = response;
            adapter.setData(list);

            swipeRefreshLayout.setRefreshing(false);

        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            adapter.setData(null);
            swipeRefreshLayout.setRefreshing(false);

            flashMessage.setVisibility(View.VISIBLE);
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.present();

        }
    };

    public void loadFromServer() {
        NotificationRequest request = new NotificationRequest(getActivity(), listener);


        request.addParam("type", tabType);
        // When no student matches the default id, the "children" parameter is left out and the
        // request carries only "type".
        JSONObject selectedChild = Student.getStudentByIdForAPI(User.getDefaultStudentId());
        if (selectedChild != null) {
            JSONArray children = new JSONArray();
            children.put(selectedChild);
            request.addParam("children", children);
        }
        request.fire();

    }

    /**
     * Builds the student picker from Student.getAll. With fewer than two students only the spinner
     * is hidden, and the method returns before any adapter is set.
     */
    public void loadBaseSpinnerVam() {
        List mItems = new ArrayList<>();

        List<Student> studentList = Student.getAll();

        if(studentList.size() <2){
            spinner.setVisibility(View.GONE);
            return;
        }

        for (Student student : studentList) {
            mItems.add(student.getName());

        }

        // The names appear in the reverse of getAll's order; for example, students [A, B, C] are
        // listed as C, B, A.
        Collections.reverse(mItems);

        ArrayAdapter<String> baseDataAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, mItems);

        baseDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Student selected = User.getInstance().getDefaultStudet();
        int selectedPosition = 0;
        if (selected != null) {
            // Finds the default student by name in the reversed list. If there is no default, the
            // first entry is selected.
            selectedPosition = baseDataAdapter.getPosition(selected.getName());
        }
        spinner.setAdapter(baseDataAdapter);
        if( mItems.size()==0) {
            studentSpinnerLayout.setVisibility(View.GONE);
        } else {
            spinner.setSelection(selectedPosition);
            studentSpinnerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Fetches again on every resume, including the first, alongside the load posted in
        // onCreateView.
        super.onResume();
        loadFromServer();
    }
}
