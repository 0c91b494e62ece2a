/*
 * Stand-in for the S3 client of com.amazonaws:aws-android-sdk-s3 (served, but a client of AWS S3,
 * which can't be had here; the tree never sets an endpoint). It only carries the credentials
 * into TransferUtility, whose stand-in PUTs to the stand-in server (see TransferUtility).
 */
package com.amazonaws.services.s3;

import com.amazonaws.auth.AWSCredentials;

public class AmazonS3Client {
    /**
     * The credentials are dropped; the SDK client signs requests with them.
     */
    public AmazonS3Client(AWSCredentials credentials) {
    }
}
