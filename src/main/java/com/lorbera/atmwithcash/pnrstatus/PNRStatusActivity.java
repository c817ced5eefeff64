/*
 * Lets the user enter a ten-digit PNR split into a three-digit and a seven-digit field, checks the
 * lengths and the network, then starts AsyncPNR and shows a spinner. Views, the dialog and the
 * activity are kept in static fields because the result comes back through the static
 * displayPNRStatus. That method dismisses the spinner and either fills the list with passengers or
 * shows a toast. onCreate must have run before any result arrives, since it sets those static
 * fields.
 */
package com.lorbera.atmwithcash.pnrstatus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.lorbera.atmwithcash.R;

import java.util.ArrayList;

public class PNRStatusActivity extends AppCompatActivity {
    /**
     * These fields are static so the static display method can reach them, and each onCreate
     * overwrites them with the newest activity's views.
     */
    EditText etPNR3, etPNR7; static Button btnFetch;
    Toolbar toolbar;
    static ListView lvPNR;
    static PNRAdaptor arrayAdapter;
    static ProgressDialog dialog;
    static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pnrstatus);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        activity = this;
        etPNR3 = (EditText) findViewById(R.id.et_pnrstatus_3);
        etPNR7 = (EditText) findViewById(R.id.et_pnrstatus_7);
        btnFetch = (Button) findViewById(R.id.btn_pnrstatus_fetch);
        lvPNR = (ListView) findViewById(R.id.lv_pnrstatus);

        // Made once per onCreate. It is shown when a fetch starts and dismissed in displayPNRStatus.
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Loading. Please wait...");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);

        btnFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!validatePnr()) {
                    // do nothing
                } else if (isNetworkAvailable()) {
                    // The two fields are joined, so "123" and "4567890" send "1234567890".
                    new AsyncPNR().execute(etPNR3.getText().toString() + etPNR7.getText().toString());

                    // Showing the dialog after execute still works: onPostExecute runs on the main
                    // thread only after this click handler returns, so dismiss cannot come before
                    // show.
                    dialog.show();
                } else {
                    Toast.makeText(PNRStatusActivity.this,
                            "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }



    private boolean validatePnr() {
        boolean validate = false;
        String pnr3 = etPNR3.getText().toString();
        String pnr7 = etPNR7.getText().toString();

        // Only the lengths are checked, so "12" with "4567890" is rejected with a toast, while any
        // three plus seven characters pass.
        if (pnr3 == null || pnr3.length() != 3 || pnr7 == null || pnr7.length() != 7)
            Toast.makeText(PNRStatusActivity.this,
                    "PNR: 10 Digit required",
                    Toast.LENGTH_SHORT).show();
        else
            validate = true;

        return validate;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return (netInfo != null && netInfo.isConnected());
    }




    public static void displayPNRStatus(PNR pnr) {
        dialog.dismiss();
        // A failed download parses to null, and a response with no passengers leaves the list
        // empty; both cases show the toast.
        if (pnr != null && pnr.passengers.size() > 0) {

            // The raw cast is needed because the adaptor takes an ArrayList while the field is
            // declared as a List.
            arrayAdapter = new PNRAdaptor(activity, R.id.lv_pnrstatus,
                    (ArrayList) pnr.passengers);

            lvPNR.setAdapter(arrayAdapter);
        } else {
            Toast.makeText(activity, "No Result, Try Again !!",
                    Toast.LENGTH_LONG).show();
        }
    }
}
