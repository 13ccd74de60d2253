/*
 * Callback that receives a device together with one of its connections.
 */
package core.general.app.network.selection;

import core.general.app.model.DeviceInfo;

public interface TaskListener {
    void onDeviceConnected(DeviceInfo device, DeviceInfo.DeviceConnection connection);
}
