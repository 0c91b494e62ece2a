/*
 * Stand-in (see AWSAppSyncClient): the fetcher constants the tree names. The stand-in client
 * has no cache, so every fetcher goes to the network.
 */
package com.amazonaws.mobileconnectors.appsync.fetcher;

import com.apollographql.apollo.fetcher.ResponseFetcher;

public final class AppSyncResponseFetchers {
    public static final ResponseFetcher NETWORK_ONLY = new ResponseFetcher() { };
    public static final ResponseFetcher CACHE_AND_NETWORK = new ResponseFetcher() { };
}
