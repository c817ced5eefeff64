/*
 * Downloads PNR status JSON on a background thread and hands the parsed result to the status
 * screen on the main thread. doInBackground fetches the text and parses it with ParseJSON.
 * onPostExecute passes the result, which may be null, to PNRStatusActivity.displayPNRStatus, which
 * relies on static views set in that activity's onCreate.
 */
package com.lorbera.atmwithcash.pnrstatus;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncPNR extends AsyncTask<Object, Object, PNR> {

    @Override
    protected PNR doInBackground(Object... pnr) {

        // Only the first argument is used; the caller passes the ten-digit PNR string.
        return fetchStatus(pnr[0]);
    }

    @Override
    protected void onPostExecute(PNR pnr) {
        super.onPostExecute(pnr);

        PNRStatusActivity.displayPNRStatus(pnr);
    }

    private PNR fetchStatus(Object pnr) {
        String pnrJson = "";

        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            // The PNR is appended to the query through string concatenation, so "1234567890"
            // becomes the value of the pnr parameter.
            URL url = new URL("http://api.grosskart.com/irctc/pnrstatus.php?pnr=" + pnr);

            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.connect();

            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            // readLine strips line breaks, so the lines are joined with no separators.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            pnrJson = sb.toString();

            br.close();

        } catch (Exception e) {
            // On any failure pnrJson stays empty, Gson parses that to null, and the screen shows
            // its no-result toast.
            Log.d("Exception downloading", e.toString());
        } finally {
            try {
                if (iStream != null) {
                    iStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return ParseJSON.parsePNR(pnrJson);
    }
}
