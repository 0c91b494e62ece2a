/*
 * Stand-in (see AWSAppSyncClient): one query call. enqueue() runs the HTTP POST on a background
 * thread and calls the callback there, as the real client does. There is no cache: every
 * fetcher goes to the network and fromCache() is false.
 */
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ScalarType;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.fetcher.ResponseFetcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sends the operation as a JSON POST through HttpURLConnection and maps the reply's data through
 * the operation's own mapper. Unlike the real AppSync client, it applies no fetch policy:
 * responseFetcher ignores its argument and returns this call. Its JsonReader, Item and JsonWriter
 * types turn the org.json tree into the reader and writer calls that the generated operation
 * classes make.
 */
public class AppSyncQueryCall<T> implements GraphQLCall<T> {
    private final AWSAppSyncClient client;
    private final Operation operation;

    AppSyncQueryCall(AWSAppSyncClient client, Operation operation) {
        this.client = client;
        this.operation = operation;
    }

    public AppSyncQueryCall<T> responseFetcher(ResponseFetcher fetcher) {
        return this;
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        new Thread(() -> {
            Response<T> response;
            try {
                response = execute();
            } catch (Exception e) {
                callback.onFailure(new ApolloException("Failed to execute http call", e));
                return;
            }
            callback.onResponse(response);
        }, "appsync").start();
    }

