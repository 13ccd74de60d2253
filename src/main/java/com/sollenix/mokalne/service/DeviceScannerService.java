/*
 * A service with no code of its own beyond refusing binding; ExitClickListener stops it on exit.
 */
package com.sollenix.mokalne.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DeviceScannerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
