/*
 * Lists stored connections as "id (adapter)", so device d1 over wlan0 shows as "d1 (wlan0)".
 */
package core.general.app.fragment;

import android.content.Context;

import core.general.app.base.SharingFragment;
import core.general.app.util.AppUtils;

import java.util.List;

public class HistoryFragment extends SharingFragment {
    @Override
    public List<String> load(Context context) {
        return AppUtils.getDatabase(context).read("SELECT deviceId || ' (' || adapterName || ')' FROM connections");
    }
}