    @SuppressWarnings("unchecked")
    private Response<T> execute() throws Exception {
        JSONObject body = new JSONObject();
        body.put("query", operation.queryDocument());
        body.put("operationName", operation.name().name());
        JSONObject variables = new JSONObject();
        operation.variables().marshaller().marshal(new JsonWriter(variables));
        body.put("variables", variables);

        String apiUrl = client.configuration.optJsonObject("AppSync").getString("ApiUrl");
        String base = System.getProperty("stubserver.base");
        URL url = base == null ? new URL(apiUrl) : new URL(base + new URL(apiUrl).getFile());
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        // No authorization header is set, whereas the real AppSync client signs or keys each
        // request according to its configured auth mode.
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() / 100 != 2) throw new ApolloException("HTTP " + c.getResponseCode());
        JSONObject reply;
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            reply = new JSONObject(buf.toString("UTF-8"));
        }
        List<Error> errors = new ArrayList<>();
        JSONArray e = reply.optJSONArray("errors");
        for (int i = 0; e != null && i < e.length(); i++) {
            // Only each error's message is kept; the locations and extra fields that a real Apollo
            // Error carries are dropped here.
            errors.add(new Error(e.getJSONObject(i).optString("message"), null, Collections.emptyMap()));
        }
        JSONObject data = reply.optJSONObject("data");
        Object mapped = data == null ? null : operation.wrapData((Operation.Data) operation.responseFieldMapper().map(new JsonReader(data)));
        return Response.<T>builder(operation).data((T) mapped).errors(errors).fromCache(false).build();
    }

    static Object plain(Object v) {
        return v == null || v == JSONObject.NULL ? null : v;
    }

    /** Reads a JSON object the way the generated mappers ask for fields. */
    static final class JsonReader implements ResponseReader {
        private final JSONObject o;

        JsonReader(JSONObject o) {
            this.o = o;
        }

        private Object v(ResponseField f) {
            return plain(o.opt(f.responseName()));
        }

        public String readString(ResponseField f) {
            Object v = v(f);
            return v == null ? null : v.toString();
        }

        public Integer readInt(ResponseField f) {
            Object v = v(f);
            return v == null ? null : ((Number) v).intValue();
        }

        public Long readLong(ResponseField f) {
            Object v = v(f);
            return v == null ? null : ((Number) v).longValue();
        }

        public Double readDouble(ResponseField f) {
            Object v = v(f);
            return v == null ? null : ((Number) v).doubleValue();
        }

        public Boolean readBoolean(ResponseField f) {
            return (Boolean) v(f);
        }

        public <R> R readObject(ResponseField f, ObjectReader<R> reader) {
            Object v = v(f);
            return v == null ? null : reader.read(new JsonReader((JSONObject) v));
        }

        public <R> List<R> readList(ResponseField f, ListReader<R> reader) {
            Object v = v(f);
            if (v == null) return null;
            JSONArray a = (JSONArray) v;
            List<R> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(reader.read(new Item(plain(a.opt(i)))));
            return list;
        }

        @SuppressWarnings("unchecked")
        public <R> R readCustomType(ResponseField.CustomTypeField f) {
            Object v = v(f);
            return (R) (v instanceof JSONObject || v instanceof JSONArray ? v.toString() : v);
        }

        public <R> R readConditional(ResponseField f, ConditionalTypeReader<R> reader) {
            return reader.read(o.optString("__typename"), this);
        }
    }

    static final class Item implements ResponseReader.ListItemReader {
        private final Object v;

        Item(Object v) {
            this.v = v;
        }

        public String readString() {
            return v == null ? null : v.toString();
        }

        public Integer readInt() {
            return v == null ? null : ((Number) v).intValue();
        }

        public Long readLong() {
            return v == null ? null : ((Number) v).longValue();
        }

        public Double readDouble() {
            return v == null ? null : ((Number) v).doubleValue();
        }

        public Boolean readBoolean() {
            return (Boolean) v;
        }

        @SuppressWarnings("unchecked")
        public <R> R readCustomType(ScalarType type) {
            return (R) (v instanceof JSONObject || v instanceof JSONArray ? v.toString() : v);
        }

        public <R> R readObject(ResponseReader.ObjectReader<R> reader) {
            return v == null ? null : reader.read(new JsonReader((JSONObject) v));
        }

        public <R> List<R> readList(ResponseReader.ListReader<R> reader) {
            if (v == null) return null;
            JSONArray a = (JSONArray) v;
            List<R> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(reader.read(new Item(plain(a.opt(i)))));
            return list;
        }
    }

    /** Writes an operation's variables (or a nested input object) into a JSON object. */
    static final class JsonWriter implements InputFieldWriter {
        private final JSONObject o;

        JsonWriter(JSONObject o) {
            this.o = o;
        }

        private void put(String name, Object v) throws JSONException {
            o.put(name, v == null ? JSONObject.NULL : v);
        }

        public void writeString(String n, String v) throws java.io.IOException {
            try { put(n, v); } catch (JSONException e) { throw new java.io.IOException(e); }
        }

        public void writeInt(String n, Integer v) throws java.io.IOException {
            try { put(n, v); } catch (JSONException e) { throw new java.io.IOException(e); }
        }

        public void writeLong(String n, Long v) throws java.io.IOException {
            try { put(n, v); } catch (JSONException e) { throw new java.io.IOException(e); }
        }

        public void writeDouble(String n, Double v) throws java.io.IOException {
            try { put(n, v); } catch (JSONException e) { throw new java.io.IOException(e); }
        }

        public void writeBoolean(String n, Boolean v) throws java.io.IOException {
            try { put(n, v); } catch (JSONException e) { throw new java.io.IOException(e); }
        }

        public void writeCustom(String n, ScalarType t, Object v) throws java.io.IOException {
            try { put(n, v); } catch (JSONException e) { throw new java.io.IOException(e); }
        }

        public void writeObject(String n, InputFieldMarshaller m) throws java.io.IOException {
            try {
                if (m == null) {
                    put(n, null);
                } else {
                    JSONObject nested = new JSONObject();
                    m.marshal(new JsonWriter(nested));
                    put(n, nested);
                }
            } catch (JSONException e) {
                throw new java.io.IOException(e);
            }
        }

        public void writeList(String n, ListWriter w) throws java.io.IOException {
            final JSONArray a = new JSONArray();
            if (w != null) {
                w.write(new ListItemWriter() {
                    public void writeString(String v) { a.put(v); }
                    public void writeInt(Integer v) { a.put(v); }
                    public void writeLong(Long v) { a.put(v); }
                    public void writeDouble(Double v) { a.put(v); }
                    public void writeBoolean(Boolean v) { a.put(v); }
                    public void writeCustom(ScalarType t, Object v) { a.put(v); }
                    public void writeObject(InputFieldMarshaller m) throws java.io.IOException {
                        JSONObject nested = new JSONObject();
                        m.marshal(new JsonWriter(nested));
                        a.put(nested);
                    }
                });
            }
            try { put(n, w == null ? null : a); } catch (JSONException e) { throw new java.io.IOException(e); }
        }
    }
}
