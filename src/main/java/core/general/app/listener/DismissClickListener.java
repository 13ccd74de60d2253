/*
 * A view click handler that dismisses the dialog it was built with, whichever view is clicked.
 */
package core.general.app.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissClickListener(Context context, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
