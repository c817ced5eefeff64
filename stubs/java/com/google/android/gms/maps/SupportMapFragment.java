// Stand-in for the maps library's fragment: the map renderer and its tile service can't run here,
// so the fragment's view is a plain text list of the map's markers.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(new TextView(getActivity()));
        return map.view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Calls back at once; the real fragment waits until the map is ready.
        callback.onMapReady(map);
    }
}
