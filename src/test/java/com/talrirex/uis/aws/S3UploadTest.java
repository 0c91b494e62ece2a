/*
 * Uploads a small file through a TransferUtility built the way the app builds it, with fixed
 * credentials, while the test backend is running. It records every state the transfer listener
 * reports and runs the main looper until COMPLETED arrives. It checks that IN_PROGRESS was
 * reported first, then downloads the object from the server's /s3/bucket/key path and compares the
 * bytes.
 */
package com.talrirex.uis.aws;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.talrirex.uis.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class S3UploadTest {

    @After
    public void stop() {
        TestBackend.stop();
    }

    @Test
    public void uploadCompletesAndTheFileComesBack() throws Exception {
        StubServer server = TestBackend.start("{}");
        Application app = RuntimeEnvironment.getApplication();
        // The key's last segment matches the file name, and the same bucket and key make up the
        // download path below.
        File photo = new File(app.getCacheDir(), "A_17.jpg");
        byte[] bytes = "photo bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(photo.toPath(), bytes);

        // Built as IDCardActivity.uploadToBucket builds it.
        TransferUtility transferUtility = TransferUtility.builder()
                .context(app)
                .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                .s3Client(new AmazonS3Client(new BasicAWSCredentials("key", "secret")))
                .build();
        // Filled by the listener and read only after idleUntil has seen COMPLETED.
        List<TransferState> states = new ArrayList<>();
        transferUtility.upload("student-photos", "SCH01/A_17.jpg", photo).setTransferListener(new TransferListener() {
            public void onStateChanged(int id, TransferState state) {
                states.add(state);
            }

            public void onProgressChanged(int id, long current, long total) {
            }

            public void onError(int id, Exception ex) {
            }
        });

        TestBackend.idleUntil(() -> states.contains(TransferState.COMPLETED));
        assertEquals(TransferState.IN_PROGRESS, states.get(0));
        // Reading the object back shows the server stored exactly the uploaded bytes under that
        // bucket and key.
        try (InputStream in = new URL(server.baseUrl() + "/s3/student-photos/SCH01/A_17.jpg").openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
