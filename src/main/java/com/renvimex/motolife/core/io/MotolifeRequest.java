package com.renvimex.motolife.core.io;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvimex.motolife.core.log.MotolifeLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

/**
 * Service and utility class that provides the network constants and common
 * methods regarding the HTTP network requests.
 */
public class MotolifeRequest {

    /**
     * Milliseconds. 60000 means 60 s, applied separately to the connect, write and read phases.
     */
    protected static final int TIMEOUT = 60000;

    /**
     * Not final. path() reads it when called, so reassigning it affects only paths set afterwards.
     */
    public static String URL_BASE = "https://app-backend.example";

    /**
     * HTTP requests supported by server.
     */
    public enum RequestType {
        GET, POST, PUT, DELETE, MULTIPART_POST, MULTIPART_PUT
    }

    /**
     * request is fixed at construction and response is set by execute(). body caches the text read
     * by getBody().
     */
    private Request request;
    private Response response;
    private String body;

    protected MotolifeRequest(Request request) {
        this.request = request;
    }


    /**
     * Send the request over the network and wait for the result.
     *
     * @return this
     * @throws IOException
     */
    public MotolifeRequest execute() throws IOException {
        // Builds a new OkHttpClient for each call and blocks until the response headers arrive.
        // Network failures throw IOException, but any HTTP status is returned normally.
        MotolifeLog.d("Executing request %s", this);

        OkHttpClient client = createClient();
        response = client.newCall(request).execute();

        return this;
    }

    /**
     * @return The header from the this service response.
     */
    public String getResponseHeader(final String headerName) {
        // Valid only after execute(). Returns null when the header is absent.
        return response.header(headerName);
    }

    /**
     * @return All headers with name 'Set-Cookie' from this service response
     */
    public List<String> getCookieHeaders() {
        return response.headers("Set-Cookie");
    }

    /**
     * Checks if response is valid.
     *
     * @return this
     * @throws Exception
     */
    public MotolifeRequest verify() throws Exception {

        // Only 200 passes, so other 2xx codes such as 201 or 204 also throw. The message is the
        // response's body.
        int responsecode = response.code();

        if (responsecode == 200) {
            return this;
        }

        if (responsecode == 403) {
            throw new NotAuthenticatedException(403, "");
        }

        throw new MLException(responsecode, getBody());
    }

    /**
     * @return {@literal true} if response results code is OK.
     */
    public boolean isSuccess() {
        return response.code() == 200;
    }

    /**
     * Reads all the body from response.
     *
     * @return The <code>String</code> version of the response body
     * @throws IOException
     */
    public String getBody() throws IOException {
        // A response body can be consumed only once, so the text is cached and every later call
        // returns the same string.
        if (body == null) {
            body = response.body().string();

            if (body == null) {
                body = "";
            }
        }

        return body;
    }

    /**
     * Reads all the body from response using temporary file. For large content solutions.
     *
     * @return The <code>String</code> version of the response body
     * @throws IOException
     */
    public String getLargeBody(Context context) throws IOException {

        // Streams the raw body to a fixed file in the cache directory instead of holding the bytes
        // in memory. Lines are rejoined with "\n", so "\r\n" becomes "\n" and any non-empty result
        // ends with "\n".
        File file = new File(context.getCacheDir(), "tmp_body");

        Sink fileSink = Okio.sink(file);
        BufferedSink bufferedSink = Okio.buffer(fileSink);
        try {
            bufferedSink.writeAll(response.body().source());
        } finally {
            bufferedSink.close();
            response.body().close();
        }

        // Read from it
        FileInputStream fileInputStream = new FileInputStream(file);
        // Decodes with the platform default charset.
        BufferedReader r = new BufferedReader(new InputStreamReader(fileInputStream));
        try {
            String st = r.readLine();
            StringBuilder builder = new StringBuilder();
            while (st != null) {
                builder.append(st);
                builder.append("\n");
                st = r.readLine();
            }

            return builder.toString();
        } finally {
            r.close();
        }
    }

    protected OkHttpClient createClient() {
        return new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .build();
    }

    /**
     * @return {@link Builder}
     */
    public static Builder create() {
        // Builds a request without a Cookie header.
        return create(null);
    }

    /**
     * @param cookie session cookie
     * @return {@link Builder}
     */
    public static Builder create(String cookie) {
        return new Builder().init(cookie);
    }

