/*
 * Settings screen built entirely from the preferences XML resource by the framework
 * PreferenceActivity.
 */
package com.sollenix.mokalne.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.sollenix.mokalne.R;

public class PreferencesActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
