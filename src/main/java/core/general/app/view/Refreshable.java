/*
 * Single-method contract for anything that can reload its content on demand.
 */
package core.general.app.view;

public interface Refreshable {
    void refresh();
}
