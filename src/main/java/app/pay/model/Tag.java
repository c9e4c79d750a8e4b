package app.pay.model;

/**
 * Marker type passed along with a dispatched request; it declares no members.
 */
public interface Tag {
    // This interface does not define any methods or constants.
}
