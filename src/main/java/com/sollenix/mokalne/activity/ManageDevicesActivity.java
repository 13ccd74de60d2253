/*
 * Shows the list of known devices by placing a new DevicesFragment over the content view; the
 * fragment reads the devices table.
 */
package com.sollenix.mokalne.activity;

import android.os.Bundle;

import core.general.app.base.BaseActivity;
import core.general.app.fragment.DevicesFragment;

public class ManageDevicesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DevicesFragment()).commit();
    }
}
