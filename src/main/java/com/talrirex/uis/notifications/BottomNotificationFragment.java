/*
 * Shows the user's notifications in a vertical pull-to-refresh list, filled by a
 * NotificationRequest. onCreateView builds the list and adapter over the shared `list` field, then
 * posts the first load. Swipes and the error panel's retry button call loadFromServer again. Every
 * request reports to the one `listener`: on success it swaps in the new list, and on error it
 * empties the adapter and shows the flash message with a retry button. Because the callbacks use
 * views assigned in onCreateView, and isNetworkAvailable reads `context`, both onCreate and
 * onCreateView must run before any load.
 */
package com.talrirex.uis.notifications;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.R;
import com.talrirex.uis.notifications.api.NotificationRequest;
import com.talrirex.uis.notifications.modal.NotificationModal;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

public class BottomNotificationFragment extends Fragment {

    public static final int ADD_STUDENT_REQUEST_CODE = 21;
    private RecyclerView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BottomNotificationsListAdapter adapter;
    private FlashMessage flashMessage;
    /**
     * Set by the one-argument constructor, or in onCreate for a recreated fragment;
     * isNetworkAvailable is the only reader.
     */
    Context context;


    /**
     * The context passed here is the one isNetworkAvailable uses; a fragment the system recreates
     * uses its activity.
     */
    public BottomNotificationFragment(Context context) {
        this.context = context;
    }

    public BottomNotificationFragment() {
    }

    /**
     * Starts empty so the adapter built in onCreateView has a list before the first response
     * arrives; each successful response replaces it.
     */
    private ArrayList<NotificationModal> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // A fragment recreated by the system has no context of its own yet.
        if (context == null) context = getActivity();

    }

    /**
     * Shared by every request loadFromServer fires; both callbacks touch adapter,
     * swipeRefreshLayout and flashMessage, which exist only once onCreateView has run.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<NotificationModal>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, final ArrayList<NotificationModal> response) {

            // Keeping the field and the adapter on the same list means a view rebuilt later by
            // onCreateView starts with the latest data.
            list = response;
            adapter.setData(list);
            swipeRefreshLayout.setRefreshing(false);

        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError response) {

            // With null rows, the adapter's getItemCount catches the NullPointerException and
            // returns 0, so the list shows empty behind the message.
            adapter.setData(null);
            swipeRefreshLayout.setRefreshing(false);
            flashMessage.setTitleText(response.getErrorTitle());
            flashMessage.setSubTitleText(response.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            // The retry button is not a swipe gesture, so it turns the spinner on itself, reloads,
            // then hides the message.
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage message) {
                    swipeRefreshLayout.setRefreshing(true);
                    loadFromServer();
                    flashMessage.hide(true);
                }
            });
            flashMessage.present();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_notification, container, false);
        listView = view.findViewById(R.id.recycler_view);
        listView.setHasFixedSize(true);
        adapter = new BottomNotificationsListAdapter(getActivity(), list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        flashMessage = view.findViewById(R.id.flash_message);
        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        // A swipe gesture already shows the spinner, so only the load is needed here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFromServer();
            }
        });

        // Posting defers the first spinner and load until the view returned below is attached, not
        // while it is still being inflated.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadFromServer();
            }
        });
        setColorSchemeResources(swipeRefreshLayout);
        return view;
    }


    /**
     * Builds a fresh request on each call with the shared listener; the force flag is true exactly
     * when isNetworkAvailable is true.
     */
    public void loadFromServer() {
        NotificationRequest req = new NotificationRequest(getActivity(), listener);
        if (!isNetworkAvailable()) {
            req.setForceRequest(false);
        } else {
            req.setForceRequest(true);
        }
        req.fire();
    }

    /**
     * True only when an active network exists and reports connected; needs `context` to be
     * non-null, so it must not run before onCreate on a recreated fragment.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The spinner cycles through these three colours in order, starting with the dark violet.
     */
    protected void setColorSchemeResources(SwipeRefreshLayout swipeRefreshLayout) {
        int refreshingColorResources;
        refreshingColorResources = R.color.android_violet_dark;
        swipeRefreshLayout.setColorSchemeResources(refreshingColorResources, R.color.android_red,
                R.color.android_green_dark);
    }
}
