/*
 * Runs the main screen: a navigation drawer, a tabbed pager of sharing pages that share one
 * selection action mode, and send and receive buttons that open connection screens and record the
 * chosen peer. Static fields hold the connection state, so the broadcast receivers, the selection
 * listener, the close button and onActivityResult all read and write one place. onCreate wires the
 * views and listeners, but the three broadcast receivers are registered only in onResume and
 * unregistered in onPause, so those two calls must stay paired. A successful result from the send
 * or receive screen stores the device and its connection in the database, marks the app connected
 * and swaps the action buttons for the connected frame. The close button or a disconnect broadcast
 * swaps them back.
 */
package com.sollenix.mokalne.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import core.general.app.listener.DismissClickListener;
import core.general.app.listener.ExitClickListener;
import core.general.app.listener.RateClickListener;
import core.general.app.listener.SurveyClickListener;
import core.general.app.adapter.SectionsPagerAdapter;
import core.general.app.base.BaseActivity;
import core.general.app.base.SharingFragment;
import core.general.app.base.SharingPage;
import core.general.app.ads.AdManager;
import core.general.app.database.DatabaseHelper;
import core.general.app.fragment.AboutFragment;
import core.general.app.fragment.DevicesFragment;
import core.general.app.fragment.HistoryFragment;
import core.general.app.fragment.HomeFragment;
import core.general.app.fragment.TransferFragment;
import core.general.app.model.DeviceInfo;
import core.general.app.config.StoreType;
import core.general.app.dialog.ProfileEditorDialog;
import core.general.app.network.HotspotManager;
import core.general.app.network.selection.ActionModeHolder;
import core.general.app.network.selection.SelectionProvider;
import core.general.app.network.selection.TaskListener;
import core.general.app.util.AppUtils;
import core.general.app.util.HotspotCallback;
import core.general.app.util.ConnectivityHelper;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.genonbeta.android.framework.widget.PowerfulActionMode;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.sollenix.mokalne.R;
import com.sollenix.mokalne.fragment.FileExplorerFragment;
import com.sollenix.mokalne.service.CommunicationService;
import com.sollenix.mokalne.service.DeviceScannerService;
import com.sollenix.mokalne.service.WorkerService;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own drawer item listener. It is also the SelectionProvider that hands pages the
 * shared action mode, and a ConnectionListener whose onProfileUpdated rebuilds the drawer header.
 */
