// Stand-in for shortened ConstraintTrackingWorker members that no served package holds under
// these names: g is its lock, h_2 says its constraints are unmet, b() marks its result to retry,
// and i_2.m takes the inner worker's result.
package androidx.work.impl.workers;

public class ConstraintTrackingWorker {
    public final Object g = new Object();
    public volatile boolean h_2;
    public final Result i_2 = new Result();

    public void b() {
        i_2.retry = true;
    }

    public static class Result {
        public boolean retry;
        public c.c.c.a.a.a_2 inner;

        public void m(c.c.c.a.a.a_2 result) {
            inner = result;
        }
    }
}
