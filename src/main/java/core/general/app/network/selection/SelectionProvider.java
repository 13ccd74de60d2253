package core.general.app.network.selection;

import com.genonbeta.android.framework.widget.PowerfulActionMode;

/** The screen that pages select through and report connections to. */
public interface SelectionProvider {
    PowerfulActionMode getActionMode();

    void setTaskListener(TaskListener taskListener);
}
