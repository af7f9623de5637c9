// Stand-in for a shortened library member that no served package holds under this name:
// G2 logs an error with its cause.
package c.c.b.a.a.v;

import android.util.Log;

public class a_2 {
    public static void G2(String message, Throwable cause) {
        Log.e("a_2", message, cause);
    }
}
