// Stand-in: AndroidX name for the Support Library 28 class.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog extends android.support.v7.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }
}
