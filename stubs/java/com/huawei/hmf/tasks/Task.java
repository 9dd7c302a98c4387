// Stand-in for Huawei's task library (HMF tasks): the result of work done elsewhere. Listeners
// are called on the main looper once the task completes; one added after that is posted at once.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's Task, which is abstract and also offers getResult, isSuccessful, complete
 * listeners and continuations, this one supports only the success and failure listeners added
 * here.
 */
public final class Task<TResult> {
    private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (complete) {
            deliver(listener, null);
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (complete) {
            deliver(null, listener);
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    synchronized void complete(TResult result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
        for (OnSuccessListener<TResult> l : successListeners) {
            deliver(l, null);
        }
        for (OnFailureListener l : failureListeners) {
            deliver(null, l);
        }
        successListeners.clear();
        failureListeners.clear();
    }

    private void deliver(final OnSuccessListener<TResult> success, final OnFailureListener failure) {
        final TResult r = result;
        final Exception e = exception;
        if (e == null && success != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    success.onSuccess(r);
                }
            });
        } else if (e != null && failure != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    failure.onFailure(e);
                }
            });
        }
    }
}
