package core.general.app.base;

/** A page of the main screen that can be the selection provider. */
public interface SharingPage {
}
