/*
 * Stand-in for Google Maps (play-services-maps): the real map needs the Google Play services app
 * and its tile renderer. This fragment shows a plain view that keeps the markers, polylines and
 * circles the app hands to its GoogleMap and draws each as a plain shape (a dot with its title, a
 * line, a ring) in the area the last camera move shows. No tiles are drawn.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        return map.view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map == null) map = new GoogleMap(requireContext());
            callback.onMapReady(map);
        });
    }
}
