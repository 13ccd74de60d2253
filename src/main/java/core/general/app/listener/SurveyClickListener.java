/*
 * A dialog button handler that opens the survey URL held in a string resource with ACTION_VIEW;
 * which dialog or button fired it is not read.
 */
package core.general.app.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sollenix.mokalne.R;

public class SurveyClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    public SurveyClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.url_developmentSurvey))));
    }
}
