// Stand-in for a shortened library interface that no served package holds under this name:
// a_3.a1 gives a binder as this interface.
package c.c.b.a.c;

import android.os.IBinder;
import android.os.IInterface;

public interface a_2 extends IInterface {

    class a_3 {
        /** The binder's own local object when it is one, else a wrapper that hands the binder on. */
        public static a_2 a1(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(a_2.class.getName());
            return local instanceof a_2 ? (a_2) local : () -> binder;
        }
    }
}
