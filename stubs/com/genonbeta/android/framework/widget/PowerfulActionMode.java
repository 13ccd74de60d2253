// Stand-in for the library's selection bar: shown while a selection (e_2) runs.
package com.genonbeta.android.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import c.c.b.b.p.b_2.e_2;

public class PowerfulActionMode extends TextView {
    private c_2 listener;
    private e_2 selection;

    public PowerfulActionMode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectionTaskListener(c_2 listener) {
        this.listener = listener;
    }

    public void start(e_2 selection) {
        this.selection = selection;
        setVisibility(VISIBLE);
        listener.a(true, selection);
    }

    public boolean b(Object holder) {
        return selection != null;
    }

    public void a(Object holder) {
        e_2 ended = selection;
        if (ended == null)
            return;
        selection = null;
        setVisibility(GONE);
        ended.a();
        listener.a(false, ended);
    }

    public interface c_2 {
        void a(boolean active, e_2 mode);
    }
}
