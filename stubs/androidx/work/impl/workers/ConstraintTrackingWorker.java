// Stand-in for ConstraintTrackingWorker, whose members the served library keeps package-private:
// mLock is its lock, mAreConstraintsUnmet says its constraints are unmet, setFutureRetry() marks
// its result to retry, and mFuture.setFuture takes the inner worker's result.
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Unlike the library's future, this one completes nothing: setFutureRetry only sets a flag, and
 * setFuture only stores the inner future.
 */
public class ConstraintTrackingWorker {
    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public final SettableFuture mFuture = new SettableFuture();

    public void setFutureRetry() {
        mFuture.retry = true;
    }

    public static class SettableFuture {
        public boolean retry;
        public ListenableFuture<?> inner;

        public void setFuture(ListenableFuture<?> future) {
            inner = future;
        }
    }
}
