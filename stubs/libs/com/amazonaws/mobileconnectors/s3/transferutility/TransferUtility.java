/*
 * Stand-in for the S3 transfer utility (com.amazonaws:aws-android-sdk-s3: a client of AWS S3,
 * which can't be had here). upload(bucket, key, file) PUTs the file on a background thread to
 * <Endpoint>/<bucket>/<key>, where Endpoint is the "S3TransferUtility" section's "Endpoint" of
 * the AWSConfiguration handed to the builder, or of res/raw/awsconfiguration when none is.
 * The listener gets IN_PROGRESS, progress, then COMPLETED (or onError and FAILED) on the main
 * thread. Hook: the system property "stubserver.base" (e.g. "http://127.0.0.1:54321"), when set,
 * replaces the endpoint's scheme, host and port (TestBackend sets it).
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final AtomicInteger ids = new AtomicInteger();
    private final String endpoint;

    TransferUtility(String endpoint) {
        this.endpoint = endpoint;
    }

    public static Builder builder() {
        return new Builder();
    }

    public TransferObserver upload(String bucket, String key, File file) {
        final TransferObserver observer = new TransferObserver(ids.incrementAndGet());
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            main.post(() -> observer.state(TransferState.IN_PROGRESS));
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                String base = System.getProperty("stubserver.base");
                URL url = new URL(endpoint + "/" + bucket + "/" + key);
                if (base != null) url = new URL(base + url.getFile());
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("PUT");
                c.setDoOutput(true);
                String type = URLConnection.guessContentTypeFromName(file.getName());
                c.setRequestProperty("Content-Type", type != null ? type : "application/octet-stream");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(bytes);
                }
                if (c.getResponseCode() / 100 != 2) throw new java.io.IOException("HTTP " + c.getResponseCode());
                main.post(() -> {
                    // Progress comes only once, at the end, with the full size; the SDK reports it
                    // repeatedly while the upload runs.
                    observer.progress(bytes.length, bytes.length);
                    observer.state(TransferState.COMPLETED);
                });
            } catch (Exception e) {
                main.post(() -> {
                    observer.error(e);
                    observer.state(TransferState.FAILED);
                });
            }
        }, "transfer").start();
        return observer;
    }

    public static class Builder {
        private Context context;
        private AWSConfiguration configuration;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        /**
         * The client is ignored here; the SDK sends its requests through it.
         */
        public Builder s3Client(AmazonS3Client client) {
            return this;
        }

        public TransferUtility build() {
            AWSConfiguration c = configuration != null ? configuration : new AWSConfiguration(context);
            return new TransferUtility(c.optJsonObject("S3TransferUtility").optString("Endpoint"));
        }
    }
}
