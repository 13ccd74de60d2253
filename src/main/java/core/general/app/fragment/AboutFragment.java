/*
 * A one-row page with the app name, a space and the version name; version name 2.0 gives the app
 * name followed by " 2.0".
 */
package core.general.app.fragment;

import android.content.Context;

import com.sollenix.mokalne.R;

import core.general.app.base.SharingFragment;
import core.general.app.util.AppUtils;

import java.util.Collections;
import java.util.List;

public class AboutFragment extends SharingFragment {
    @Override
    public List<String> load(Context context) {
        return Collections.singletonList(context.getString(R.string.app_name) + " " + AppUtils.getLocalDevice(context).versionName);
    }
}
