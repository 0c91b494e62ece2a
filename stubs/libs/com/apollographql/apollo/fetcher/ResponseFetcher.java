/* Stand-in (part of the AppSync client stand-in, see AWSAppSyncClient): a fetch policy marker. */
package com.apollographql.apollo.fetcher;

public interface ResponseFetcher {
}
