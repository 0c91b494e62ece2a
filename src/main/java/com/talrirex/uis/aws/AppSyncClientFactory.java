/*
 * Lazily builds one AppSync client shared by the whole process. It uses static credentials from
 * Utils and an AWS configuration section chosen by BuildConfig.APP_ENV.
 */
package com.talrirex.uis.aws;

import android.content.Context;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.talrirex.uis.BuildConfig;
import com.talrirex.uis.utils.Utils;

public class AppSyncClientFactory {
    private static volatile AWSAppSyncClient client;


    /**
     * Synchronized, so concurrent first calls build only one client; after that the context
     * argument is ignored.
     */
    public static synchronized AWSAppSyncClient getInstance(Context context) {
        if (client == null) {
            StaticCredentialsProvider credentialsProvider= new StaticCredentialsProvider(Utils.getAwsBasicCredentials());


            AWSConfiguration configuration =new AWSConfiguration(context);
            // An APP_ENV outside these three cases leaves configuration on the section
            // AWSConfiguration picks by default.
            switch (BuildConfig.APP_ENV){
                case "release":
                    configuration.setConfiguration("Default");
                    break;
                case "staging":
                    configuration.setConfiguration("Staging");
                    break;
                case "debug":
                    configuration.setConfiguration("Development");
                    break;
            }

            client = AWSAppSyncClient.builder()
                    .context(context)
                    .credentialsProvider(credentialsProvider)
                    .awsConfiguration(configuration)
                    .build();
        }

        return client;
    }


}
