package app.pay.model;

/**
 * Empty placeholder passed as the second constructor argument of DefaultRequestInfo.
 */
public class EmptyInfo {
    // This class currently does not define any fields or methods.
}