    /**
     * Builder to create {@link MotolifeRequest}s.
     */
    public static class Builder {
        private Request.Builder requestBuilder = new Request.Builder();
        private Headers.Builder headersBuilder = new Headers.Builder();
        private String url;
        private RequestType type = RequestType.GET;
        private Map<String, Object> params = new HashMap<>();
        private Map<String, RequestBody> multipartParams = new HashMap<>();
        private RequestBody requestBody;

        private Builder() {
            // Not publicly available
        }

        /**
         * Accept is always sent, but Cookie only for a non-empty value. set replaces any earlier
         * header of the same name.
         */
        public Builder init(String cookie) {
            headersBuilder.set("Accept", "application/json");

            if (!TextUtils.isEmpty(cookie)) {
                headersBuilder.set("Cookie", cookie);
            }

            return this;
        }

        /**
         * Sets the path of request.
         *
         * @param path path to set
         * @return this
         */
        public Builder path(String path) {
            // Plain concatenation with no separator, so path must start with "/". For example
            // "/places" gives URL_BASE + "/places".
            this.url = URL_BASE + path;
            return this;
        }

        /**
         * Sets the path of request.
         *
         * @param path path to set
         * @return this
         */
        public Builder path(String path, Object... parameters) {
            // Only path is formatted, so a "%" in URL_BASE is never treated as a format specifier.
            this.url = URL_BASE + String.format(path, parameters);
            return this;
        }

        /**
         * Set the url for this request
         *
         * @param urlformat String that defines the url format
         * @param args      Arguments for creating the url
         * @return this
         */
        public Builder url(String urlformat, Object... args) {
            // Takes a complete URL and ignores URL_BASE.
            this.url = String.format(urlformat, args);
            return this;
        }

        /**
         * Adds a parameter for request.
         *
         * @param name  param name
         * @param value param value
         * @return this
         */
        public Builder param(String name, Object value) {
            // A repeated name replaces the earlier value. HashMap order means parameters are sent
            // in no fixed order.
            params.put(name, value);
            return this;
        }

        /**
         * Adds parameters for request.
         *
         * @param params for request
         * @return this
         */
        public Builder params(Map<String, Object> params) {
            this.params.putAll(params);
            return this;
        }

        /**
         * Adds a multipart parameter for request.
         *
         * @param name  param name
         * @param value param value
         * @return this
         */
        public Builder multipartParam(String name, RequestBody value) {
            // Sent only by the multipart request types.
            multipartParams.put(name, value);
            return this;
        }

        /**
         * Adds a header for request.
         *
         * @param name  header name
         * @param value header value
         * @return this
         */
        public Builder header(String name, Object value) {
            // A null value is sent as an empty header; a repeated name replaces the earlier one.
            headersBuilder.set(name, (value != null ? value.toString() : ""));
            return this;
        }

        /**
         * Sets type of request.
         *
         * @param type to set
         * @return this
         */
        public Builder type(RequestType type) {
            // A null type is ignored, and the previous type stays (GET by default).
            if (type != null) {
                this.type = type;
            }
            return this;
        }

        /**
         * Sets the body of the request.
         *
         * @param body the request body, ignored when null
         * @return this
         */
        public Builder body(RequestBody body) {
            // A null body is ignored. A non-null body takes precedence over params for POST, PUT
            // and the multipart types.
            if (body != null) {
                this.requestBody = body;
            }
            return this;
        }

        /**
         * Sends GET request.
         *
         * @return MotolifeRequest
         * @throws IOException
         */
        public MotolifeRequest executeGet() throws IOException {
            type(RequestType.GET);
            return execute();
        }

        /**
         * Sends POST request.
         *
         * @return MotolifeRequest
         * @throws IOException
         */
        public MotolifeRequest executePost() throws IOException {
            type(RequestType.POST);
            return execute();
        }

        /**
         * Sends PUT request
         *
         * @return MotolifeRequest
         * @throws IOException
         */
        public MotolifeRequest executePut() throws IOException {
            type(RequestType.PUT);
            return execute();
        }

        /**
         * Sends DELETE request
         *
         * @return MotolifeRequest
         * @throws IOException
         */
        public MotolifeRequest executeDelete() throws IOException {
            type(RequestType.DELETE);
            return execute();
        }

        /**
         * Sends MULTIPART_POST request.
         *
         * @return MotolifeRequest
         * @throws Exception
         */
        public MotolifeRequest executeMultipartPost() throws Exception {
            type(RequestType.MULTIPART_POST);
            return execute();
        }

