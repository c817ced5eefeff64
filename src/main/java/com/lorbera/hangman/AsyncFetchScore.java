/*
 * Fetches the hangman high scores. doInBackground downloads the text with the static downloadWord
 * helper, and onPostExecute parses it with Gson as an array of Score and hands the list to
 * ScoreActivity.displayScore. AsyncFetchWord uses downloadWord too, so a change there affects both
 * requests.
 */
package com.lorbera.hangman;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Downloads the high-score list off the UI thread and passes the parsed entries to ScoreActivity.
 */
public class AsyncFetchScore  extends AsyncTask<Void, Void,String> {

    @Override
    protected String doInBackground(Void... voids) {


        String content = null;
        try {
            // Null reaches onPostExecute only if closing the stream throws; other failures yield
            // an empty string.
            content = downloadWord("http://api.hangman-scores.example/hangman/highscore.php");
        } catch (IOException ex) {
            Log.v("IOException", ex.getMessage());
        }
        return content;

    }


    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        // An empty or failed download parses to null; show no scores then
        Score[] scores = new Gson().fromJson(json, Score[].class);
        // Arrays.asList gives a fixed-size view, so its items are copied into the growable
        // ArrayList type that displayScore takes.
        ArrayList<Score> array = scores == null ? new ArrayList<Score>() : new ArrayList<Score>(Arrays.asList(scores));
        // Runs on the UI thread, so the activity can be updated directly.
        ScoreActivity.displayScore(array);
    }

    /**
     * Also fetches AsyncFetchWord's word; a failed download gives an empty string.
     */
    static String downloadWord(String urlString) throws IOException {
        // Declared outside the try so finally can close it. An IOException from that close escapes
        // to the callers, which catch it.
        InputStream iStream = null;
        String data = "";
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            // Lines are joined without separators, which leaves the JSON content unchanged.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            // Any failure here is logged and leaves data as an empty string, including a malformed
            // URL or an HTTP error status, which makes getInputStream throw.
            Log.d("Exception downloading", e.toString());
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }
}
