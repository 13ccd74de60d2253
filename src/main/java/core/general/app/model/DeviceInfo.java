/*
 * Plain data holders: DeviceInfo carries a device's id, nickname and version, and DeviceConnection
 * pairs a device id with the adapter it was reached over, the same fields as the two database
 * tables.
 */
package core.general.app.model;

public class DeviceInfo {
    public String deviceId;
    public String nickname;
    public String versionName;
    public int versionNumber;

    public DeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    public static class DeviceConnection {
        public String deviceId;
        public String adapterName;

        public DeviceConnection(String deviceId, String adapterName) {
            this.deviceId = deviceId;
            this.adapterName = adapterName;
        }
    }
}
