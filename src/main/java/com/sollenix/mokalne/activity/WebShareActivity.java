/*
 * Shows the URL a browser should open for the web share, built from the local address and
 * WEB_SHARE_PORT, and starts WorkerService, which answers on that port.
 */
package com.sollenix.mokalne.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sollenix.mokalne.service.WorkerService;

import core.general.app.base.BaseActivity;
import core.general.app.util.AppUtils;

public class WebShareActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView addressText = new TextView(this);
        addressText.setText("http://" + AppUtils.getLocalAddress() + ":" + WorkerService.WEB_SHARE_PORT + "/");
        setContentView(addressText);
        AppUtils.startService(this, new Intent(this, WorkerService.class));
    }
}
