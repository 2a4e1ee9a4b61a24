package io.openim.android.sdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.openim.android.sdk.listener.OnBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The HTTP side of the SDK stand-in: JSON POSTs to the IM server (replies are
 * {"errCode":0,"errMsg":"","data":...}), file uploads, the worker threads and the hand-over of
 * answers to the main thread.
 */
final class ImHttp {
    static final Gson GSON = new Gson();

    static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "im-sdk-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Work done on a worker thread; its result goes to OnBase.onSuccess. */
    interface Task<T> {
        T run() throws ImException;
    }

    private ImHttp() {
    }

    /** Runs task on a worker thread and answers cb later on the main thread. */
    static <T> void async(final OnBase<T> cb, final Task<T> task) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T data = task.run();
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(data);
                        }
                    });
                } catch (final ImException e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            cb.onError(e.code, e.getMessage());
                        }
                    });
                } catch (final RuntimeException e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            cb.onError(ImException.NETWORK, String.valueOf(e));
                        }
                    });
                }
            }
        });
    }

    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** POSTs body as JSON to the server's path (with the session token if any) and returns the reply's data. */
    static JsonElement post(String token, String path, Object body) throws ImException {
        byte[] bytes = GSON.toJson(body == null ? new JsonObject() : body).getBytes(StandardCharsets.UTF_8);
        return request(token, path, "application/json; charset=utf-8", bytes);
    }

    /** Uploads a local file and returns the http URL the server serves it under. */
    static String upload(String token, String filePath) throws ImException {
        if (filePath == null) {
            throw new ImException(ImException.ARGS, "no file path");
        }
        File file = new File(filePath);
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException | RuntimeException e) {
            throw new ImException(ImException.FILE, "cannot read " + filePath + ": " + e);
        }
        String path;
        try {
            path = "/object/upload?name=" + URLEncoder.encode(file.getName(), "UTF-8");
        } catch (IOException e) {
            throw new ImException(ImException.ARGS, String.valueOf(e));
        }
        JsonElement data = request(token, path, "application/octet-stream", bytes);
        return data.getAsJsonObject().get("url").getAsString();
    }

    private static JsonElement request(String token, String path, String contentType, byte[] body) throws ImException {
        String apiUrl = OpenIMClient.getInstance().apiUrl();
        if (apiUrl == null) {
            throw new ImException(ImException.NOT_READY, "initSDK was not called");
        }
        String reply;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(apiUrl + path).openConnection();
            try {
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(60000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                if (token != null) {
                    connection.setRequestProperty("token", token);
                }
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
                int status = connection.getResponseCode();
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                reply = in == null ? "" : readAll(in);
                if (status != 200 && reply.isEmpty()) {
                    throw new ImException(ImException.NETWORK, "HTTP " + status + " for " + path);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new ImException(ImException.NETWORK, "IM server unreachable: " + e);
        }
        JsonObject json;
        try {
            json = JsonParser.parseString(reply).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ImException(ImException.NETWORK, "unreadable reply for " + path + ": " + reply);
        }
        int errCode = json.has("errCode") ? json.get("errCode").getAsInt() : ImException.NETWORK;
        if (errCode != 0) {
            String errMsg = json.has("errMsg") && !json.get("errMsg").isJsonNull() ? json.get("errMsg").getAsString() : "";
            throw new ImException(errCode, errMsg);
        }
        return json.get("data");
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
