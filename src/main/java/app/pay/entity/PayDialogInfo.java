package app.pay.entity;

/**
 * What a payment dialog shows.
 */
public class PayDialogInfo {
}
