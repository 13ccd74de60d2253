/*
 * Exits the app on click: sets exitAppRequested on the activity, stops the communication, device
 * scanner and web share services, then finishes the activity. Stopping a service that is not
 * running does nothing.
 */
package core.general.app.listener;

import android.content.Intent;
import android.view.View;

import com.sollenix.mokalne.service.CommunicationService;
import com.sollenix.mokalne.service.DeviceScannerService;
import com.sollenix.mokalne.service.WorkerService;

import core.general.app.base.BaseActivity;

public class ExitClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    public ExitClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitAppRequested = true;
        activity.stopService(new Intent(activity, CommunicationService.class));
        activity.stopService(new Intent(activity, DeviceScannerService.class));
        activity.stopService(new Intent(activity, WorkerService.class));
        activity.finish();
    }
}
