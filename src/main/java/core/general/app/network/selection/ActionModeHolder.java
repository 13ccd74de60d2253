/*
 * Wraps one public, mutable SharingPage reference, so several holders of this object can read it
 * and swap it for another page.
 */
package core.general.app.network.selection;

import core.general.app.base.SharingPage;

public class ActionModeHolder {
    public SharingPage provider;

    public ActionModeHolder(SharingPage provider) {
        this.provider = provider;
    }
}
