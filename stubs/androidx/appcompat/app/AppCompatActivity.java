// Stand-in: the AndroidX name of the Support Library 28 class, which does the work.
package androidx.appcompat.app;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
