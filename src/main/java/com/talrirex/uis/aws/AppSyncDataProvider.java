/*
 * Process-wide holder that caches the shared AppSync client. On first use it fetches the client
 * from AppSyncClientFactory, passing the context from App.instance().
 */
package com.talrirex.uis.aws;

import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.talrirex.uis.App;

public class AppSyncDataProvider {

    public static AppSyncDataProvider _appSyncDataProvider;
    private AWSAppSyncClient awsAppSyncClient;

    public static AppSyncDataProvider getInstance() {
        if(_appSyncDataProvider == null){
            _appSyncDataProvider = new AppSyncDataProvider();
        }

        return _appSyncDataProvider;
    }


    public AWSAppSyncClient getAWSAppSyncClient() {

        if (awsAppSyncClient == null) {
            awsAppSyncClient = AppSyncClientFactory.getInstance(App.instance());
        }

        return awsAppSyncClient;

    }



}
