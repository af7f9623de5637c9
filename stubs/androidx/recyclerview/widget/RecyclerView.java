// Stand-in for RecyclerView, whose exceptionLabel() the served library keeps package-private:
// exceptionLabel() gives a text naming the view.
package androidx.recyclerview.widget;

/**
 * The library's label adds the adapter and layout; this stub's label is toString() alone.
 */
public class RecyclerView {
    public String exceptionLabel() {
        return toString();
    }
}
