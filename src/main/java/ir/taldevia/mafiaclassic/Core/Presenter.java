/*
 * Sends JSON requests to the game server and reports each answer to an IView. get_global lazily
 * creates the single shared instance. OnCreate has to run before any request, because send reads
 * the stored credentials through the saved context. GetAction and PostAction both go through send.
 * send runs the call on a pool thread, parses a 2xx body into the requested type with Jackson, and
 * posts exactly one of OnSucceed or OnError to the main looper.
 */
package ir.taldevia.mafiaclassic.Core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ir.taldevia.mafiaclassic.mLocalData;

/**
 * The HTTP layer: JSON over HttpURLConnection on a small thread pool, answers delivered on the
 * main thread. The stored username and password go along as HTTP Basic auth when a user is stored.
 */
public class Presenter {
    /**
     * Generic error text. It is reported on any exception, and on a non-2xx answer whose body has
     * no usable "message".
     */
    private static final String CONNECTION_ERROR = "ارتباط با سرور برقرار نشد، دوباره تلاش کنید";

    /**
     * Created on first use by get_global, which is synchronized so that two threads cannot each
     * build their own instance.
     */
    private static Presenter global;

    /**
     * Unknown JSON fields are ignored, so extra fields in a server answer do not make the parse
     * fail.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    /**
     * At most four requests run at once; further ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until OnCreate is called.
     */
    private Context context;

    public static synchronized Presenter get_global() {
        if (global == null) {
            global = new Presenter();
        }
        return global;
    }

    public void OnCreate(Context ctx) {
        // The application context is kept rather than the caller's, so this long-lived singleton
        // does not hold on to a screen.
        context = ctx.getApplicationContext();
    }

    public <T> void GetAction(IView<T> view, String url, Class<T> type) {
        send(view, "GET", url, null, type);
    }

    public <T> void PostAction(IView<T> view, String url, Object body, Class<T> type) {
        send(view, "POST", url, body, type);
    }

    private <T> void send(final IView<T> view, final String method, final String url, final Object body, final Class<T> type) {
        executor.execute(() -> {
            int code;
            // Stays generic unless a non-2xx answer supplies its own message.
            String message = CONNECTION_ERROR;
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                con.setConnectTimeout(15000);
                con.setReadTimeout(15000);
                con.setRequestMethod(method);
                con.setRequestProperty("Accept", "application/json");
                String username = mLocalData.getUsername(context);
                // An empty username sends the request without an Authorization header. For
                // example, user "a" with password "b" gives "Basic YTpi". NO_WRAP keeps the header
                // value free of line breaks.
                if (!username.isEmpty()) {
                    String pair = username + ":" + mLocalData.getPassword(context);
                    con.setRequestProperty("Authorization",
                            "Basic " + Base64.encodeToString(pair.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                }
                if (method.equals("POST")) {
                    con.setDoOutput(true);
                    con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // The stream is closed before getResponseCode reads the answer.
                    try (OutputStream out = con.getOutputStream()) {
                        out.write(mapper.writeValueAsBytes(body));
                    }
                }
                code = con.getResponseCode();
                // A 2xx body that does not parse into type throws here, so it is reported through
                // the catch with code 0.
                if (code >= 200 && code < 300) {
                    final T data = mapper.readValue(con.getInputStream(), type);
                    mainHandler.post(() -> view.OnSucceed(data));
                    // Returning here skips the OnError post, which keeps the callbacks to exactly
                    // one per request.
                    return;
                }
                message = serverMessage(con.getErrorStream());
            } catch (Exception e) {
                // A timeout, a connection failure or a parse error all report code 0 with the
                // generic text.
                code = 0;
            }
            // The values are copied into finals so the main-thread lambda can capture them.
            final int errorCode = code;
            final String errorMessage = message;
            mainHandler.post(() -> view.OnError(errorMessage, errorCode));
        });
    }

    /** The "message" field of an error body, or the generic text when there is none. */
    private String serverMessage(InputStream errorBody) {
        try {
            JsonNode message = mapper.readTree(errorBody).get("message");
            // A missing, non-text or empty field falls back to the generic text. For example,
            // {"message":42} and {"message":""} both do.
            if (message != null && message.isTextual() && !message.asText().isEmpty()) {
                return message.asText();
            }
        } catch (Exception ignored) {
        }
        return CONNECTION_ERROR;
    }
}
