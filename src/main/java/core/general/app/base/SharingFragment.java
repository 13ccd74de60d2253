package core.general.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import core.general.app.view.RefreshableListView;

import java.util.List;

/** A page of the main screen: a list of rows that the main screen refreshes. */
public abstract class SharingFragment extends Fragment implements SharingPage {
    public RefreshableListView content;

    public abstract List<String> load(Context context);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new RefreshableListView(inflater.getContext(), this);
        content.refresh();
        return content;
    }
}
