package com.lorbera.atmwithcash.trainroute;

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

/**
 * Screen that takes a five-character train number, checks connectivity and starts AsyncTrainRoute,
 * showing a spinner dialog until the result arrives. The list view, dialog, adapter and current
 * activity are static so the static displayTrainStatus, called from the task's onPostExecute, can
 * reach them. onCreate must therefore run before a result is delivered, and each new instance
 * overwrites these references. A route with more than one stop is shown through TrainRouteAdaptor;
 * otherwise a toast reports no result.
 */
public class TrainRouteActivity extends AppCompatActivity {
    Toolbar toolbar;
    Button btnFetch;
    EditText edTrainNumber;
    String trainNumber;
    static ListView lvTrainRoute;
    static Activity activity;
    static ProgressDialog dialog;
    static TrainRouteAdaptor trainRouteAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_route);
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The static displayTrainStatus uses this reference as the context for toasts and the
        // adapter.
        activity=this;
        initUI();
    }

    private void initUI() {
        lvTrainRoute = (ListView) findViewById(R.id.lv_train_route);
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Loading. Please wait...");
        edTrainNumber=(EditText)findViewById(R.id.et_train_routes_train_number);
        btnFetch=(Button)findViewById(R.id.btn_train_route_fetch);

        btnFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateInput()) {

                    if (isNetworkAvailable()) {
                        new AsyncTrainRoute().execute(trainNumber);
                        // The dialog is shown after the task starts, and displayTrainStatus
                        // dismisses it when the result arrives.
                        dialog.show();
                    } else Toast.makeText(activity, "No Internet", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private boolean validateInput() {
        trainNumber=edTrainNumber.getText().toString();
        // Only the length is checked, not the characters. "12345" passes, while "1234" makes the
        // click do nothing, with no message.
        return (trainNumber.length()==5);
    }

    public static void displayTrainStatus(TrainRoute trainRoute) {
        // Dismissed first so the spinner closes whether or not a route was found.
        dialog.dismiss();

        // A route with exactly one stop counts as no result, the same as an empty one.
        if (trainRoute.route.size()>1) {
            // TrainRouteAdaptor's getView overrides ArrayAdapter's and inflates its own row
            // layout, so the id passed here is not used to build rows.
            trainRouteAdaptor=new TrainRouteAdaptor(activity,R.id.lv_live_status_list, (ArrayList<Route>) trainRoute.route);
            lvTrainRoute.setAdapter(trainRouteAdaptor);
        } else {
            Toast.makeText(activity, "No Result, Try Again !!", Toast.LENGTH_LONG).show();
        }

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
