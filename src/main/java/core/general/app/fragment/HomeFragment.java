/*
 * Shows this device in two rows, nickname first and device id second, read from
 * AppUtils.getLocalDevice on each refresh.
 */
package core.general.app.fragment;

import android.content.Context;

import core.general.app.base.SharingFragment;
import core.general.app.model.DeviceInfo;
import core.general.app.util.AppUtils;

import java.util.Arrays;
import java.util.List;

public class HomeFragment extends SharingFragment {
    @Override
    public List<String> load(Context context) {
        DeviceInfo device = AppUtils.getLocalDevice(context);
        return Arrays.asList(device.nickname, device.deviceId);
    }
}
