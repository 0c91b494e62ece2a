/* Stand-in (part of the Firebase storage stand-in, see FirebaseStorage): one upload. */
package com.google.firebase.storage;

import android.net.Uri;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Uploads the file in a single background POST of bytes read whole into memory, where Firebase
 * streams a resumable upload; getUploadSessionUri here gives the object's alt=media download
 * address, not a resumable session Uri.
 */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(StorageReference ref, Uri file) {
        new Thread(() -> {
            try {
                byte[] bytes = Files.readAllBytes(Paths.get(file.getPath()));
                String object = "/v0/b/" + ref.storage.bucket + "/o";
                HttpURLConnection c = (HttpURLConnection) new URL(FirebaseStorage.base() + object
                        + "?name=" + Uri.encode(ref.path)).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                String type = URLConnection.guessContentTypeFromName(ref.path);
                c.setRequestProperty("Content-Type", type != null ? type : "application/octet-stream");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(bytes);
                }
                if (c.getResponseCode() / 100 != 2) throw new java.io.IOException("HTTP " + c.getResponseCode());
                finish(new TaskSnapshot(Uri.parse(FirebaseStorage.base() + object + "/"
                        + Uri.encode(ref.path) + "?alt=media"), bytes.length), null);
            } catch (Exception e) {
                finish(null, e);
            }
        }, "firebase-storage").start();
    }

    public static class TaskSnapshot {
        private final Uri uri;
        private final long bytes;

        TaskSnapshot(Uri uri, long bytes) {
            this.uri = uri;
            this.bytes = bytes;
        }

        public Uri getUploadSessionUri() {
            return uri;
        }

        public long getBytesTransferred() {
            return bytes;
        }
    }
}
