package com.sollenix.mokalne.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Looks for devices around; no job starts it yet, the menu's Exit stops it. */
public class DeviceScannerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
