/*
 * Static helpers that send GET requests to the tracking service through the app-wide Volley queue,
 * with response caching turned off. Each reply is parsed with Gson and stored in the ViewModel of
 * the activity that was passed in, so anything observing that activity's ViewModel gets the
 * result. A failed request stores a newly made response object with all fields null, which
 * observers read as a request that got no reply.
 */
package com.talrirex.uis.tmslite.network;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.talrirex.uis.rpc.RequestQueue;
import com.talrirex.uis.tmslite.pojos.BusDetailsResponse;
import com.talrirex.uis.tmslite.pojos.BusTrackingResponse;
import com.talrirex.uis.tmslite.ui.TrackingLiteActivity;
import com.talrirex.uis.tmslite.viewModel.ViewModel;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The tracking service (base URL: DeveloperPreferencesUtils.getBaseUrlTracking): GET /buses and
 * /points, replies {"status","result","error"} read with Gson and posted on the main thread to the
 * activity's ViewModel; no reply posts an empty response (status null).
 */
public final class APICalls {

    /**
     * No instances are made; every member is static.
     */
    private APICalls() {
    }

    public static void getBusList(FragmentActivity activity, String schoolId) {
        // The Uri builder encodes the school id as a query parameter, so any reserved characters
        // in it are escaped.
        String url = Uri.parse(DeveloperPreferencesUtils.getBaseUrlTracking(activity) + "/buses").buildUpon()
                .appendQueryParameter("school_id", schoolId).build().toString();
        RequestQueue.getQueue().add(new StringRequest(Request.Method.GET, url, reply -> {
            // Stamps TrackingLiteActivity.todayDate with the current time in the pattern
            // BusDetails uses for last_updated. This happens only on success, so a failed request
            // keeps the previous stamp.
            TrackingLiteActivity.todayDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date());
            viewModel(activity).setListLiveData(new Gson().fromJson(reply, BusDetailsResponse.class));
        }, error -> viewModel(activity).setListLiveData(new BusDetailsResponse())).setShouldCache(false));
    }

    public static void getBusTracking(FragmentActivity activity, String imei, String date, String from) {
        // The imei, date and from values are passed through as encoded query parameters.
        String url = Uri.parse(DeveloperPreferencesUtils.getBaseUrlTracking(activity) + "/points").buildUpon()
                .appendQueryParameter("imei", imei).appendQueryParameter("date", date).appendQueryParameter("from", from).build().toString();
        RequestQueue.getQueue().add(new StringRequest(Request.Method.GET, url,
                reply -> viewModel(activity).setTrackingLiveData(new Gson().fromJson(reply, BusTrackingResponse.class)),
                error -> viewModel(activity).setTrackingLiveData(new BusTrackingResponse())).setShouldCache(false));
    }

    private static ViewModel viewModel(FragmentActivity activity) {
        // ViewModelProviders gives back the same instance for the same activity, so replies reach
        // every observer scoped to that activity.
        return ViewModelProviders.of(activity).get(ViewModel.class);
    }
}
