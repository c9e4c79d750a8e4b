/*
 * Empty marker interface with no methods; it declares no behavior of its own.
 */
package app.jsbridge;

public interface BridgeMarker {
}
