/*
 * Adapts a list of route stops to rows of the row_live_status layout, showing distance, station
 * name, scheduled arrival and departure, and day number. A row is inflated, and its five text
 * views cached in a ViewHolder tag, only when no recycled view is supplied; a recycled row reuses
 * its tag. The inflater is a static field that each constructor call replaces.
 */
package com.lorbera.atmwithcash.trainroute;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorbera.atmwithcash.R;

import java.util.ArrayList;

public class TrainRouteAdaptor extends ArrayAdapter<Route> {
    /**
     * Shared by all instances, so the most recently constructed adapter's inflater is the one
     * every adapter uses.
     */
    private static LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<Route> routes;

    public TrainRouteAdaptor(Activity a, int resourceId,  ArrayList<Route> routes) {
        super(a, resourceId, routes);
        try {
            this.activity = a;
            this.routes = routes;
            inflater = ( LayoutInflater ) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            }
    }

    public int getCount() {
        // A null list yields zero rows rather than an exception.
        return routes!=null? routes.size():0;
    }

    /**
     * This takes a Route rather than a position, so it overloads ArrayAdapter's getItem(int)
     * instead of overriding it, and simply returns its argument.
     */
    public Route getItem(Route route) {
        return route;
    }

    public long getItemId(int position) {
        // The row id is the position itself. Ids therefore shift whenever the list changes.
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try {
            ViewHolder holder;
            if (convertView == null) {
                // Inflating with a null parent means the row's layout parameters from XML are not
                // applied against the list.
                vi = inflater.inflate(R.layout.row_live_status, null);
                holder = new ViewHolder();
                holder.distance = (TextView) vi.findViewById(R.id.tv_row_live_status_distance);
                holder.station = (TextView) vi.findViewById(R.id.tv_row_live_status_station);
                holder.scharr = (TextView) vi.findViewById(R.id.tv_row_live_status_scharr);
                holder.status = (TextView) vi.findViewById(R.id.tv_row_live_status_status);
                holder.schdep = (TextView) vi.findViewById(R.id.tv_row_live_status_schdep);


                // The holder is stored on the view, so a recycled row skips the five findViewById
                // lookups.
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            // A distance of "120" shows as "120 KM, ", and a day of "2" below shows as "Day 2".
            holder.distance.setText(routes.get(position).distance+" KM, ");
            holder.station.setText(routes.get(position).fullname);
            holder.scharr.setText(routes.get(position).scharr);
            holder.schdep.setText(routes.get(position).schdep);
            holder.status.setText("Day "+routes.get(position).day);

        } catch (Exception e) {
        }
        return vi;
    }

    public static class ViewHolder {
        TextView distance, station, scharr, status, schdep;
    }
}
