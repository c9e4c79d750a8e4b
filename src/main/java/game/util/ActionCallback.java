package game.util;

/**
 * A deferred action with no argument: dialog buttons, dismiss and ad callbacks.
 */
public interface ActionCallback {
    /**
     * Takes no argument, so any state it needs is read from the implementing object when called.
     */
    void call();
}
