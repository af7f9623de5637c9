// Stand-in for a shortened RecyclerView member that no served package holds under this name:
// A() gives a text naming the view.
package androidx.recyclerview.widget;

public class RecyclerView {
    public String A() {
        return toString();
    }
}
