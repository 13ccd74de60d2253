// Stand-in: the AndroidX name of the Support Library 28 class, which does the work.
package androidx.fragment.app;

public class Fragment extends android.support.v4.app.Fragment {
}
