/* Stand-in (part of the S3 transfer utility stand-in, see TransferUtility): transfer states. */
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    /**
     * There are fewer states than in the SDK enum, which also has PAUSED and CANCELED.
     */
    WAITING, IN_PROGRESS, COMPLETED, FAILED
}
