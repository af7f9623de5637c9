package app.work.tasks;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintTrackingRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture<?> innerFuture;

    public ConstraintTrackingRunnable(ConstraintTrackingWorker constraintTrackingWorker, ListenableFuture<?> innerFuture) {
        this.worker = constraintTrackingWorker;
        this.innerFuture = innerFuture;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The mAreConstraintsUnmet check and the setFutureRetry() or setFuture() call run together
        // under the worker's mLock, so no other holder of that lock can interleave between them.
        synchronized (this.worker.mLock) {
            if (this.worker.mAreConstraintsUnmet) {
                this.worker.setFutureRetry();
            } else {
                this.worker.mFuture.setFuture(this.innerFuture);
            }
        }
    }
}
