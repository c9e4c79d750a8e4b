/*
 * Unchecked exception carrying a code, a message and any payload. getMessage returns the stored
 * field, because no message reaches the superclass.
 */
package app.exception;

public class PayloadException extends RuntimeException {
    public Object payload;
    public String message;
    public int code;

    public PayloadException(int code, String message, Object payload) {
        this.code = code;
        this.message = message;
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
