/*
 * Each subclass supplies its rows through load. onCreateView builds a fresh Content list and fills
 * it at once, and refresh can be called again later to reload. Rows use the activated list item
 * layout, which is what draws a checked row highlighted.
 */
package core.general.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import core.general.app.view.Refreshable;

import java.util.List;

/** A page of the main screen: rows loaded anew on each refresh, highlighted while selected. */
public abstract class SharingFragment extends Fragment implements SharingPage {
    public Content content;

    public abstract List<String> load(Context context);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new Content(inflater.getContext());
        content.refresh();
        return content;
    }

    public class Content extends ListView implements Refreshable {
        private final ArrayAdapter<String> adapter;

        public Content(Context context) {
            super(context);
            setAdapter(adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1));
        }

        @Override
        public void refresh() {
            // Clearing first makes a refresh replace rows instead of appending; load runs on the
            // calling thread.
            adapter.clear();
            adapter.addAll(load(getContext()));
        }
    }
}
