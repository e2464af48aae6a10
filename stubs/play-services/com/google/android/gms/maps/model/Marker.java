// Stand-in for Google Play services, which no registry here serves: only the members the app calls.
package com.google.android.gms.maps.model;

import android.view.ViewGroup;
import android.widget.TextView;

/** A marker shown as one text row of the stand-in map; remove() takes the row away. */
public final class Marker {
    private final String title;
    private final TextView row;

    public Marker(MarkerOptions options, TextView row) {
        this.title = options.title;
        this.row = row;
        row.setText(options.snippet == null ? title : title + "\n" + options.snippet);
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        if (row.getParent() != null) {
            ((ViewGroup) row.getParent()).removeView(row);
        }
    }
}
