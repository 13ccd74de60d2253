/*
 * Builds a dialog with one text field prefilled with the current nickname. OK stores the text
 * under device_name in the default preferences and, when the host is a BaseActivity, calls its
 * onProfileUpdated; Cancel only closes the dialog.
 */
package core.general.app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.sollenix.mokalne.R;

import core.general.app.base.BaseActivity;
import core.general.app.util.AppUtils;

public class ProfileEditorDialog extends AlertDialog.Builder {
    public ProfileEditorDialog(final Activity activity) {
        super(activity);

        final EditText nicknameText = new EditText(activity);
        // A view id lets the framework save and restore the typed text when the dialog's views are
        // recreated.
        nicknameText.setId(android.R.id.edit);
        nicknameText.setText(AppUtils.getLocalDevice(activity).nickname);

        setTitle(R.string.text_nickname);
        setView(nicknameText);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.getDefaultPreferences(activity).edit()
                        .putString("device_name", nicknameText.getText().toString()).apply();

                if (activity instanceof BaseActivity)
                    ((BaseActivity) activity).onProfileUpdated();
            }
        });
    }
}
