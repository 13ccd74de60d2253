// Stand-in: AndroidX name for the Support Library 28 constant.
package androidx.core.view;

public final class GravityCompat {
    public static final int START = android.support.v4.view.GravityCompat.START;
}
