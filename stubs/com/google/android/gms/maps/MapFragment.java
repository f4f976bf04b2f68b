/*
 * Stand-in for Google Play services' MapFragment (play-services-maps 17.0.0). It does the plain
 * work the app needs, with no tiles and no Google Play services: an android.app.Fragment whose
 * view is a plain View filling its parent, which gives the map its size and its taps, and whose
 * getMapAsync hands over the fragment's one GoogleMap on the main looper, also when called before
 * the view exists.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        map.setView(view);
        return view;
    }

    /**
     * Play services throws IllegalStateException when this is called off the main thread; this
     * stub accepts any thread.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
