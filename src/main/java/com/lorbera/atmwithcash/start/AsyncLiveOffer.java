/*
 * Fetches the daily offer list as text on a background thread and, if the body is long enough,
 * parses it into offers and hands them to StartActivity to download their images. downloadOffers
 * reads the whole response line by line into one string, and the result stays empty if the request
 * fails before the body is collected. The length check in onPostExecute therefore also keeps
 * failed downloads away from the parser.
 */
package com.lorbera.atmwithcash.start;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncLiveOffer extends AsyncTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... params) {

        return downloadOffers();
    }

    @Override
    protected void onPostExecute(String jsonArrayString) {
        super.onPostExecute(jsonArrayString);
        // A threshold of 10 characters skips empty or very short bodies, such as the empty string
        // left by a failed download, before they reach the Gson parser.
        if (jsonArrayString.length() > 10) {
            StartActivity.downloadImages(DailyOffer.parseJSONArrayString(jsonArrayString));
        }
    }

    /**
     * Download JSON array of offers
     *
     * @return JSON Array String
     */
    private String downloadOffers() {
        // Initializing the string to collect the offer JSON array
        String jsonArrayString = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL("http://api.railshop.example/dailyoffer/getOffers.php");

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            // readLine strips line terminators, so the collected text has no line breaks. That is
            // harmless for JSON.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            // The result is assigned only after the whole body has been read, so any earlier
            // exception leaves it as an empty string.
            jsonArrayString = sb.toString();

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
        return jsonArrayString;
    }
}
