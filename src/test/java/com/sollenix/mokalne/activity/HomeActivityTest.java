/*
 * Robolectric tests that drive HomeActivity end to end: tabs, drawer items, dialogs, changelog and
 * update notices, file selection, web share, and the send and receive connection flows. Helpers
 * cover the common moves. start() stores a fresh activity in the activity field, pick() fires a
 * drawer item and returns the next started activity, and idle() advances the main looper. The
 * service helpers drain Robolectric's queues of started and stopped services. Tests seed the
 * shared preferences before start(), rely on HomeActivity's static state, and open real loopback
 * sockets.
 */
package com.sollenix.mokalne.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.*;
import android.view.*;
import android.widget.*;

import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sollenix.mokalne.R;
import com.sollenix.mokalne.service.*;

import core.general.app.ads.AdManager;
import core.general.app.base.SharingFragment;
import core.general.app.database.DatabaseHelper;
import core.general.app.model.DeviceInfo;
import core.general.app.util.AppUtils;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads the same default preferences file the app uses, so edits made here are what start()
     * sees.
     */
    SharedPreferences preferences = AppUtils.getDefaultPreferences(app);
    HomeActivity activity;

    @Before
    public void disconnected() {
        // connected is static on HomeActivity, so without this reset a value set by one test could
        // leak into the next.
        HomeActivity.connected = false;
    }

    HomeActivity start() {
        // setup() takes the activity through create, start, resume and visible. Each call replaces
        // the activity field, so every helper reads the newest screen.
        return activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static void idle(long millis) {
        // Runs the main-looper tasks that fall due within the given time; idle(0) runs only the
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    MenuItem item(int id) {
        return activity.navigationView.getMenu().findItem(id);
    }

    Intent pick(int id) {
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.navigationView.getMenu().performIdentifierAction(id, 0);
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);
        // Gives null when the item started no activity, as with the survey item, which only opens
        // a dialog.
        return shadowOf(activity).getNextStartedActivity();
    }

    Intent lastStartedService() {
        Intent last = null, next;
        // Drains the whole queue and keeps the last entry, so services started earlier, for
        // example during setup, don't hide the one just requested.
        while ((next = shadowOf(app).getNextStartedService()) != null)
            last = next;
        return last;
    }

    int stoppedServices() {
        int count = 0;
        // Counts the stop queue and empties it, so a second call counts only the stops made since.
        while (shadowOf(app).getNextStoppedService() != null)
            count++;
        return count;
    }

    static void click(int button) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs any work the click posted to the looper before the test goes on.
        idle(0);
    }

    View header(int id) {
        return activity.navigationView.getHeaderView(0).findViewById(id);
    }

    static View page(Class<? extends Activity> screen) {
        // Builds the given screen fresh and returns the root view of its content.
        return ((ViewGroup) Robolectric.setupActivity(screen).findViewById(android.R.id.content)).getChildAt(0);
    }

    TabLayout.Tab tab(int position) {
        return ((TabLayout) activity.findViewById(R.id.activity_content_sharing_tab_layout)).getTabAt(position);
    }

    ListView provider() {
        // Reads whichever page HomeActivity's static holder points at now; the cast assumes that
        // page is a SharingFragment.
        return ((SharingFragment) HomeActivity.actionModeHolder.provider).content;
    }

    void publish(String deviceId) {
        DatabaseHelper database = AppUtils.getDatabase(app);
        // Writes a device row straight into the app database, without going through the UI.
        database.publish(database.getWritableDatabase(), new DeviceInfo(deviceId));
    }

    static Intent result(Activity screen) throws Exception {
        // Polls up to 100 times, 50 ms apart (about 5 s in all). Each pass runs the due looper
        // tasks, and the sleep lets other threads finish their work before the screen's result is
        // read.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++, Thread.sleep(50))
            idle(0);
        return shadowOf(screen).getResultIntent();
    }

    Intent request(View frame) {
        frame.performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void mainScreenOpensOnHome() {
        start();
        String titles = "";
        // Appends a space after every title, which is why the expected string ends with one.
        for (int i = 0; i < 6; i++)
            titles += tab(i).getText() + " ";

        assertEquals("Transfer Home Devices History About Files ", titles);
        // Home is the second tab, index 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.activity_content_sharing_view_pager)).getCurrentItem());
        assertTrue(activity.sendFrame.isShown() && activity.receiveFrame.isShown());
        // No device_name has been saved, so the name comes from Build.MODEL, which Robolectric
        // reports as robolectric.
        assertEquals("robolectric", text(header(R.id.header_default_device_name_text)));
        assertEquals("1.0", text(header(R.id.header_default_device_version_text)));
        assertNotNull(((ImageView) header(R.id.layout_profile_picture_image_default)).getDrawable());
        assertFalse(item(R.id.menu_activity_main_donate).isVisible());
        assertTrue(item(R.id.menu_activity_main_dev_survey).isVisible());
    }

    @Test
    @Config(qualifiers = "fr")
    public void surveyHiddenOutsideEnglish() {
        start();
        assertFalse(item(R.id.menu_activity_main_dev_survey).isVisible());
    }

    @Test
    public void changelogPromptOnlyAfterUpdate() {
        start();
        assertNull(ShadowDialog.getLatestDialog());

        // Zeroing both stored versions makes the installed version look unseen, so the next start
        // prompts.
        preferences.edit().putInt("previously_migrated_version", 0).putInt("changelog_seen_version", 0).apply();
        start();
        click(Dialog.BUTTON_POSITIVE);
        // The third start below shows no dialog, so this launch must also have recorded the
        // version as seen.
        assertEquals(".activity.ChangelogActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());

        // Clears the latest dialog Robolectric remembers, so the null check sees only what the
        // third start shows.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newVersionNotice() {
        // "1.0" equals the local versionName, so the title stays plain; "2.0" differs and changes
        // it.
        preferences.edit().putString("availableVersion", "1.0").apply();
        start();
        assertEquals("About", item(R.id.menu_activity_main_about).getTitle());
        preferences.edit().putString("availableVersion", "2.0").apply();
        start();
        assertEquals("New version available", item(R.id.menu_activity_main_about).getTitle());
    }

    @Test
    public void profileEditorSavesNickname() {
        start();
        header(R.id.layout_profile_picture_image_preferred).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit)).setText("Ayla");
        click(Dialog.BUTTON_POSITIVE);
        assertEquals("Ayla", text(header(R.id.header_default_device_name_text)));
    }

    @Test
    public void drawerItems() {
        start();
        String screens = "";
        for (int id : new int[]{R.id.menu_activity_main_manage_devices, R.id.menu_activity_main_about, R.id.menu_activity_main_web_share, R.id.menu_activity_main_preferences})
            screens += pick(id).getComponent().getShortClassName();
        // The four short class names are joined with no separator.
        assertEquals(".activity.ManageDevicesActivity.activity.AboutActivity.activity.WebShareActivity.activity.PreferencesActivity", screens);
        // pick() returns the chooser; the actual share intent sits in its EXTRA_INTENT.
        Intent share = pick(R.id.menu_activity_main_send_application).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.sollenix.mokalne"));
        Intent feedback = pick(R.id.menu_activity_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", feedback.getDataString());

        // The survey item opens a confirmation dialog instead of an activity; accepting it opens
        // the survey link.
        assertNull(pick(R.id.menu_activity_main_dev_survey));
        click(Dialog.BUTTON_POSITIVE);
        assertEquals("https://example.org/survey", shadowOf(activity).getNextStartedActivity().getDataString());

        pick(R.id.menu_activity_trustzone);
        // Runs the service started by the trust-zone item through a full lifecycle, so its effect
        // reaches the menu title.
        Robolectric.buildService(CommunicationService.class, lastStartedService()).create().startCommand(0, 0).destroy();
        idle(0);
        assertEquals("Turn trust zone off", item(R.id.menu_activity_trustzone).getTitle());

        pick(R.id.menu_activity_main_exit);
        assertTrue(activity.isFinishing());
        // Exiting stops three services.
        assertEquals(3, stoppedServices());
    }

    @Test
    public void filesSelectionShowsBarAndBackEndsIt() throws Exception {
        new File(app.getExternalFilesDir(null), "a.txt").createNewFile();
        new File(app.getExternalFilesDir(null), "b.txt").createNewFile();
        start();
        // Index 5 is the Files tab, which lists the two files just created.
        tab(5).select();
        ListView files = provider();
        files.performItemClick(null, 0, 0);
        files.performItemClick(null, 1, 1);

        assertTrue(activity.actionMode.isShown());
        // While a selection runs, the actions container is hidden.
        assertEquals(View.GONE, activity.actionsContainer.getVisibility());
        // Leaving the tab hides the selection bar without ending the selection; coming back shows
        // it again.
        tab(0).select();
        assertFalse(activity.actionMode.isShown());
        tab(5).select();
        assertTrue(activity.actionMode.isShown());

        // Back ends the selection: the bar is hidden, the checks are cleared and the actions
        // container returns.
        activity.onBackPressed();
        assertFalse(activity.actionMode.isShown());
        assertEquals(0, files.getCheckedItemCount());
        assertEquals(View.VISIBLE, activity.actionsContainer.getVisibility());
    }

    @Test
    public void databasePageRefreshesWhenSelected() {
        start();
        publish("peer");
        tab(2).select();
        // Right after the tab is selected the list is still empty; the refresh runs later, and
        // idle(200) lets it run.
        assertEquals(0, provider().getCount());
        idle(200);
        assertEquals("peer", provider().getItemAtPosition(0));
    }

    @Test
    public void backClosesDrawerThenShowsExitDialogWithAd() {
        start();
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // Back with the drawer open only closes the drawer and shows no dialog.
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);

        // adShowCount is static and grows across tests, so the check compares against the value
        // before, not a fixed number.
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
        assertEquals(3, stoppedServices());
    }

    @Test
    public void drawerScreens() {
        // Seeded before the settings screen is built, so the name preference shows it.
        preferences.edit().putString("device_name", "Ayla").apply();
        PreferenceActivity settings = Robolectric.setupActivity(PreferencesActivity.class);
        assertEquals("Ayla", ((EditTextPreference) settings.findPreference("device_name")).getText());
        assertTrue(((CheckBoxPreference) settings.findPreference("show_changelog_dialog")).isChecked());

        assertEquals("1.0: first release.", text(page(ChangelogActivity.class)));
        assertEquals("Mokalne 1.0", ((ListView) page(AboutActivity.class)).getItemAtPosition(0));
        publish("peer");
        assertEquals("peer", ((ListView) page(ManageDevicesActivity.class)).getItemAtPosition(0));
    }

    @Test
    public void webShareServesTheFilesFolder() throws Exception {
        Files.write(new File(app.getExternalFilesDir(null), "a.txt").toPath(), "hello".getBytes());
        start();
        pick(R.id.menu_activity_main_web_share);
        // The shown address ends with port 58732, the same port get() uses.
        assertTrue(text(page(WebShareActivity.class)).endsWith(":58732/"));

        // The get calls below answer only once this service has been created.
        var service = Robolectric.buildService(WorkerService.class, lastStartedService()).create();
        assertTrue(get("").contains("<a href=\"/a.txt\">a.txt</a>"));
        assertEquals("hello", get("a.txt"));
        service.destroy();
    }

    static String get(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:58732/" + path).openStream()) {
            // Decodes the body with the platform default charset.
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void sendWaitsForPeerThenConnects() throws Exception {
        start();
        // Clicking the send frame starts a screen for a result; the test then builds that screen
        // itself from the same intent.
        Intent request = request(activity.sendFrame);
        Activity screen = Robolectric.buildActivity(XconnectionActivity.class, request).setup().get();
        // Built from the last start intent, so its server is there for the socket loop below.
        var service = Robolectric.buildService(CommunicationService.class, lastStartedService()).create();

        Socket socket = null;
        // Retries up to 50 times, 100 ms apart, until the service's server socket is listening.
        for (int i = 0; socket == null && i < 50; i++, Thread.sleep(100))
            try {
                socket = new Socket("127.0.0.1", CommunicationService.SERVER_PORT);
            } catch (IOException notListeningYet) {
            }
        // Sends the command line and then this fake peer's id; the service is expected to answer
        // with the local device id.
        new PrintWriter(socket.getOutputStream(), true).println("MAKE_ACQUAINTANCE\npeer");
        assertEquals(AppUtils.getLocalDevice(app).deviceId, new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
        // Waits for the screen's result before the service is destroyed.
        Intent data = result(screen);
        service.destroy();

        // Hands the result back to the home screen, which should switch to the connect frame and
        // store one connection with adapter lo.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        assertTrue(activity.connectFrame.isShown());
        assertEquals("[lo]", AppUtils.getDatabase(app).read("SELECT adapterName FROM connections").toString());
    }

    static byte[] frame(String text) throws Exception {
        // Draws a 400x400 QR code into a 640x480 YUV 4:2:0 buffer of 640*480*3/2 = 460800 bytes.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        // Only the first 307200 bytes, the luma plane, are written; the chroma bytes stay 0.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // Pixel i sits at x = i % 640 and y = i / 640. Dark modules inside the 400x400 corner
        // become 0, and everything else becomes 255. For example, i = 641 gives x = 1 and y = 1,
        // so its value follows code.get(1, 1).
        for (int i = 0; i < 640 * 480; i++)
            frame[i] = (byte) (i % 640 < 400 && i / 640 < 400 && code.get(i % 640, i / 640) ? 0 : 255);
        return frame;
    }

    @Test
    public void receiveScansPeerThenConnects() throws Exception {
        start();
        Intent request = request(activity.receiveFrame);
        Activity screen = Robolectric.buildActivity(BarcodeScannerActivity.class, request).setup().get();
        // The private camera field is read by reflection, so preview frames can be fed in through
        // its shadow.
        Camera camera = ReflectionHelpers.getField(screen, "camera");

        // The system picks the port and the backlog is 1, bound to loopback. The 5 s timeout makes
        // accept() fail instead of hanging if the scanner never connects.
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            peer.setSoTimeout(5000);
            // A code that is not the expected JSON must be ignored; the next frame carries this
            // peer's deviceId, address and port.
            shadowOf(camera).invokePreviewCallback(frame("not ours"));
            shadowOf(camera).invokePreviewCallback(frame(new JSONObject().put("deviceId", "peer")
                    .put("address", "127.0.0.1").put("port", peer.getLocalPort()).toString()));
            Socket socket = peer.accept();
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // The scanner side opens with the command, then sends the local device id; the peer
            // replies with its own id.
            assertEquals("MAKE_ACQUAINTANCE", reader.readLine());
            assertEquals(AppUtils.getLocalDevice(app).deviceId, reader.readLine());
            new PrintWriter(socket.getOutputStream(), true).println("peer");
            // The result is collected while the peer socket is still open.
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result(screen));
        }
        assertTrue(activity.connectFrame.isShown());
        // The page acting as taskListener lists the new connection as its first row.
        assertEquals("Connected: peer (lo)", ((SharingFragment) activity.taskListener).content.getItemAtPosition(0));
    }

    @Test
    public void disconnectAndDroppedConnection() {
        start();
        // The extras the home screen reads from a connection result: the device id and the adapter
        // name.
        Intent data = new Intent().putExtra("extraDeviceId", "peer").putExtra("extraConnectionAdapter", "lo");
        shadowOf(activity).receiveResult(request(activity.sendFrame), Activity.RESULT_OK, data);
        // Closing asks for confirmation; accepting returns to the send frame and stops one
        // service.
        activity.closeConnectionButton.performClick();
        click(Dialog.BUTTON_POSITIVE);
        assertFalse(activity.connectFrame.isShown());
        assertTrue(activity.sendFrame.isShown());
        assertEquals(1, stoppedServices());

        shadowOf(activity).receiveResult(request(activity.receiveFrame), Activity.RESULT_OK, data);
        // A successful receive result sets the static connected flag.
        assertTrue(HomeActivity.connected);
        // The hotspot-clients broadcast takes the home screen out of the connected view.
        app.sendBroadcast(new Intent(HomeActivity.hotspotClientsAction));
        idle(0);
        assertFalse(activity.connectFrame.isShown());
        activity.onPause();
        // After onPause the receiver for that broadcast is unregistered.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(HomeActivity.hotspotClientsAction)));
    }
}
