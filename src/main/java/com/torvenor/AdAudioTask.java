/*
 * Downloads the resource at the first URL parameter on an AsyncTask background thread and writes
 * it to a private app file, then reports a status code to the controller on the UI thread.
 * doInBackground maps each outcome to one of the result constants, and onPostExecute passes that
 * value to AdController.audioAdRetrieved. Each successful run overwrites the same file.
 */
package com.torvenor;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AdAudioTask extends AsyncTask<String, Integer, Integer> {

    private AdController controller;
    private Context context;

    /**
     * MODE_PRIVATE replaces existing content, so each download overwrites the previous audio.
     */
    private final String fileName = "audioads.mp3";

    /**
     * Codes handed to audioAdRetrieved; doInBackground returns only these four.
     */
    private final int resultOk = 0;
    private final int resultMalformedUrl = 2;
    private final int resultError = 3;
    private final int resultNotFound = 4;

    public AdAudioTask(AdController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Integer doInBackground(String... params) {
        // Declared outside the try so the outer finally can disconnect even when a later step
        // throws.
        HttpURLConnection con = null;
        try {
            URL url = new URL(params[0]);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod(AdEncryption.G(""));
            // A connect timeout raises an IOException, which maps to resultError.
            con.setConnectTimeout(5000);
            con.connect();

            // Only a 200 response goes on to the download; 404 is reported separately from other
            // failures.
            switch (con.getResponseCode()) {
                case 200:
                    break;
                case 404:
                    return resultNotFound;
                default:
                    // Any other response code is an error: nothing was downloaded
                    return resultError;
            }

            InputStream is = con.getInputStream();

            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // Copies in 128-byte chunks until read reports end of stream.
            byte[] data = new byte[128];
            int count;
            try {
                while ((count = is.read(data)) > 0) {
                    fos.write(data, 0, count);
                }
            } finally {
                // A failure closing the input is ignored so the output is still flushed and
                // closed.
                try {
                    is.close();
                } catch (IOException e) {
                } finally {
                    fos.flush();
                    fos.close();
                }
            }

        } catch (MalformedURLException e) {
            return resultMalformedUrl;
        } catch (IOException e) {
            return resultError;
        } catch (Exception e) {
            // Any other exception, such as calling without a URL parameter, also maps to
            // resultError.
            return resultError;
        } finally {
            if (con != null)
                con.disconnect();
        }

        // Reached only after a 200 response has been fully copied to the file.
        return resultOk;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Integer result) {
        controller.audioAdRetrieved(result);
    }

    @Override
    protected void onCancelled() {
        // After cancellation onPostExecute does not run, so the controller receives no result.
        AdLog.d("LBAdController", AdEncryption.G(""));
        super.onCancelled();
    }
}
