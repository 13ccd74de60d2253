// Stand-in: AndroidX name for the Support Library 28 class.
package androidx.fragment.app;

public class Fragment extends android.support.v4.app.Fragment {
}
