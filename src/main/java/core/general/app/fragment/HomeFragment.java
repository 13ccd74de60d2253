package core.general.app.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import core.general.app.base.SharingFragment;
import core.general.app.model.DeviceInfo;
import core.general.app.util.AppUtils;

/** This device's nickname and id. */
public class HomeFragment extends SharingFragment {
    @Override
    public View onCreateContent(Context context) {
        DeviceInfo device = AppUtils.getLocalDevice(context);
        TextView textView = new TextView(context);
        textView.setText(device.nickname + "\n" + device.deviceId);
        return textView;
    }
}
