/* Stand-in (part of the Firebase storage stand-in, see FirebaseStorage): a path in a bucket. */
package com.google.firebase.storage;

import android.net.Uri;

public class StorageReference {
    final FirebaseStorage storage;
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(storage, path.isEmpty() ? name : path + "/" + name);
    }

    public UploadTask putFile(Uri file) {
        return new UploadTask(this, file);
    }
}
