// Stand-in: AndroidX name for the Support Library 28 class.
package androidx.appcompat.app;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
