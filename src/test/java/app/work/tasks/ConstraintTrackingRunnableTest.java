/*
 * Runs ConstraintTrackingRunnable on two ConstraintTrackingWorker objects. The one flagged as
 * having unmet constraints must end with its future marked retry and holding no inner future. The
 * one left as constructed must hand the inner future on unchanged.
 */
package app.work.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import org.junit.Test;

public class ConstraintTrackingRunnableTest {
    /**
     * Never completed; both workers get this same future, and it is compared only by identity.
     */
    private final ListenableFuture<Object> inner = SettableFuture.create();

    @Test
    public void unmetConstraintsRetryElseTheInnerResultIsHandedOn() {
        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker();
        unmet.mAreConstraintsUnmet = true;
        new ConstraintTrackingRunnable(unmet, inner).run();
        assertTrue(unmet.mFuture.retry);
        assertNull(unmet.mFuture.inner);

        // No flag is set here, so the worker's default state must count as constraints met.
        ConstraintTrackingWorker met = new ConstraintTrackingWorker();
        new ConstraintTrackingRunnable(met, inner).run();
        assertFalse(met.mFuture.retry);
        assertSame(inner, met.mFuture.inner);
    }
}
