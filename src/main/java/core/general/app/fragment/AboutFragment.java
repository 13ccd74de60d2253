package core.general.app.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sollenix.mokalne.R;

import core.general.app.base.SharingFragment;
import core.general.app.util.AppUtils;

/** The app's name and version. */
public class AboutFragment extends SharingFragment {
    @Override
    public View onCreateContent(Context context) {
        TextView textView = new TextView(context);
        textView.setText(getString(R.string.app_name) + " " + AppUtils.getLocalDevice(context).versionName);
        return textView;
    }
}