public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, SelectionProvider, ConnectionManagerActivity.ConnectionListener {

    /**
     * Static, so it is shared across instances. It is set true only in onActivityResult and set
     * back to false by the connectivity receiver and the close dialog. The selection listener also
     * reads it to decide who owns the button area.
     */
    public static boolean connected = false;
    /**
     * connectedDevice and connectedConnection hold the peer and link from the last successful send
     * or receive result. The disconnect paths clear only connected and leave these two as they
     * were.
     */
    public static DeviceInfo connectedDevice;
    public static DeviceInfo.DeviceConnection connectedConnection;
    /**
     * A new holder is made in each onCreate with a null provider. The pager and tab listener point
     * its provider at the visible page, and onBackPressed uses it to test for and finish a
     * selection.
     */
    public static ActionModeHolder actionModeHolder;
    /**
     * Set to "send" or "receive" just before the matching connection screen opens; "nothing" is
     * its starting value.
     */
    public static String pendingAction = "nothing";

    /**
     * False only while switching to the first tab has hidden a visible action mode. Leaving that
     * tab shows the mode again, and ending a selection sets this back to true.
     */
    public static boolean selectionVisible = true;

    public PowerfulActionMode actionMode;
    public DrawerLayout drawerLayout;
    /**
     * Filled in onCreate with the hotspot status, AP state and task status actions, and used to
     * register wifiApStateReceiver in onResume.
     */
    public IntentFilter wifiApfilter = new IntentFilter();

    /**
     * trustZoneReceiver is made anew in every onResume and set to null in onPause. The null check
     * there therefore only skips unregistering when no receiver was registered.
     */
    public IntentFilter trustZoneFilter = new IntentFilter();
    public BroadcastReceiver trustZoneReceiver = null;
    public BroadcastReceiver connectivityReceiver;
    public WifiApStateReceiver wifiApStateReceiver = new WifiApStateReceiver();
    /**
     * Assigned in onCreate, before onResume registers connectivityReceiver, which calls
     * isConnected on every broadcast it gets.
     */
    public ConnectivityHelper connectivityHelper;

    /**
     * Holds the Wi-Fi state, connectivity and hotspot client actions, and feeds
     * connectivityReceiver.
     */
    public IntentFilter wifiFilter = new IntentFilter();


    /**
     * Id of the tapped drawer item. 0 means nothing is pending, and the drawer-closed handler
     * resets it to 0 after acting.
     */
    public int selectedMenuItemId;
    public NavigationView navigationView;
    public MenuItem trustZoneItem;
    public TaskListener taskListener;
    /**
     * sendFrame and receiveFrame open the connection screens. connectFrame takes the place of
     * actionsContainer while connected.
     */
    public FrameLayout sendFrame, receiveFrame, connectFrame;

    /**
     * Created when first needed, either by the first AP state broadcast or by the disconnect
     * dialog, whichever comes first.
     */
    public HotspotManager hotspotManager;
    public LinearLayout actionsContainer;
    public ImageView closeConnectionButton;
    /**
     * The connectivity receiver is built here, but it is registered only in onResume. By the time
     * it can fire, onCreate has already assigned the views and connectivityHelper it reads.
     */
    public HomeActivity() {
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int wifiStateExtra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                Log.e("dfkjdfdkjjcjhdhd", connectivityHelper.isConnected() + " onReceive: " + intent.getAction());
                // Broadcasts are ignored unless connected. Both branches bring back the send and
                // receive buttons, hide connectFrame and clear connected.
                if (connected) {
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        // A connectivity change counts as a disconnect only when the broadcast
                        // reports no connectivity and connectivityHelper also says not connected.
                        // Either one alone is ignored.
                        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false) && !connectivityHelper.isConnected()) {
                            Toast.makeText(context, "Disconnected", Toast.LENGTH_SHORT).show();
                            // actionsContainer stays hidden while the action mode is showing, the
                            // same rule the selection listener follows.
                            if (!actionMode.isShown()) {
                                actionsContainer.setVisibility(View.VISIBLE);
                            }
                            connectFrame.setVisibility(View.GONE);
                            connected = false;
                        }

                    }
                    // Any change in hotspot clients while connected is treated as a disconnect,
                    // without checking which client changed.
                    if (hotspotClientsAction.equals(intent.getAction())) {
                        if (!actionMode.isShown()) {
                            actionsContainer.setVisibility(View.VISIBLE);
                        }
                        connectFrame.setVisibility(View.GONE);
                        connected = false;
                        Log.e("changeeddf", "onReceive: change ");
                        Toast.makeText(context, "Disconnected", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        };
    }
    /**
     * Action string added to wifiFilter in onCreate and matched against incoming actions in
     * connectivityReceiver.
     */
    public static String hotspotClientsAction = "android.net.wifi.WIFI_HOTSPOT_CLIENTS_CHANGED";


    /**
     * Gives the changelog dialog's Never button the same default preferences that onCreate reads
     * the changelog flags from.
     */
    public static SharedPreferences getAppPreferences(HomeActivity context) {
        return AppUtils.getDefaultPreferences(context);
    }

    /**
     * Only records the item id and starts closing the drawer; the onDrawerClosed listener performs
     * the action. Returning true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        selectedMenuItemId = menuItem.getItemId();

        if (drawerLayout != null)
            drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Pages reach the shared action mode through this SelectionProvider method.
     */
    @Override
    public PowerfulActionMode getActionMode() {
        return actionMode;
    }

    /**
     * Also used after the profile changes, so the drawer header shows the new nickname and
     * picture.
     */
    @Override
    public void onProfileUpdated() {
        updateNavigationHeader();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Ads start loading here, so a native ad can be ready by the time back opens the exit
        // dialog.
        AdManager.initialize(this);
        AdManager.loadNativeAd(this);


        // The filters are only filled here; nothing listens until onResume registers the
        // receivers.
        wifiApfilter.addAction("com.sollenix.TrebleShot.transaction.action.HOTSPOT_STATUS");
        wifiApfilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        wifiApfilter.addAction("com.sollenix.TrebleShot.transaction.action.TASK_STATUS_CHANGE");


        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiFilter.addAction(hotspotClientsAction);


        navigationView = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        sendFrame = findViewById(R.id.sendfrm);
        receiveFrame = findViewById(R.id.recievefrm);
        actionsContainer = findViewById(R.id.actionsContainer);
        connectFrame = findViewById(R.id.connectefrm);
        closeConnectionButton = findViewById(R.id.closeconnection);
        connectivityHelper = ConnectivityHelper.getInstance(this);
        // Kept in a field so TrustZoneStatusReceiver can retitle this item later.
        trustZoneItem = navigationView.getMenu().findItem(R.id.menu_activity_trustzone);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.text_navigationDrawerOpen, R.string.text_navigationDrawerClose);

        drawerLayout.addDrawerListener(drawerToggle);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        drawerToggle.syncState();
        this.trustZoneFilter.addAction("com.sollenix.TrebleShot.transaction.action.TRUSTZONE_STATUS");

        // The selected menu action runs once the drawer has finished closing
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // 0 means the drawer closed without a tap, for example when swiped shut.
                if (selectedMenuItemId == 0)
                    return;

                if (R.id.menu_activity_main_manage_devices == selectedMenuItemId) {
                    startActivity(new Intent(HomeActivity.this, ManageDevicesActivity.class));
                } else if (R.id.menu_activity_main_about == selectedMenuItemId) {
                    startActivity(new Intent(HomeActivity.this, AboutActivity.class));
                } else if (R.id.menu_activity_main_send_application == selectedMenuItemId) {
                    // Builds a store link from this app's package name and shares it as plain text
                    // through a chooser.
                    String sendAppMessage = getString(R.string.text_linkTrebleshot, "https://play.google" +
                            ".com/store/apps/details?id=" + getPackageName());

                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                            .putExtra(Intent.EXTRA_TEXT, sendAppMessage)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .setType("text/plain"), getString(R.string.text_fileShareAppChoose)));
                } else if (R.id.menu_activity_main_web_share == selectedMenuItemId) {
                    startActivity(new Intent(HomeActivity.this, WebShareActivity.class));
                } else if (R.id.menu_activity_main_preferences == selectedMenuItemId) {
                    startActivity(new Intent(HomeActivity.this, PreferencesActivity.class));
                } else if (R.id.menu_activity_main_exit == selectedMenuItemId) {
                    // The exit item sets the inherited exitAppRequested flag, stops the three
                    // services and finishes the activity.
                    exitAppRequested = true;
                    stopService(new Intent(HomeActivity.this, CommunicationService.class));
                    stopService(new Intent(HomeActivity.this, DeviceScannerService.class));
                    stopService(new Intent(HomeActivity.this, WorkerService.class));
                    finish();
                } else if (R.id.menu_activity_main_donate == selectedMenuItemId) {
                    try {
                        // The donation screen is looked up by class name at run time. If that
                        // class cannot be found, only a stack trace is printed and nothing opens.
                        startActivity(new Intent(HomeActivity.this, Class.forName("com.sollenix.mokalne.activity.DonationActivity")));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (R.id.menu_activity_main_dev_survey == selectedMenuItemId) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);

                    builder.setTitle(R.string.text_developmentSurvey)
                            .setMessage(R.string.text_developmentSurveySummary)
                            .setNegativeButton(R.string.genfw_uwg_later, null)
                            .setPositiveButton(R.string.butn_temp_doIt, new SurveyClickListener(HomeActivity.this))
                            .show();

                } else if (R.id.menu_activity_feedback == selectedMenuItemId) {
                    AppUtils.startFeedbackActivity(HomeActivity.this);
                } else if (R.id.menu_activity_trustzone == selectedMenuItemId) {
                    // Toggling is sent to CommunicationService as an action. The menu title
                    // changes only when a TRUSTZONE_STATUS broadcast reaches
                    // TrustZoneStatusReceiver.
                    AppUtils.startService(HomeActivity.this, new Intent(HomeActivity.this, CommunicationService.class)
                            .setAction("com.sollenix.TrebleShot.transaction.action.TOGGLE_SEAMLESS_MODE"));
                }

                // Reset so that a later close without a tap does nothing.
                selectedMenuItemId = 0;
            }
        });

        navigationView.setNavigationItemSelectedListener(this);

        // When a newer version is reported, the About item's title is replaced to announce it.
        if (AppUtils.isNewVersionAvailable(this)) {
            MenuItem aboutMenuItem = navigationView.getMenu().findItem(R.id.menu_activity_main_about);

            aboutMenuItem.setTitle(R.string.text_newVersionAvailable);
        }
        SharedPreferences defaultPreferences = AppUtils.getDefaultPreferences(HomeActivity.this);
        DeviceInfo deviceInfo = AppUtils.getLocalDevice(HomeActivity.this);
        int changeLogSeenVersion = defaultPreferences.getInt("changelog_seen_version", -1);
        final boolean showChangelogDialog = defaultPreferences.getBoolean("show_changelog_dialog", true);

        // The changelog prompt appears only when skipChangelog is false. That requires
        // "previously_migrated_version" to exist, the seen version to differ from the local
        // version, and "show_changelog_dialog" to be true. Example: local version 120, seen
        // version 110 (or -1 if never stored) gives the prompt; seen version 120 does not.
        boolean skipChangelog = !defaultPreferences.contains("previously_migrated_version") || (deviceInfo.versionNumber == changeLogSeenVersion || !showChangelogDialog);

        if (skipChangelog == false) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(HomeActivity.this);

            // Yes and No both mark the changelog as seen, so the prompt does not come back for
            // this version. Never instead turns the prompt off for good.
            alertBuilder.setMessage(R.string.mesg_versionUpdatedChangelog)
                    .setPositiveButton(R.string.butn_yes, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.markChangelogSeen(HomeActivity.this);
                            HomeActivity.this
                                    .startActivity(new Intent(HomeActivity
                                            .this, ChangelogActivity.class));
                        }
                    })
                    .setNeutralButton(R.string.butn_never, new DialogInterface.
                            OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "Never" clears the flag, which keeps skipChangelog true for every
                            // later version.
                            getAppPreferences(HomeActivity.this)
                                    .edit()
                                    .putBoolean("show_changelog_dialog", false).apply();
                        }
                    })
                    .setNegativeButton(R.string.butn_no, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.markChangelogSeen(HomeActivity.this);

                            Toast.makeText(HomeActivity.this,
                                    R.string.mesg_versionUpdatedChangelogRejected,
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    })
                    .show();
        }
        // The donate item is made visible only for the googlePlay store flavor. The null check
        // covers a menu without that item.
        if (StoreType.googlePlay.equals(AppUtils.getBuildFlavor())) {
            MenuItem donateItem = navigationView.getMenu().findItem(R.id.menu_activity_main_donate);

            if (donateItem != null)
                donateItem.setVisible(true);
        }

        actionMode = findViewById(R.id.activity_content_sharing_action_mode);
        TabLayout tabLayout = findViewById(R.id.activity_content_sharing_tab_layout);
        ViewPager viewPager = findViewById(R.id.activity_content_sharing_view_pager);

        // Its provider stays null until a page is instantiated at the current position or a tab is
        // selected.
        actionModeHolder = new ActionModeHolder(null);

        // While a selection is active the send and receive buttons are hidden, and they come back
        // when it ends. This only happens when not connected, because connectFrame owns that area
        // while connected.
        actionMode.setOnSelectionTaskListener(new PowerfulActionMode.OnSelectionTaskListener() {
            @Override
            public void onSelectionTask(boolean active, PowerfulActionMode.Selection mode) {
                if (!active) {
                    selectionVisible = true;

                }
                if (!connected) {
                    actionsContainer.setVisibility(active ? View.GONE : View.VISIBLE);

                }
            }
        });

        // Only the page at the pager's current position becomes the provider, so pages built off
        // screen for neighbouring positions do not take over the action mode.
        final SectionsPagerAdapter adapter = new SectionsPagerAdapter(this, getSupportFragmentManager()) {
            @Override
            public void onItemInstantiated(SectionsPagerAdapter.SectionItem sectionItem) {
                final SharingPage fragment = (SharingPage) sectionItem.fragment;

                if (viewPager.getCurrentItem() != sectionItem.position)
                    return;

                actionModeHolder.provider = fragment;

                if (fragment instanceof BaseActivity.BaseActivityFragment) {
                }
            }
        };

        // Only the file explorer page gets this argument; the other pages get null.
        Bundle arguments = new Bundle();
        arguments.putBoolean("argSelectByClick", true);

        // Pager positions follow the list order, not the ids. Position 0 is TransferFragment, 1
        // HomeFragment, 2 DevicesFragment, 3 HistoryFragment, 4 AboutFragment and 5 the file
        // explorer.
        adapter.items.add(new SectionsPagerAdapter.SectionItem(5L, TransferFragment.class, null));
        adapter.items.add(new SectionsPagerAdapter.SectionItem(0L, HomeFragment.class, null));
        adapter.items.add(new SectionsPagerAdapter.SectionItem(2L, DevicesFragment.class, null));
        adapter.items.add(new SectionsPagerAdapter.SectionItem(3L, HistoryFragment.class, null));
        adapter.items.add(new SectionsPagerAdapter.SectionItem(4L, AboutFragment.class, null));
        SectionsPagerAdapter.SectionItem filesItem = new SectionsPagerAdapter.SectionItem(1L, FileExplorerFragment.class, arguments);
        filesItem.title = getString(R.string.text_files);
        adapter.items.add(filesItem);

        adapter.createTabs(tabLayout, false, true);
        viewPager.setAdapter(adapter);
        // The screen opens on position 1, the HomeFragment page.
        viewPager.setCurrentItem(1);
        // Keeps the tab strip in step with swipes. Taps go the other way through the listener
        // below, which moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.OnTabSelectedListener tabLayoutSelectedListener =
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        viewPager.setCurrentItem(tab.getPosition());
                        // Every page in the list must be a SharingFragment, or this cast throws.
                        // The same page becomes the action mode provider.
                        final SharingFragment fragment = (SharingFragment) adapter.getItem(tab.getPosition());
                        actionModeHolder.provider = fragment;

                        if (fragment instanceof BaseActivity.BaseActivityFragment) {
                        }
                        // A refresh is posted to the main thread 200 ms later, and only for pages
                        // whose content is set.
                        if (fragment.content != null) {
                            final Handler handler = new Handler(Looper.getMainLooper());
                            // Give the page time to settle before refreshing it
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    fragment.content.refresh();
                                }
                            }, 200);


                        }
                        // On the first tab a visible action mode is hidden and the flag set false.
                        // Any other tab shows it again only when the flag is false. Example:
                        // select files on tab 5, switch to tab 0 (hidden, flag false), then to tab
                        // 2 (shown again).
                        if (tab.getPosition() == 0) {
                            selectionVisible = true;

                            if (actionMode.isShown()) {
                                selectionVisible = false;
                                actionMode.setVisibility(View.GONE);

                            }
                        } else {
                            if (selectionVisible) {

                            } else
                                actionMode.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                };
        tabLayout.addOnTabSelectedListener(tabLayoutSelectedListener);

        // Request code 0 sends this screen's result to the first branch of onActivityResult.
        sendFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = "send";
                Intent newIntent = new Intent(HomeActivity.this, XconnectionActivity.class);
                startActivityForResult(newIntent, 0);
            }
        });
        receiveFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 100 sends the scan result to the second branch of onActivityResult.
                // The extras ask for a receive subtitle and the MAKE_ACQUAINTANCE request type.
                pendingAction = "receive";
                startActivityForResult(new Intent(HomeActivity.this, BarcodeScannerActivity.class)
                                .putExtra("extraActivitySubtitle",
                                        getString(R.string.text_receive))
                                .putExtra("extraRequestType",
                                        ConnectionManagerActivity.ConnectionRequestType.MAKE_ACQUAINTANCE.name()),
                        100);
            }
        });
        closeConnectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog appears only while connected; otherwise the tap does nothing.
                if (connected) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(HomeActivity.this);
                    alertBuilder
                            .setTitle("Disconnect")
                            .setMessage("Do You Want to Close Connection?")
                            .setNegativeButton("CANCEL", null)
                            .setPositiveButton("DISCONNECT", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Forgets the network the device is currently joined to, then
                                    // clears the connected state and stops the communication
                                    // service. hotspotManager is made here if no AP state
                                    // broadcast has made it yet.
                                    if (hotspotManager == null)
                                        hotspotManager = new HotspotManager(new HotspotCallback(HomeActivity.this), null);
                                    int netId = hotspotManager.connectionUtils.wifiManager.getConnectionInfo().getNetworkId();
                                    hotspotManager.connectionUtils.wifiManager.removeNetwork(netId);
                                    Log.e("networkiddf", "onClick: " + netId);
                                    connected = false;
                                    connectFrame.setVisibility(View.GONE);
                                    actionsContainer.setVisibility(View.VISIBLE);
                                    // The UI is reset here directly, without waiting for a
                                    // connectivity broadcast. The service is stopped afterwards,
                                    // and onResume starts it again with its status request.
                                    stopService(new Intent(HomeActivity.this, CommunicationService.class));

                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Registers the three receivers each time the activity comes to the front, matching the
     * unregister calls in onPause. Then it sends CommunicationService the trust zone status
     * request, whose TRUSTZONE_STATUS reply the new receiver listens for.
     */
    @Override
    public void onResume() {
        super.onResume();

        this.registerReceiver(wifiApStateReceiver, wifiApfilter);
        this.registerReceiver(trustZoneReceiver = new TrustZoneStatusReceiver(), trustZoneFilter);
        this.registerReceiver(connectivityReceiver, wifiFilter);

        AppUtils.startService(this, new Intent(this, CommunicationService.class)
                .setAction("com.sollenix.TrebleShot.transaction.action.REQUEST_TRUSTZONE_STATUS"));
    }

    /**
     * Pages register here to hear about devices connected through the receive path. Only the most
     * recent listener is kept.
     */
    @Override
    public void setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
    }

    /**
     * Unregisters in the same set as onResume registered, so a resume and pause cycle leaves no
     * receiver behind.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.unregisterReceiver(wifiApStateReceiver);
        this.unregisterReceiver(connectivityReceiver);

        if (trustZoneReceiver != null)
            this.unregisterReceiver(trustZoneReceiver);

        trustZoneReceiver = null;

    }

    /**
     * Runs on every start, so nickname, version and locale changes made on other screens show when
     * the user comes back.
     */
    @Override
    public void onStart() {
        super.onStart();
        updateNavigationHeader();
    }

    /**
     * Sets the survey item's visibility from the current locales, then fills header 0 with the
     * local device's nickname, version and picture, and hooks up the profile editor.
     */
    public final void updateNavigationHeader() {
        View parent = navigationView.getHeaderView(0);
        MenuItem item = navigationView.getMenu().findItem(R.id.menu_activity_main_dev_survey);
        Configuration configuration = getApplication().getResources().getConfiguration();

        // Show the survey menu only for English locales
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean shoudShow = false;
            LocaleList localeList = configuration.getLocales();

            // Any English tag in the locale list shows the item. For example, fr-FR then en-GB
            // shows it, and an empty list leaves it hidden.
            if (localeList.size() > 0) {
                for (int i = 0; i < localeList.size(); i++) {
                    if (localeList.get(i).toLanguageTag().startsWith("en")) {
                        shoudShow = true;
                        break;
                    }
                }
            }

            item.setVisible(shoudShow);
        } else
            item.setVisible(configuration.locale.toString().startsWith("en"));

        // If header 0 is absent, only the survey item is updated.
        if (parent != null) {
            DeviceInfo localDevice = AppUtils.getLocalDevice(getApplicationContext());

            ImageView defaultImage = parent.findViewById(R.id.layout_profile_picture_image_default);
            ImageView preferredImage = parent.findViewById(R.id.layout_profile_picture_image_preferred);

            TextView defaultName = parent.findViewById(R.id.header_default_device_name_text);
            TextView defaultVersion = parent.findViewById(R.id.header_default_device_version_text);

            defaultName.setText(localDevice.nickname);
            defaultVersion.setText(localDevice.versionName);

            // The default image is filled by loadProfilePictureInto using the nickname.
            loadProfilePictureInto(localDevice.nickname, defaultImage);

            // Tapping the preferred image opens the profile editor. onProfileUpdated, whenever it
            // is called, rebuilds this header.
            preferredImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ProfileEditorDialog(HomeActivity.this).show();
                }
            });
        }
    }

    /**
     * Request code 0 is the send path and 100 the receive path. Both act only on RESULT_OK with
     * non-null data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == Activity.RESULT_OK && requestCode == 0 && data != null) {
            // Both extras must be present. If one is missing, nothing is built and the state stays
            // as it was, with no message.
            if (data.hasExtra("extraDeviceId") &&
                    data.hasExtra("extraConnectionAdapter")) {
                String deviceId = data.getStringExtra("extraDeviceId");
                String connectionAdapter = data.getStringExtra("extraConnectionAdapter");
                DeviceInfo remoteDevice = null;
                DeviceInfo.DeviceConnection connection = null;
                try {
                    remoteDevice = new DeviceInfo(deviceId);
                    connection = new DeviceInfo.DeviceConnection(deviceId, connectionAdapter);

                    // The device is published before its connection. Connected state is set only
                    // after both calls return, so an exception leaves the old state and shows a
                    // message.
                    final DatabaseHelper deviceDatabase = AppUtils.getDatabase(this);
                    deviceDatabase.publish(deviceDatabase.getReadableDatabase(), remoteDevice);
                    final DatabaseHelper connectionDatabase = AppUtils.getDatabase(this);
                    connectionDatabase.publish(connectionDatabase.getReadableDatabase(), connection);
                    connectedDevice = remoteDevice;
                    connectedConnection = connection;
                    connected = true;
                    connectFrame.setVisibility(View.VISIBLE);
                    actionsContainer.setVisibility(View.GONE);


                } catch (Exception e) {
                    Toast.makeText(this, R.string.mesg_somethingWentWrong, Toast.LENGTH_SHORT).show();

                }
            }
        }

        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // Unlike the send path, the extras are not checked first. A failure shows a
                // message, and the connection state is left unchanged.
                DeviceInfo remoteDevice = new DeviceInfo(data.getStringExtra("extraDeviceId"));
                final DatabaseHelper deviceDatabase = AppUtils.getDatabase(this);
                deviceDatabase.publish(deviceDatabase.getReadableDatabase(), remoteDevice);

                DeviceInfo.DeviceConnection connection = new DeviceInfo.DeviceConnection(remoteDevice.deviceId,
                        data.getStringExtra("extraConnectionAdapter"));
                final DatabaseHelper connectionDatabase = AppUtils.getDatabase(this);
                connectionDatabase.publish(connectionDatabase.getReadableDatabase(), connection);

                connected = true;
                connectFrame.setVisibility(View.VISIBLE);
                actionsContainer.setVisibility(View.GONE);
                connectedDevice = remoteDevice;
                connectedConnection = connection;

                // Only the receive path notifies the registered task listener, and only if one has
                // been set.
                if (taskListener != null)
                    taskListener.onDeviceConnected(remoteDevice, connection);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.mesg_somethingWentWrong, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Retitles the trust zone menu item: a started status offers to turn it off, anything else
     * offers to turn it on. A missing extra counts as started.
     */
    public class TrustZoneStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.sollenix.TrebleShot.transaction.action.TRUSTZONE_STATUS".equals(intent.getAction())) {
                if (trustZoneItem != null)
                    trustZoneItem.setTitle(intent.getBooleanExtra("extraStatusStarted", true)
                            ? R.string.butn_turnTrustZoneOff : R.string.butn_turnTrustZoneOn);
            }
        }
    }

    /**
     * Of its three registered actions, only an AP state change does anything. It creates
     * hotspotManager on first use and logs whether the hotspot is enabled.
     */
    public class WifiApStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("wifistatijdmdn", "onReceive: " + intent.getAction());
            if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
                if (hotspotManager == null) {
                    hotspotManager = new HotspotManager(new HotspotCallback(HomeActivity.this), null);
                }
                Log.e("hotsptijdjfkf", "onstatus hospost: " + hotspotManager.connectionUtils.hotspotUtils.isEnabled());
            }


        }
    }


    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then finishes a running selection. Only after that does
        // the exit dialog appear.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else if (actionMode.hasSelection(actionModeHolder)) {
            actionMode.finish(actionModeHolder);
        } else {

            final long currentTimeMillis = System.currentTimeMillis();
            // The exit dialog is inflated fresh each time back reaches this branch.
            Dialog exitDialog = new Dialog(this, R.style.traparentdialog);
            View exitDialogView = LayoutInflater.from(this).inflate(R.layout.exitdialog, null);
            exitDialog.setContentView(exitDialogView);
            exitDialog.show();
            TextView yes = exitDialogView.findViewById(R.id.yes);
            TextView no = exitDialogView.findViewById(R.id.no);
            TextView rate = exitDialogView.findViewById(R.id.rate);
            NativeAdLayout fbNativeAdLayout = exitDialogView.findViewById(R.id.fb_container);
            // The ad is bound only when one has loaded. unregisterView first detaches it from any
            // earlier views, so it can be bound to this dialog's layout.
            if (AdManager.nativeAd != null && AdManager.nativeAd.isAdLoaded()) {
                AdManager.nativeAd.unregisterView();

                AdManager.nativeAdLayout = fbNativeAdLayout;

                LayoutInflater inflater = LayoutInflater.from(AdManager.nativeAdLayout.getContext());
                AdManager.adView = (LinearLayout) inflater.inflate(R.layout.new_native_ad_container, AdManager.nativeAdLayout, false);
                AdManager.nativeAdLayout.addView(AdManager.adView);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = AdManager.adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(fbNativeAdLayout.getContext(), AdManager.nativeAd, AdManager.nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                MediaView nativeAdIcon = AdManager.adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = AdManager.adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = AdManager.adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = AdManager.adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = AdManager.adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = AdManager.adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = AdManager.adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(AdManager.nativeAd.getAdvertiserName());
                nativeAdBody.setText(AdManager.nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(AdManager.nativeAd.getAdSocialContext());
                nativeAdCallToAction.setVisibility(AdManager.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(AdManager.nativeAd.getAdCallToAction());
                sponsoredLabel.setText(AdManager.nativeAd.getSponsoredTranslation());

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.

                AdManager.nativeAd.registerViewForInteraction(
                        AdManager.adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
                // Counts each time a loaded ad is bound to an exit dialog.
                AdManager.adShowCount++;
            }
            // A new ad is requested whenever the count is even, including 0. Counts 0 and 2 reload
            // and count 1 does not. If no ad ever loads, the count stays at 0 and every back press
            // requests one.
            if (AdManager.adShowCount % 2 == 0)
                AdManager.loadNativeAd(HomeActivity.this);
            // Yes gets only the activity, while No and Rate also get this dialog instance.
            yes.setOnClickListener(new ExitClickListener(this));
            no.setOnClickListener(new DismissClickListener(this, exitDialog));
            rate.setOnClickListener(new RateClickListener(this, exitDialog));
        }

    }
}
