/* Stand-in (part of the AppSync client stand-in, see AWSAppSyncClient): a failed call. */
package com.apollographql.apollo.exception;

public class ApolloException extends Exception {
    public ApolloException(String message) {
        super(message);
    }

    public ApolloException(String message, Throwable cause) {
        super(message, cause);
    }
}
