/*
 * Static helpers built on the default shared preferences, the package manager and the network
 * interfaces. getLocalDevice assembles this device's DeviceInfo from a persisted random id, a
 * saved nickname and the installed package version. The update check and the changelog marker both
 * call it, so each of them rereads preferences and package info. The remaining helpers open a new
 * DatabaseHelper on every call, pick a non-loopback IPv4 address, and launch a mail chooser or a
 * service.
 */
package core.general.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.sollenix.mokalne.R;

import core.general.app.config.StoreType;
import core.general.app.database.DatabaseHelper;
import core.general.app.model.DeviceInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

public class AppUtils {
    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static DatabaseHelper getDatabase(Context context) {
        // Every call builds a new helper; nothing is cached here.
        return new DatabaseHelper(context);
    }

    public static StoreType getBuildFlavor() {
        // Always returns unknown, whatever the build is.
        return StoreType.unknown;
    }

    public static DeviceInfo getLocalDevice(Context context) {
        SharedPreferences preferences = getDefaultPreferences(context);
        String deviceId = preferences.getString("device_uid", null);

        // The first call generates a random UUID and stores it, so every later call returns the
        // same id. apply() writes to disk in the background but updates the in-memory preferences
        // at once, so an immediate second call already sees the id.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_uid", deviceId).apply();
        }

        DeviceInfo device = new DeviceInfo(deviceId);
        // Falls back to Build.MODEL while no device_name has been saved.
        device.nickname = preferences.getString("device_name", Build.MODEL);

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            device.versionName = packageInfo.versionName;
            device.versionNumber = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return device;
    }

    public static String getLocalAddress() {
        try {
            // Returns the first IPv4 address that is not loopback, in the order the interfaces are
            // enumerated; IPv6 addresses are skipped. If none is found, or a SocketException
            // occurs, it falls back to 127.0.0.1.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses()))
                    if (address instanceof Inet4Address && !address.isLoopbackAddress())
                        return address.getHostAddress();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return "127.0.0.1";
    }

    /** Update check: "availableVersion" names another version than this one. */
    public static boolean isNewVersionAvailable(Context context) {
        // Plain string comparison against versionName. With "2.0" stored and a local "1.0" the
        // result is true, and with "1.0" stored it is false. A missing key always gives false.
        String availableVersion = getDefaultPreferences(context).getString("availableVersion", null);
        return availableVersion != null && !availableVersion.equals(getLocalDevice(context).versionName);
    }

    public static void markChangelogSeen(Context context) {
        // Stores versionCode, not versionName, under changelog_seen_version.
        getDefaultPreferences(context).edit()
                .putInt("changelog_seen_version", getLocalDevice(context).versionNumber).apply();
    }

    public static void startFeedbackActivity(Activity activity) {
        // A chooser over ACTION_SENDTO with a bare mailto: URI, so only apps that handle mailto
        // are offered and no recipient is filled in.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
                activity.getString(R.string.text_feedback)));
    }

    public static void startService(Context context, Intent intent) {
        // Hands the intent straight to Context.startService, whatever the API level.
        context.startService(intent);
    }
}
