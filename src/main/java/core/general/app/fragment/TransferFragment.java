/*
 * Shows one row: the connected device, or the no-device text until onDeviceConnected runs.
 * onAttach registers this page as the task listener when the host is a SelectionProvider.
 */
package core.general.app.fragment;

import android.content.Context;

import com.sollenix.mokalne.R;

import core.general.app.base.SharingFragment;
import core.general.app.model.DeviceInfo;
import core.general.app.network.selection.SelectionProvider;
import core.general.app.network.selection.TaskListener;

import java.util.Collections;
import java.util.List;

public class TransferFragment extends SharingFragment implements TaskListener {
    private String connectedDevice;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof SelectionProvider)
            ((SelectionProvider) context).setTaskListener(this);
    }

    @Override
    public List<String> load(Context context) {
        return Collections.singletonList(connectedDevice != null ? connectedDevice : context.getString(R.string.text_noDevice));
    }

    @Override
    public void onDeviceConnected(DeviceInfo device, DeviceInfo.DeviceConnection connection) {
        // Gives the connected label followed by ": d1 (wlan0)" for device d1 over wlan0; content
        // is set in onCreateView, so this must run after the view exists.
        connectedDevice = getString(R.string.text_connected) + ": " + device.deviceId + " (" + connection.adapterName + ")";
        content.refresh();
    }
}
