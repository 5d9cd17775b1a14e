package network;

import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Sends requests to the server off the main thread and hands the answers back on it
 */
public class ApiCallProcessor {
    public interface SuccessCallback {
        void onSuccess(Object result);
    }

    public interface ErrorCallback {
        void onError(ApiException e);
    }

    /**
     * POSTs body as JSON to url; the reply's JSONObject goes to success, a failure to error.
     */
    public static void post(String url, JSONObject body, SuccessCallback success, ErrorCallback error) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                    JSONObject reply = new JSONObject(in.useDelimiter("\\A").next());
                    mainHandler.post(() -> success.onSuccess(reply));
                }
            } catch (Exception e) {
                mainHandler.post(() -> error.onError(new ApiException(e)));
            }
        }).start();
    }
}
