package core.general.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A page of the main screen. Its view is kept in content, which is refreshed when Refreshable. */
public abstract class SharingFragment extends Fragment implements SharingPage {
    public View content;

    public abstract View onCreateContent(Context context);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return content = onCreateContent(inflater.getContext());
    }
}
