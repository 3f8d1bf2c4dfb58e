// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The wire to the IM server, which is the im/... paths of the app's server (the address in the
 * system property "valtatix.api", as for the app). Requests go one at a time, in the order made;
 * each answer comes back on the main thread.
 */
final class ImServer {
    private static final String DEFAULT_URL = "http://api.valtatix.example/";
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ExecutorService ONE = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "im");
        thread.setDaemon(true);
        return thread;
    });

    /** ok and data of the answer; code is the server's, or "" when the server could not be reached. */
    interface Answer {
        void on(boolean ok, String code, Object data);
    }

    private ImServer() {
    }

    /** Posts the form given as name, value, name, value...; a null value goes as "". */
    static void post(final String path, final Answer answer, final String... form) {
        ONE.execute(() -> {
            boolean ok = false;
            String code = "";
            Object data = null;
            try {
                FormBody.Builder body = new FormBody.Builder();
                for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1] == null ? "" : form[i + 1]);
                Request request = new Request.Builder().url(System.getProperty("valtatix.api", DEFAULT_URL) + path)
                        .post(body.build()).build();
                try (Response response = HTTP.newCall(request).execute()) {
                    Map<?, ?> envelope = new Gson().fromJson(response.body().string(), Map.class);
                    ok = "true".equals(envelope.get("success"));
                    code = String.valueOf(envelope.get("code"));
                    data = envelope.get("data");
                }
            } catch (Exception e) {
                // the server cannot be reached: code stays ""
            }
            final boolean fOk = ok;
            final String fCode = code;
            final Object fData = data;
            new Handler(Looper.getMainLooper()).post(() -> answer.on(fOk, fCode, fData));
        });
    }
}
