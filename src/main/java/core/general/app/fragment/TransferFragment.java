package core.general.app.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sollenix.mokalne.R;

import core.general.app.base.SharingFragment;
import core.general.app.model.DeviceInfo;
import core.general.app.network.selection.SelectionProvider;
import core.general.app.network.selection.TaskListener;

/** Shows the device now connected, which the main screen reports to it. */
public class TransferFragment extends SharingFragment implements TaskListener {
    @Override
    public View onCreateContent(Context context) {
        TextView textView = new TextView(context);
        textView.setText(R.string.text_noDevice);

        if (getActivity() instanceof SelectionProvider)
            ((SelectionProvider) getActivity()).setTaskListener(this);

        return textView;
    }

    @Override
    public void onDeviceConnected(DeviceInfo device, DeviceInfo.DeviceConnection connection) {
        ((TextView) content).setText(getString(R.string.text_connected) + ": " + device.deviceId + " (" + connection.adapterName + ")");
    }
}
