/*
 * Shows the changelog string resource in a plain TextView that fills the screen, with no layout
 * file and no further logic.
 */
package com.sollenix.mokalne.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sollenix.mokalne.R;

import core.general.app.base.BaseActivity;

public class ChangelogActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView changelogText = new TextView(this);
        changelogText.setText(R.string.text_changelog);
        setContentView(changelogText);
    }
}
