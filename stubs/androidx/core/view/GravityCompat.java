// Stand-in: the AndroidX name of the Support Library 28 class (final there), with the constant used.
package androidx.core.view;

public final class GravityCompat {
    public static final int START = android.support.v4.view.GravityCompat.START;
}
