/*
 * Static helpers that build strings, scale numbers and unwrap a binder from a Parcel. Several
 * append into a caller's StringBuilder and return its whole contents, so earlier text in that
 * builder is part of the result.
 */
package app.util.builders;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {

    /**
     * Linear mapping: with value 5, start 2, range 3 and base 1 the result is (5 - 2) * 3 + 1 =
     * 10.
     */
    public static float scaleValue(float value, float start, float range, float base) {
        return (value - start) * range + base;
    }

    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * The builder keeps the appended text after the call; if it already held "x", appending "a",
     * "b", "c" returns "xabc".
     */
    public static String appendThree(StringBuilder sb, String a1, String a2, String a3) {
        sb.append(a1);
        sb.append(a2);
        sb.append(a3);
        return sb.toString();
    }

    public static String appendFour(StringBuilder sb, String a1, String a2, String a3, String a4) {
        sb.append(a1);
        sb.append(a2);
        sb.append(a3);
        sb.append(a4);
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    /**
     * Same appends as appendFour but returns nothing; the caller reads the builder afterwards.
     */
    public static void appendFourVoid(StringBuilder sb, String a1, String a2, String a3, String a4) {
        sb.append(a1);
        sb.append(a2);
        sb.append(a3);
        sb.append(a4);
    }

    /**
     * The message and cause go only to the preceding call; the returned exception is created with
     * no arguments.
     */
    public static RemoteException remoteException(String msg, Throwable cause) {
        c.c.b.a.a.v.a_2.G2(msg, cause);
        return new RemoteException();
    }

    public static IObjectWrapper readInterface(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so the caller must not read from or reuse it after this
        // returns.
        parcel.recycle();
        return wrapper;
    }

    /**
     * capacity only sizes the initial buffer and never truncates; for example (4, "id", 12) gives
     * "id12".
     */
    public static String buildString(int capacity, String base, int offset) {
        return new StringBuilder(capacity).append(base).append(offset).toString();
    }

    public static String buildStringFive(int capacity, String s1, int i1, String s2, int i2) {
        return new StringBuilder(capacity).append(s1).append(i1).append(s2).append(i2).toString();
    }

    public static String appendViewText(RecyclerView view, StringBuilder sb) {
        sb.append(view.exceptionLabel());
        return sb.toString();
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendTwo(StringBuilder sb, String a1, String a2) {
        sb.append(a1);
        sb.append(a2);
        return sb.toString();
    }
}
