/*
 * Wraps the system WifiManager, taken from the application context of the callback's context, to
 * ask whether the Wi-Fi hotspot is on.
 */
package core.general.app.network;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

import core.general.app.util.HotspotCallback;

public class HotspotManager {
    public final ConnectionUtils connectionUtils;

    public HotspotManager(HotspotCallback callback, Handler handler) {
        connectionUtils = new ConnectionUtils((WifiManager) callback.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    }

    public static class ConnectionUtils {
        public final WifiManager wifiManager;
        public final HotspotUtils hotspotUtils = new HotspotUtils();

        public ConnectionUtils(WifiManager wifiManager) {
            this.wifiManager = wifiManager;
        }

        public class HotspotUtils {
            // A hidden API, reached through reflection.
            public boolean isEnabled() {
                try {
                    // The result is cast to Boolean and unboxed; any failure, such as the method
                    // missing on this Android version or the call being refused, reads as not
                    // enabled.
                    return (Boolean) WifiManager.class.getMethod("isWifiApEnabled").invoke(wifiManager);
                } catch (Exception e) {
                    return false;
                }
            }
        }
    }
}
