/*
 * Streams an HTTP resource into a temporary file beside the destination, then renames that file
 * into place, all inside run on this thread. Any I/O failure, including a status other than 200,
 * deletes the partial file and is only logged; no result is reported back.
 */
package app.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into the file destPath on its own thread. The data goes to a ".part" file first,
 * which is renamed to destPath once complete, so destPath only ever holds a whole download.
 */
public class HttpDownloader extends Thread {
    public final String url;
    public final String destPath;

    public HttpDownloader(String url, String destPath) {
        this.url = url;
        this.destPath = destPath;
    }

    @Override
    public void run() {
        File dest = new File(destPath);
        File part = new File(destPath + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 10 seconds to connect and 30 seconds between reads. A timeout surfaces as an
            // IOException and ends in the catch block below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            int status = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, is treated as a failure.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // renameTo reports failure by returning false rather than by throwing, so it is turned
            // into an exception to reach the cleanup path.
            if (!part.renameTo(dest)) {
                throw new IOException("cannot move " + part + " to " + dest);
            }
        } catch (IOException e) {
            part.delete();
            Log.e("HttpDownloader", "download failed: " + e.getMessage());
        } finally {
            // connection is still null if building the URL or opening the connection threw, hence
            // this check.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
