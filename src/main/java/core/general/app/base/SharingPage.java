/*
 * Marker interface with no members, implemented by SharingFragment.
 */
package core.general.app.base;

public interface SharingPage {
}
