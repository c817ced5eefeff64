// Stand-in for the maps library's map: it shows each marker's title and snippet as a line of
// text. See SupportMapFragment.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    final TextView view;

    GoogleMap(TextView view) {
        this.view = view;
    }

    /**
     * Returns no Marker, unlike the real map's addMarker.
     */
    public void addMarker(MarkerOptions options) {
        view.append(options.getTitle() + " - " + options.getSnippet() + "\n");
    }

    public void clear() {
        view.setText("");
    }
}
