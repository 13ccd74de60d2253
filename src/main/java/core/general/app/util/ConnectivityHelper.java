/*
 * Reports whether the system ConnectivityManager currently has an active network that is
 * connected.
 */
package core.general.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityHelper {
    private final ConnectivityManager connectivityManager;

    private ConnectivityHelper(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static ConnectivityHelper getInstance(Context context) {
        // Uses the application context, so the helper never holds an activity; each call still
        // creates a new instance.
        return new ConnectivityHelper(context.getApplicationContext());
    }

    public boolean isConnected() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which is reported as not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
