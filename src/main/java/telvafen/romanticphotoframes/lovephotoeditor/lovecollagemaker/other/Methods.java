/*
 * Network helpers: an instance check that delegates to Constants, and a static, blocking HTTP GET
 * that reads the whole body into memory. Because the GET blocks, it must run off the main thread.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Methods {
    private Context context;

    public Methods(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        return Constants.isNetworkAvailable(context);
    }

    /**
     * GETs the url and returns the body. A failed request returns "", which the loaders' JSON
     * parsing rejects, so they end with "false".
     */
    public static String getJSONString(String url) {
        try {
            // openConnection sends a GET by default; for an error status of 400 or above,
            // getInputStream throws and control reaches the catch.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return out.toString("UTF-8");
            } finally {
                // Runs even when reading fails, so the connection is always released.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
