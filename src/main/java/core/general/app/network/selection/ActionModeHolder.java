package core.general.app.network.selection;

import core.general.app.base.SharingPage;

/** The page whose selection the main screen's action mode serves. */
public class ActionModeHolder {
    public SharingPage provider;

    public ActionModeHolder(SharingPage provider) {
        this.provider = provider;
    }
}
