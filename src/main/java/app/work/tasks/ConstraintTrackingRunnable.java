package app.work.tasks;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class ConstraintTrackingRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final c.c.c.a.a.a_2 result;

    public ConstraintTrackingRunnable(ConstraintTrackingWorker constraintTrackingWorker, c.c.c.a.a.a_2 futureTask) {
        this.worker = constraintTrackingWorker;
        this.result = futureTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The h_2 check and the b() or m() call run together under the worker's g lock, so no
        // other holder of that lock can interleave between them.
        synchronized (this.worker.g) {
            if (this.worker.h_2) {
                this.worker.b();
            } else {
                this.worker.i_2.m(this.result);
            }
        }
    }
}
