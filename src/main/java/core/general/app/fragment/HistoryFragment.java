package core.general.app.fragment;

import android.content.Context;
import android.view.View;

import core.general.app.base.SharingFragment;
import core.general.app.util.AppUtils;
import core.general.app.view.RefreshableListView;

import java.util.List;

/** The connections stored in the database. */
public class HistoryFragment extends SharingFragment {
    @Override
    public View onCreateContent(final Context context) {
        RefreshableListView listView = new RefreshableListView(context, android.R.layout.simple_list_item_1) {
            @Override
            public List<String> load() {
                return AppUtils.getDatabase(context).read("SELECT deviceId || ' (' || adapterName || ')' FROM connections");
            }
        };
        listView.refresh();
        return listView;
    }
}
