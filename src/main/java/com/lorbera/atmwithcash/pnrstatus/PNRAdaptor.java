/*
 * Turns a list of passengers into list rows, each showing the booking status and current status
 * joined by an arrow. The constructor keeps the list and gets a layout inflater. getView inflates
 * row_pnr only when no view is recycled, caches the row's text view in a ViewHolder tag, and sets
 * the text again for each position.
 */
package com.lorbera.atmwithcash.pnrstatus;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorbera.atmwithcash.R;

import java.util.ArrayList;

public class PNRAdaptor extends ArrayAdapter<Passenger> {
    private ArrayList<Passenger> passengers;
    private Activity activity;
    /**
     * The inflater is static and shared by all instances, and each new adaptor replaces it.
     */
    private static LayoutInflater inflater = null;

    public PNRAdaptor(Activity activity, int textViewResourceId, ArrayList<Passenger> _passengers) {
        super(activity, textViewResourceId, _passengers);
        try {
            this.activity = activity;
            this.passengers = _passengers;

            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        } catch (Exception e) {

        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position.
        return passengers!=null?passengers.size():0;
    }

    public PNR getItem(PNR pnr) {
        return pnr;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeping the text view in the row's tag avoids a findViewById on every recycled row.
     */
    public static class ViewHolder {
        public TextView booking;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        try {
            if (convertView == null) {
                vi = inflater.inflate(R.layout.row_pnr, null);

                holder = new ViewHolder();

                holder.booking = (TextView) vi.findViewById(R.id.tv_row_pnr);

                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();

            // A passenger with booking_status "A" and current_status "B" shows "A -> B".
            holder.booking.setText (passengers.get(position).booking_status
                    + " -> " + passengers.get(position).current_status);
        } catch (Exception e) {

        }
        // If inflating or binding throws, the exception is swallowed and the view as it stands is
        // returned.
        return vi;
    }
}
