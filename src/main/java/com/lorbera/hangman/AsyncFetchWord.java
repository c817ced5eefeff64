/*
 * Fetches one hangman word for a category string. doInBackground URL-encodes the string into the
 * word query and downloads through AsyncFetchScore.downloadWord. On the UI thread, onPostExecute
 * calls the delegate's onSuccess with the body, or onFailure when there is none.
 */
package com.lorbera.hangman;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Downloads one word of the given categories (e.g. "B,H,") off the UI thread and hands it to the
 * delegate.
 */
public class AsyncFetchWord extends AsyncTask<String, Void, String> {

    ResponseDelegate delegate;

    public AsyncFetchWord(ResponseDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(String... category) {
        String content = null;
        try {
            // Encoding turns the commas of a list such as "B,H," into %2C, so the whole list
            // travels as one query parameter.
            content = AsyncFetchScore.downloadWord("http://api.hangman-scores.example/hangman/word.php?category="
                    + URLEncoder.encode(category[0], "UTF-8"));
        } catch (IOException ex) {
            Log.v("IOException", ex.getMessage());
        }
        return content;
    }

    @Override
    protected void onPostExecute(String word) {
        super.onPostExecute(word);
        // A failed download leaves an empty or null body, which is no word.
        if (word != null && !word.isEmpty()) {
            delegate.onSuccess(word);
        } else {
            delegate.onFailure("No word found");
        }
    }
}
