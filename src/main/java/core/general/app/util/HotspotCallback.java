/*
 * Holds one final Context and has no behaviour of its own.
 */
package core.general.app.util;

import android.content.Context;

public class HotspotCallback {
    public final Context context;

    public HotspotCallback(Context context) {
        this.context = context;
    }
}
