// Stand-in for an obfuscated library type: a dialog that takes a context and a theme.
package c.e.a.c.p;

import android.app.Dialog;
import android.content.Context;

public class b_2 extends Dialog {
    public b_2(Context context, int theme) {
        super(context, theme);
    }
}
