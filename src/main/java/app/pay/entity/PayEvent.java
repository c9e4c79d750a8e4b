package app.pay.entity;

/**
 * Outcome of a payment, handed to PayResultListener.
 */
public class PayEvent {
}
