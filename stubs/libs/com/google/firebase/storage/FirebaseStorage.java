/*
 * Stand-in for Firebase storage (com.google.firebase:firebase-storage, not served; a client of
 * Google's servers). getInstance("gs://bucket").getReference().child(path).putFile(uri) POSTs the
 * file to the stand-in server's Firebase-storage route <base>/v0/b/<bucket>/o?name=<path> on a
 * background thread and calls the task's listeners on the main thread. <base> is the system
 * property "stubserver.base" (TestBackend sets it), else http://127.0.0.1:8080, the start
 * command's server.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    final String bucket;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance(String url) {
        return new FirebaseStorage(url.replaceFirst("^gs://", "").replaceAll("/+$", ""));
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    static String base() {
        return System.getProperty("stubserver.base", "http://127.0.0.1:8080");
    }
}
