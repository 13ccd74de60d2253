package c.e.b.q;

import android.content.Context;

import core.general.app.util.AppUtils;

/** Update check: "availableVersion" names another version than this one. */
public class e_2 {
    public static boolean a(Context context) {
        String availableVersion = AppUtils.getDefaultPreferences(context).getString("availableVersion", null);
        return availableVersion != null && !availableVersion.equals(AppUtils.getLocalDevice(context).versionName);
    }
}
