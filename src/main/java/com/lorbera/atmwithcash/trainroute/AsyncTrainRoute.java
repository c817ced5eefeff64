/*
 * Fetches the route of one train on a background thread and passes the parsed TrainRoute to
 * TrainRouteActivity.displayTrainStatus on the UI thread. fetchRoute puts the first parameter into
 * the query, reads the body into one string without line breaks, and hands it to
 * ParseJSON.parseTrainRoute. If the request fails before the body is collected, an empty string is
 * passed to the parser instead.
 */
package com.lorbera.atmwithcash.trainroute;

import android.os.AsyncTask;
import android.util.Log;

import com.lorbera.atmwithcash.pnrstatus.ParseJSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncTrainRoute extends AsyncTask<String, Void, TrainRoute> {

    @Override
    protected TrainRoute doInBackground(String... params) {

       return fetchRoute(params);
    }

    @Override
    protected void onPostExecute(TrainRoute trainRoute) {
        super.onPostExecute(trainRoute);
        // displayTrainStatus also dismisses the progress dialog, so this call must happen even
        // when no route was found.
        TrainRouteActivity.displayTrainStatus(trainRoute);
    }

    private TrainRoute fetchRoute(String[] trainNumber) {
        StringBuilder url1 = new StringBuilder();
        url1.append("http://api.railshop.example/irctc/trainroute.php?");
        // Only the first parameter is used, appended as is. For example, "12345" yields a URL
        // ending in "?train=12345".
        url1.append("train=").append(trainNumber[0]);

        String s = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(url1.toString());

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            s = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.d("Exception downloading", e.toString());
        } finally {
            try {
                if (iStream != null) iStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            urlConnection.disconnect();
        }
        // Parsing runs even after a failed request, so the activity receives whatever the parser
        // makes of the collected text.
        return ParseJSON.parseTrainRoute(s);
    }
}
