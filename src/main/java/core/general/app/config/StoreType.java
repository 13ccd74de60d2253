/*
 * Two store types: googlePlay and a catch-all unknown.
 */
package core.general.app.config;

public enum StoreType {
    googlePlay,
    unknown
}
