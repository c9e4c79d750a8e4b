package app.pay.entity;

/**
 * Error reported for a payment request.
 */
public class ApiError {
}
