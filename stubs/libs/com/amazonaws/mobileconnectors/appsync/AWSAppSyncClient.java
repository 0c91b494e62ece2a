/*
 * Stand-in for the AWS AppSync client (com.amazonaws:aws-android-sdk-appsync, not served at a
 * usable version). query(...) posts the operation's query document, operation name and variables
 * to the "AppSync" ApiUrl of the AWSConfiguration handed to the builder (res/raw/awsconfiguration)
 * and maps the reply's "data" through the operation's own responseFieldMapper.
 * Hook: when the system property "stubserver.base" (e.g. "http://127.0.0.1:54321") is set, it
 * replaces the configured scheme, host and port, read at each call (TestBackend sets it).
 */
package com.amazonaws.mobileconnectors.appsync;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.apollographql.apollo.api.Query;

public class AWSAppSyncClient {
    final AWSConfiguration configuration;

    AWSAppSyncClient(AWSConfiguration configuration) {
        this.configuration = configuration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public <D extends Query.Data, T, V extends Query.Variables> AppSyncQueryCall<T> query(Query<D, T, V> query) {
        return new AppSyncQueryCall<>(this, query);
    }

    public static class Builder {
        private Context context;
        private AWSConfiguration configuration;

        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        /**
         * The provider is ignored in this stub, so requests go unsigned; the real client uses it
         * to authorise calls.
         */
        public Builder credentialsProvider(AWSCredentialsProvider provider) {
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public AWSAppSyncClient build() {
            return new AWSAppSyncClient(configuration != null ? configuration : new AWSConfiguration(context));
        }
    }
}
