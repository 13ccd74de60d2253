// Stand-in for the library's selection bar: shown while a selection runs.
package com.genonbeta.android.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PowerfulActionMode extends TextView {
    private OnSelectionTaskListener listener;
    private Selection selection;

    public PowerfulActionMode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectionTaskListener(OnSelectionTaskListener listener) {
        this.listener = listener;
    }

    public void start(Selection selection) {
        this.selection = selection;
        setVisibility(VISIBLE);
        listener.onSelectionTask(true, selection);
    }

    public boolean hasSelection(Object holder) {
        return selection != null;
    }

    public void finish(Object holder) {
        Selection ended = selection;
        if (ended == null)
            return;
        selection = null;
        setVisibility(GONE);
        ended.end();
        listener.onSelectionTask(false, ended);
    }

    public interface OnSelectionTaskListener {
        void onSelectionTask(boolean active, Selection mode);
    }

    /** A selection; end() clears it. */
    public interface Selection {
        void end();
    }
}
