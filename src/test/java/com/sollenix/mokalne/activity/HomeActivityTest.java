package com.sollenix.mokalne.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import core.general.app.base.SharingFragment;
import core.general.app.database.DatabaseHelper;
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

    @Test
    public void profileEditorSavesNickname() {
        HomeActivity activity = start();
        header(activity, R.id.layout_profile_picture_image_preferred).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit)).setText("Ayla");
        click(Dialog.BUTTON_POSITIVE);
        assertEquals("Ayla", ((TextView) header(activity, R.id.header_default_device_name_text)).getText().toString());
    }

    @Test
    public void drawerItems() {
        HomeActivity activity = start();
        assertEquals(ManageDevicesActivity.class.getName(), pick(activity, R.id.menu_activity_main_manage_devices).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), pick(activity, R.id.menu_activity_main_about).getComponent().getClassName());
        assertEquals(WebShareActivity.class.getName(), pick(activity, R.id.menu_activity_main_web_share).getComponent().getClassName());
        assertEquals(PreferencesActivity.class.getName(), pick(activity, R.id.menu_activity_main_preferences).getComponent().getClassName());
        Intent share = pick(activity, R.id.menu_activity_main_send_application).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.sollenix.mokalne"));
        Intent feedback = pick(activity, R.id.menu_activity_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", feedback.getDataString());

        assertNull(pick(activity, R.id.menu_activity_main_dev_survey));
        click(Dialog.BUTTON_POSITIVE);
        assertEquals("https://example.org/survey", shadowOf(activity).getNextStartedActivity().getDataString());

        pick(activity, R.id.menu_activity_trustzone);
        Intent toggle = shadowOf(activity.getApplication()).getNextStartedService();
        while (shadowOf(activity.getApplication()).peekNextStartedService() != null)
            toggle = shadowOf(activity.getApplication()).getNextStartedService();
        Robolectric.buildService(CommunicationService.class, toggle).create().startCommand(0, 0).destroy();
        idle(0);
        assertEquals("Turn trust zone off", title(activity, R.id.menu_activity_trustzone));

        pick(activity, R.id.menu_activity_main_exit);
        assertTrue(activity.isFinishing() && activity.exitAppRequested);
        assertEquals(3, stoppedServices(activity));
    }

    static int stoppedServices(HomeActivity activity) {
        int count = 0;
        while (shadowOf(activity.getApplication()).getNextStoppedService() != null)
            count++;
        return count;
    }

    @Test
    public void filesSelectionShowsBarAndBackEndsIt() throws Exception {
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        new File(folder, "a.txt").createNewFile();
        new File(folder, "b.txt").createNewFile();
        HomeActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.activity_content_sharing_tab_layout);
        tabs.getTabAt(5).select();
        ListView files = (ListView) ((SharingFragment) activity.actionModeHolder.provider).content;
        files.performItemClick(null, 0, 0);
        files.performItemClick(null, 1, 1);

        assertTrue(activity.actionMode.isShown());
        assertEquals(View.GONE, activity.actionsContainer.getVisibility());
        tabs.getTabAt(0).select();
        assertFalse(activity.actionMode.isShown());
        tabs.getTabAt(5).select();
        assertTrue(activity.actionMode.isShown());

        activity.onBackPressed();
        assertFalse(activity.actionMode.isShown());
        assertEquals(0, files.getCheckedItemCount());
        assertEquals(View.VISIBLE, activity.actionsContainer.getVisibility());
    }

    @Test
    public void databasePageRefreshesWhenSelected() {
        HomeActivity activity = start();
        DatabaseHelper database = AppUtils.getDatabase(activity);
        database.publish(database.getWritableDatabase(), new DeviceInfo("peer"));
        ((TabLayout) activity.findViewById(R.id.activity_content_sharing_tab_layout)).getTabAt(2).select();
        ListView devices = (ListView) ((SharingFragment) activity.actionModeHolder.provider).content;
        assertEquals(0, devices.getCount());
        idle(200);
        assertEquals("peer", devices.getItemAtPosition(0));
    }

    @Test
    public void backClosesDrawerThenShowsExitDialogWithAd() {
        HomeActivity activity = start();
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);

        int shown = AdManager.adShowCount;
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.native_ad_title));
        assertEquals(shown + 1, AdManager.adShowCount);
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(3, stoppedServices(activity));
    }

    @Test
    public void drawerScreens() {
        preferences().edit().putString("device_name", "Ayla").apply();
        PreferencesActivity preferences = Robolectric.setupActivity(PreferencesActivity.class);
        assertEquals("Ayla", ((EditTextPreference) preferences.findPreference("device_name")).getText());
        assertTrue(((CheckBoxPreference) preferences.findPreference("show_changelog_dialog")).isChecked());

        TextView changelog = (TextView) ((ViewGroup) Robolectric.setupActivity(ChangelogActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("1.0: send and receive files, web share.", changelog.getText().toString());
        assertEquals("Mokalne 1.0", page(Robolectric.setupActivity(AboutActivity.class)).getItemAtPosition(0));
        DatabaseHelper database = AppUtils.getDatabase(preferences);
        database.publish(database.getWritableDatabase(), new DeviceInfo("peer"));
        assertEquals("peer", page(Robolectric.setupActivity(ManageDevicesActivity.class)).getItemAtPosition(0));
    }

    static ListView page(Activity activity) {
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
