// Stand-in for Google Play services Tasks' Task (the real library is not available here): the
// result of a background job; listeners are called on the main thread once it has finished,
// also when they are added afterwards.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /** Called by the job that owns the task. */
    public void setResult(TResult result) {
        List<OnSuccessListener<? super TResult>> listeners;
        synchronized (this) {
            this.result = result;
            complete = true;
            listeners = new ArrayList<>(successListeners);
        }
        for (OnSuccessListener<? super TResult> listener : listeners) {
            mainHandler.post(() -> listener.onSuccess(result));
        }
    }

    /** Called by the job that owns the task. */
    public void setException(Exception exception) {
        List<OnFailureListener> listeners;
        synchronized (this) {
            this.exception = exception;
            complete = true;
            listeners = new ArrayList<>(failureListeners);
        }
        for (OnFailureListener listener : listeners) {
            mainHandler.post(() -> listener.onFailure(exception));
        }
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (exception == null) {
            mainHandler.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) {
            mainHandler.post(() -> listener.onFailure(exception));
        }
        return this;
    }
}
