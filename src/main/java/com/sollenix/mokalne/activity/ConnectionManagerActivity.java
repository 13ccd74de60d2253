/*
 * Base for the two pairing screens; returnResult hands the peer's device id and adapter name back
 * to the caller as RESULT_OK extras and closes the screen.
 */
package com.sollenix.mokalne.activity;

import android.content.Intent;

import core.general.app.base.BaseActivity;

public abstract class ConnectionManagerActivity extends BaseActivity {
    public void returnResult(String deviceId, String adapterName) {
        setResult(RESULT_OK, new Intent()
                .putExtra("extraDeviceId", deviceId)
                .putExtra("extraConnectionAdapter", adapterName));
        finish();
    }

    public interface ConnectionListener {
    }

    public enum ConnectionRequestType {
        MAKE_ACQUAINTANCE
    }
}
