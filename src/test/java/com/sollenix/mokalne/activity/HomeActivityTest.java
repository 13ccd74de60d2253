package com.sollenix.mokalne.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sollenix.mokalne.R;
import com.sollenix.mokalne.service.CommunicationService;

import core.general.app.ads.AdManager;
import core.general.app.model.DeviceInfo;
import core.general.app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    static HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static SharedPreferences preferences() {
        return AppUtils.getDefaultPreferences(RuntimeEnvironment.getApplication());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String title(HomeActivity activity, int id) {
        return activity.navigationView.getMenu().findItem(id).getTitle().toString();
    }

    static Intent pick(HomeActivity activity, int id) {
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.navigationView.getMenu().performIdentifierAction(id, 0);
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void click(int button) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    static View header(HomeActivity activity, int id) {
        return activity.navigationView.getHeaderView(0).findViewById(id);
    }

    @Test
    public void mainScreenOpensOnHome() {
        HomeActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.activity_content_sharing_tab_layout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++)
            titles.append(tabs.getTabAt(i).getText()).append(' ');

        assertEquals("Transfer Home Devices History About Files ", titles.toString());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.activity_content_sharing_view_pager)).getCurrentItem());
        assertTrue(activity.sendFrame.isShown() && activity.receiveFrame.isShown());
        assertEquals("robolectric", ((TextView) header(activity, R.id.header_default_device_name_text)).getText().toString());
        assertEquals("1.0", ((TextView) header(activity, R.id.header_default_device_version_text)).getText().toString());
        assertNotNull(((ImageView) header(activity, R.id.layout_profile_picture_image_default)).getDrawable());
        assertFalse(activity.navigationView.getMenu().findItem(R.id.menu_activity_main_donate).isVisible());
        assertTrue(activity.navigationView.getMenu().findItem(R.id.menu_activity_main_dev_survey).isVisible());
    }

    @Test
    @Config(qualifiers = "fr")
    public void surveyHiddenOutsideEnglish() {
        assertFalse(start().navigationView.getMenu().findItem(R.id.menu_activity_main_dev_survey).isVisible());
    }

    @Test
    public void changelogPromptOnlyAfterUpdate() {
        start();
        assertNull(ShadowDialog.getLatestDialog());

        preferences().edit().putInt("previously_migrated_version", 0).putInt("changelog_seen_version", 0).apply();
        HomeActivity activity = start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(Dialog.BUTTON_POSITIVE);
        assertEquals(ChangelogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, preferences().getInt("previously_migrated_version", 0));

        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newVersionNotice() {
        preferences().edit().putString("availableVersion", "1.0").apply();
        assertEquals("About", title(start(), R.id.menu_activity_main_about));
        preferences().edit().putString("availableVersion", "2.0").apply();
        assertEquals("New version available", title(start(), R.id.menu_activity_main_about));
    }
}
