/*
 * Downloads one JPEG per offer on a background thread and stores each result in that offer's
 * bitmap field. It then passes the same list to the ResponseBitmap delegate on the UI thread. Each
 * URL is the fixed base path plus the offer's image name plus ".jpg". When a download fails or
 * does not return 200, the offer's bitmap is set to null; the offer stays in the list.
 */
package com.lorbera.atmwithcash.start;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class BitmapDownloaderTask extends AsyncTask<List<DailyOffer>, Void, List<DailyOffer>> {

    public ResponseBitmap delegate = null;

    public BitmapDownloaderTask(ResponseBitmap delegate) {
        this.delegate = delegate;
    }

    @Override
    protected List<DailyOffer> doInBackground(List<DailyOffer>... params) {

        String BASE_URL = "http://www.railshop.example/images/dailyoffer/";

        for (DailyOffer offer :
                params[0]) {

            // For example, an image value of "abc" requests the base path followed by "abc.jpg".
            // The returned bitmap overwrites any earlier value, including with null.
            offer.bitmap = downloadBitmap(BASE_URL + offer.image + ".jpg");
        }
        return params[0];
    }

    @Override
    protected void onPostExecute(List<DailyOffer> dailyOfferList) {
        // Runs on the UI thread, so the delegate may touch views directly.
        delegate.onComplete(dailyOfferList);
    }

    private Bitmap downloadBitmap(String urlString) {
        Bitmap bitmap = null;
        InputStream stream = null;
        HttpURLConnection urlConnection = null;
        try {

            URL uri = new URL(urlString);
            urlConnection = (HttpURLConnection) uri.openConnection();

            // Only an HTTP 200 response is decoded; any other status leaves the bitmap null.
            // decodeStream itself returns null when the data is not a decodable image.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                stream = urlConnection.getInputStream();
                if (stream != null) {
                    bitmap = BitmapFactory.decodeStream(stream);
                }
            }
        } catch (Exception e) {
            Log.w("ImageDownloader", "Error downloading image from " + urlString);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return bitmap;
    }

    public interface ResponseBitmap {
        void onComplete(List<DailyOffer> dailyOfferList);
    }
}
