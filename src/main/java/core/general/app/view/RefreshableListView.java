package core.general.app.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import core.general.app.base.SharingFragment;

/** A page's rows, loaded anew on each refresh; a row shows a check mark while it is selected. */
public class RefreshableListView extends ListView implements Refreshable {
    private final ArrayAdapter<String> adapter;
    private final SharingFragment page;

    public RefreshableListView(Context context, SharingFragment page) {
        super(context);
        this.page = page;
        setAdapter(adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_checked));
    }

    @Override
    public void refresh() {
        adapter.clear();
        adapter.addAll(page.load(getContext()));
    }
}
