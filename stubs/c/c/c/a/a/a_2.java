// Stand-in for a shortened library type that no served package holds under this name: the type
// of a worker's inner result, which ConstraintTrackingWorker.i_2 takes.
package c.c.c.a.a;

public interface a_2 {
}
