package com.sollenix.mokalne.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.genonbeta.android.framework.widget.PowerfulActionMode;

import c.c.b.b.p.b_2.e_2;
import core.general.app.base.SharingFragment;
import core.general.app.network.selection.SelectionProvider;
import core.general.app.view.RefreshableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The files of the app's storage folder; with argSelectByClick a tap selects or unselects one. */
public class FileExplorerFragment extends SharingFragment implements e_2 {
    private RefreshableListView listView;

    @Override
    public View onCreateContent(final Context context) {
        boolean selectByClick = getArguments() != null && getArguments().getBoolean("argSelectByClick");

        listView = new RefreshableListView(context, selectByClick ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1) {
            @Override
            public List<String> load() {
                String[] names = context.getExternalFilesDir(null).list();
                Arrays.sort(names);
                return new ArrayList<>(Arrays.asList(names));
            }
        };
        listView.refresh();

        if (selectByClick) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PowerfulActionMode actionMode = ((SelectionProvider) getActivity()).getActionMode();
                    int count = listView.getCheckedItemCount();

                    if (count == 0)
                        actionMode.a(FileExplorerFragment.this);
                    else {
                        actionMode.setText(count + " selected");
                        actionMode.start(FileExplorerFragment.this);
                    }
                }
            });
        }

        return listView;
    }

    /** The selection ended: clear the marks. */
    @Override
    public void a() {
        listView.clearChoices();
        listView.requestLayout();
    }
}
