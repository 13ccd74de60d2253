/*
 * A page that exposes its PowerfulActionMode selection bar and accepts a TaskListener to notify.
 */
package core.general.app.network.selection;

import com.genonbeta.android.framework.widget.PowerfulActionMode;

public interface SelectionProvider {
    PowerfulActionMode getActionMode();

    void setTaskListener(TaskListener taskListener);
}
