/*
 * Shows the about screen by placing a new AboutFragment over the activity's content view; the
 * fragment supplies the app name and version.
 */
package com.sollenix.mokalne.activity;

import android.os.Bundle;

import core.general.app.base.BaseActivity;
import core.general.app.fragment.AboutFragment;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AboutFragment()).commit();
    }
}