        /**
         * Sends MULTIPART_PUT request.
         *
         * @return MotolifeRequest
         * @throws Exception
         */
        public MotolifeRequest executeMultipartPut() throws Exception {
            type(RequestType.MULTIPART_PUT);
            return execute();
        }

        /**
         * requestBody is filled in here and kept, so a second execute() on the same builder sends
         * the body built the first time.
         */
        public MotolifeRequest execute() throws IOException {
            requestBuilder.url(url);

            switch (type) {
                case MULTIPART_POST:
                case MULTIPART_PUT: {

                    // A form body is built only when no explicit body was given and at least one
                    // plain param or multipart param exists.
                    if (requestBody == null && (!params.isEmpty() || !multipartParams.isEmpty())) {
                        MultipartBody.Builder builder = new MultipartBody.Builder();

                        builder.setType(MultipartBody.FORM);

                        for (Map.Entry<String, Object> param : params.entrySet()) {
                            builder.addFormDataPart(param.getKey(), param.getValue() != null ? param.getValue().toString() : "");
                        }

                        for (Map.Entry<String, RequestBody> param : multipartParams.entrySet()) {
                            // Each file part gets the file name key + ".jpg"; for example key
                            // "photo" sends "photo.jpg".
                            builder.addFormDataPart(param.getKey(), param.getKey() + ".jpg", param.getValue());
                        }

                        requestBody = builder.build();
                    }

                    // OkHttp rejects a null body for POST and PUT, so these types need either
                    // body() or at least one param.
                    if (type == RequestType.MULTIPART_POST) {
                        requestBuilder.post(requestBody);
                    } else {
                        requestBuilder.put(requestBody);
                    }
                    break;
                }
                case POST:
                case PUT:
                    if (requestBody == null) {

                        FormBody.Builder builder = new FormBody.Builder();
                        for (Map.Entry<String, Object> param : params.entrySet()) {
                            // add encodes names and values, so callers pass raw text.
                            builder.add(param.getKey(), param.getValue() != null ? param.getValue().toString() : "");
                        }
                        requestBody = builder.build();
                    }

                    if (type == RequestType.POST) {
                        requestBuilder.post(requestBody);
                    } else if (type == RequestType.PUT) {
                        requestBuilder.put(requestBody);
                    }

                    break;
                case GET:
                case DELETE:
                    // GET and DELETE carry params in the query string. They are encoded and
                    // appended after any query already in url.
                    Uri.Builder uribuilder = Uri.parse(url).buildUpon();

                    for (Map.Entry<String, Object> param : params.entrySet()) {
                        uribuilder.appendQueryParameter(param.getKey(), param.getValue() != null ? param.getValue().toString() : "");
                    }

                    // Replaces the url set at the start of execute().
                    requestBuilder.url(uribuilder.build().toString());

                    if (type == RequestType.GET) {
                        requestBuilder.get();
                    } else if (type == RequestType.DELETE) {
                        requestBuilder.delete();
                    }
                    break;
            }

            // headers() replaces every header on requestBuilder with the set collected by this
            // builder.
            Request request = requestBuilder
                .headers(headersBuilder.build())
                .build();

            return new MotolifeRequest(request).execute();
        }
    }

    /**
     * Debug friendly request toString()
     */
    @Override
    public String toString() {

        // Logged by execute(). The Cookie value is masked. The body is decoded as UTF-8, so binary
        // multipart parts show as garbled text, and a body that fails to serialize is left out.
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName());
        builder.append(" {");

        if (request != null) {
            builder.append(" url: ").append(request.url().toString());
            builder.append(", method: ").append(request.method());

            Headers headers = request.headers();
            if (headers != null) {
                builder.append(", headers: { ");
                boolean first = true;
                for (String name : headers.names()) {
                    if (!first) {
                        builder.append(", ");
                    } else {
                        first = false;
                    }

                    builder.append(name);
                    builder.append(" -> ");
                    // The session cookie must not end up in the logs
                    if ("Cookie".equalsIgnoreCase(name)) {
                        builder.append("[hidden]");
                    } else {
                        builder.append(Arrays.toString(headers.values(name).toArray()));
                    }
                }
                builder.append(" }");
            }

            RequestBody body = request.body();

            if (body != null) {
                String bodyString = null;

                try {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    bodyString = buffer.readUtf8();
                } catch (IOException ignored) {
                }

                if (bodyString != null) {
                    builder.append(", body: ").append(bodyString);
                }
            }
        }

        builder.append(" }");

        return builder.toString();
    }
}
