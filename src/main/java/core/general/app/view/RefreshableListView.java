package core.general.app.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/** A list of text rows that load() gives anew on each refresh. */
public abstract class RefreshableListView extends ListView implements Refreshable {
    private final ArrayAdapter<String> adapter;

    public RefreshableListView(Context context, int itemLayout) {
        super(context);
        setAdapter(adapter = new ArrayAdapter<>(context, itemLayout));
    }

    public abstract List<String> load();

    @Override
    public void refresh() {
        adapter.clear();
        adapter.addAll(load());
    }
}
