package core.general.app.network;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

import core.general.app.util.HotspotCallback;

/** Wi-Fi and hotspot state for the main screen, on the system's WifiManager. */
public class HotspotManager {
    public final ConnectionUtils connectionUtils;

    public HotspotManager(HotspotCallback callback, Handler handler) {
        connectionUtils = new ConnectionUtils(callback.context);
    }

    public static class ConnectionUtils {
        public final WifiManager wifiManager;
        public final HotspotUtils hotspotUtils;

        public ConnectionUtils(Context context) {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            hotspotUtils = new HotspotUtils(wifiManager);
        }
    }

    public static class HotspotUtils {
        private final WifiManager wifiManager;

        public HotspotUtils(WifiManager wifiManager) {
            this.wifiManager = wifiManager;
        }

        /** Whether this device's hotspot is on; the system answers this only to reflection. */
        public boolean isEnabled() {
            try {
                return (Boolean) WifiManager.class.getMethod("isWifiApEnabled").invoke(wifiManager);
            } catch (Exception e) {
                return false;
            }
        }
    }
}
