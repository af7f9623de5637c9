package app.work.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import org.junit.Test;

public class ConstraintTrackingRunnableTest {
    private final c.c.c.a.a.a_2 inner = new c.c.c.a.a.a_2() {
    };

    @Test
    public void unmetConstraintsRetryElseTheInnerResultIsHandedOn() {
        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker();
        unmet.h_2 = true;
        new ConstraintTrackingRunnable(unmet, inner).run();
        assertTrue(unmet.i_2.retry);
        assertNull(unmet.i_2.inner);

        ConstraintTrackingWorker met = new ConstraintTrackingWorker();
        new ConstraintTrackingRunnable(met, inner).run();
        assertFalse(met.i_2.retry);
        assertSame(inner, met.i_2.inner);
    }
}
