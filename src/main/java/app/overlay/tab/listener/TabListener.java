/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package app.overlay.tab.listener;

public interface TabListener {
}
