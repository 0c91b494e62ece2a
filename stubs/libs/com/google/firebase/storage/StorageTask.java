/*
 * Stand-in (part of the Firebase storage stand-in, see FirebaseStorage): a task whose listeners
 * run on the main thread once it ends; a listener added after the end runs at once (posted).
 */
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

public abstract class StorageTask<ResultT> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super ResultT>> successes = new ArrayList<>();
    private final List<OnFailureListener> failures = new ArrayList<>();
    private boolean done;
    private boolean canceled;
    private ResultT result;
    private Exception error;

    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> l) {
        successes.add(l);
        if (done) main.post(this::deliver);
        return this;
    }

    public StorageTask<ResultT> addOnFailureListener(OnFailureListener l) {
        failures.add(l);
        if (done) main.post(this::deliver);
        return this;
    }

    /**
     * Only marks the task; the upload still runs, then fails as canceled, whereas Firebase stops
     * the transfer.
     */
    public boolean cancel() {
        boolean was = !done;
        canceled = true;
        return was;
    }

    /** Called from the worker thread with the outcome. */
    void finish(ResultT r, Exception e) {
        main.post(() -> {
            result = r;
            error = canceled && e == null ? new Exception("canceled") : e;
            done = true;
            deliver();
        });
    }

    private void deliver() {
        List<OnSuccessListener<? super ResultT>> s = new ArrayList<>(successes);
        List<OnFailureListener> f = new ArrayList<>(failures);
        successes.clear();
        failures.clear();
        if (error == null) for (OnSuccessListener<? super ResultT> l : s) l.onSuccess(result);
        else for (OnFailureListener l : f) l.onFailure(error);
    }
}
