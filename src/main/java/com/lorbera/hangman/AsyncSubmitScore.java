/*
 * Sends one score to a remote HTTP endpoint on a background thread. The caller passes one array
 * holding a name and a score. sendScore joins them as "name||score", URL-encodes the result into
 * the text query parameter and makes a GET request whose response is ignored. Any exception is
 * only logged.
 */
package com.lorbera.hangman;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AsyncSubmitScore extends AsyncTask<Object[], Integer, Object> {

    @Override
    protected String doInBackground(Object[]... params) {
        sendScore(params[0]);
        return null;

    }


    private void sendScore(Object[] obj) {

        HttpURLConnection urlConnection = null;
        StringBuilder msg = new StringBuilder();
        msg.append(obj[0]);
        msg.append("||");
        msg.append(obj[1]);
        try {
            URL url = new URL("http://api.hangman-scores.example/hangman/submitscore.php?text=" + URLEncoder.encode(msg.toString(), "UTF-8"));

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            // Asking for the input stream makes the call wait for the server's reply. The body
            // itself is never read.
            urlConnection.getInputStream();

        } catch (Exception e) {
            Log.d("Exception downloading", e.toString());
        } finally {
            urlConnection.disconnect();
        }
    }

}
