package app.pay.entity;

/**
 * A payment request, sent and cancelled through RequestDispatcher.
 */
public class PayRequest {
}
