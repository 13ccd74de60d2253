package core.general.app.util;

import android.content.Context;

/** What a HotspotManager reports to: the screen that made it. */
public class HotspotCallback {
    public final Context context;

    public HotspotCallback(Context context) {
        this.context = context;
    }
}
