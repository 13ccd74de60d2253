/*
 * Lists the sorted file names of the app's external files folder as a SharingFragment page. When
 * the argSelectByClick argument is true the list becomes multi-choice, and each tap syncs the host
 * activity's PowerfulActionMode with the checked count: it shows the count and starts the mode
 * while anything is checked and finishes it at zero. When the mode ends, end clears every check
 * and asks for a new layout so the rows redraw.
 */
package com.sollenix.mokalne.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.genonbeta.android.framework.widget.PowerfulActionMode;

import core.general.app.base.SharingFragment;
import core.general.app.network.selection.SelectionProvider;

import java.util.Arrays;
import java.util.List;

/** The app's storage folder; with argSelectByClick a tap selects a file. */
public class FileExplorerFragment extends SharingFragment implements PowerfulActionMode.Selection {
    @Override
    public List<String> load(Context context) {
        // list() gives bare names, not paths; the array is sorted in place before being wrapped.
        String[] names = context.getExternalFilesDir(null).list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (getArguments() != null && getArguments().getBoolean("argSelectByClick")) {
            content.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The host activity must implement SelectionProvider, or this cast throws on
                    // the first tap.
                    PowerfulActionMode actionMode = ((SelectionProvider) getActivity()).getActionMode();
                    int count = content.getCheckedItemCount();

                    if (count == 0)
                        actionMode.finish(FileExplorerFragment.this);
                    else {
                        actionMode.setText(count + " selected");
                        actionMode.start(FileExplorerFragment.this);
                    }
                }
            });
        }

        return content;
    }

    @Override
    public void end() {
        content.clearChoices();
        content.requestLayout();
    }
}
