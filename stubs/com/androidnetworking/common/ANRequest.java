// Stand-in for Fast Android Networking's com.androidnetworking.common.ANRequest and its builders (library not served), on OkHttp 3.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.androidnetworking.internal.InternalNetworking;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One HTTP request, sent when an answer is asked for (getAsJSONObject, getAsString). OkHttp runs
 * it on its own threads; the listener is called on the main thread. A status of 400 or more goes
 * to onError with the status as error code and the answer as error body.
 */
public class ANRequest {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static Handler mainHandler;

    private final String method;
    private final String url;
    private final Priority priority;
    private final Headers headers;
    private final JSONObject jsonBody;
    private final Map<String, String> multipartParameters;
    private final Map<String, List<File>> multipartFiles;
    private final OkHttpClient okHttpClient;
    private UploadProgressListener uploadProgressListener;
    private Object tag;

    private ANRequest(String method, String url, Priority priority, Headers headers, JSONObject jsonBody,
                      Map<String, String> multipartParameters, Map<String, List<File>> multipartFiles,
                      OkHttpClient okHttpClient) {
        this.method = method;
        this.url = url;
        this.priority = priority;
        this.headers = headers;
        this.jsonBody = jsonBody;
        this.multipartParameters = multipartParameters;
        this.multipartFiles = multipartFiles;
        this.okHttpClient = okHttpClient;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        send(new Answer() {
            @Override
            public void onBody(String body) {
                final JSONObject response;
                try {
                    response = new JSONObject(body);
                } catch (JSONException e) {
                    ANError error = new ANError(e);
                    error.setErrorDetail("parseError");
                    onError(error);
                    return;
                }
                postToMain(() -> listener.onResponse(response));
            }

            @Override
            public void onError(ANError error) {
                postToMain(() -> listener.onError(error));
            }
        });
    }

    public void getAsString(final StringRequestListener listener) {
        send(new Answer() {
            @Override
            public void onBody(String body) {
                postToMain(() -> listener.onResponse(body));
            }

            @Override
            public void onError(ANError error) {
                postToMain(() -> listener.onError(error));
            }
        });
    }

    /** What the OkHttp thread hands on: the body of a successful answer, or the error. */
    private interface Answer {
        void onBody(String body);

        void onError(ANError error);
    }

    private void send(final Answer answer) {
        final Call call;
        try {
            call = client().newCall(buildRequest());
        } catch (RuntimeException e) {
            // a malformed URL or a null field: the request never leaves
            ANError error = new ANError(e);
            error.setErrorDetail("connectionError");
            answer.onError(error);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failedCall, IOException e) {
                ANError error = new ANError(e);
                error.setErrorDetail(failedCall.isCanceled() ? "requestCancelledError" : "connectionError");
                answer.onError(error);
            }

            @Override
            public void onResponse(Call answeredCall, Response response) {
                String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    onFailure(answeredCall, e);
                    return;
                }
                if (response.code() >= 400) {
                    ANError error = new ANError();
                    error.setErrorCode(response.code());
                    error.setErrorBody(body);
                    error.setErrorDetail("responseFromServerError");
                    answer.onError(error);
                } else {
                    answer.onBody(body);
                }
            }
        });
    }

    /**
     * The shared client. A request given its own client keeps that client's settings (timeouts)
     * and also gets the shared client's interceptors, so the app's rewriting applies to it too.
     */
    private OkHttpClient client() {
        OkHttpClient shared = InternalNetworking.getClient();
        if (okHttpClient == null || okHttpClient == shared) {
            return shared;
        }
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        for (Interceptor interceptor : shared.interceptors()) {
            if (!builder.interceptors().contains(interceptor)) {
                builder.addInterceptor(interceptor);
            }
        }
        return builder.build();
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder().url(url).headers(headers).tag(tag);
        if ("GET".equals(method)) {
            return builder.get().build();
        }
        RequestBody body;
        if (multipartParameters != null) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> parameter : multipartParameters.entrySet()) {
                multipart.addFormDataPart(parameter.getKey(), parameter.getValue());
            }
            for (Map.Entry<String, List<File>> entry : multipartFiles.entrySet()) {
                for (File file : entry.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                    multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            body = multipart.build();
            if (uploadProgressListener != null) {
                body = new ProgressBody(body, uploadProgressListener);
            }
        } else if (jsonBody != null) {
            body = RequestBody.create(JSON_TYPE, jsonBody.toString());
        } else {
            body = RequestBody.create(null, new byte[0]);
        }
        return builder.post(body).build();
    }

    private static synchronized void postToMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /** A body that tells the listener, on the main thread, how many bytes have been written. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final UploadProgressListener listener;

        ProgressBody(RequestBody delegate, UploadProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long uploaded = written;
                    postToMain(() -> listener.onProgress(uploaded, total));
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        private final Headers.Builder headers = new Headers.Builder();
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            headers.add(key, value);
            return this;
        }

        public ANRequest build() {
            return new ANRequest("GET", url, priority, headers.build(), null, null, null, null);
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private Priority priority = Priority.MEDIUM;
        private JSONObject jsonBody;
        private Object tag;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            this.jsonBody = jsonObject;
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        /** A request with a tag can be cancelled by AndroidNetworking.cancel(tag). */
        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            ANRequest request = new ANRequest("POST", url, priority, new Headers.Builder().build(), jsonBody, null, null, null);
            request.tag = tag;
            return request;
        }
    }

    public static class MultiPartBuilder {
        private final String url;
        private Priority priority = Priority.MEDIUM;
        private final Map<String, String> parameters = new LinkedHashMap<>();
        private final Map<String, List<File>> files = new LinkedHashMap<>();
        private OkHttpClient okHttpClient;

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            fileList(key).add(file);
            return this;
        }

        public MultiPartBuilder addMultipartFileList(String key, List<File> fileList) {
            fileList(key).addAll(fileList);
            return this;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            parameters.put(key, value);
            return this;
        }

        public MultiPartBuilder addMultipartParameter(Map<String, String> parameterMap) {
            parameters.putAll(parameterMap);
            return this;
        }

        public MultiPartBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public MultiPartBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest("POST", url, priority, new Headers.Builder().build(), null,
                    new LinkedHashMap<>(parameters), new LinkedHashMap<>(files), okHttpClient);
        }

        private List<File> fileList(String key) {
            List<File> list = files.get(key);
            if (list == null) {
                list = new ArrayList<>();
                files.put(key, list);
            }
            return list;
        }
    }
}
