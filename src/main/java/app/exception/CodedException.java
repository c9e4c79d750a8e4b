/*
 * Unchecked exception that carries an integer code along with either a message or a wrapped cause;
 * the code is fixed at construction.
 */
package app.exception;

public class CodedException extends RuntimeException {

    public final int code;

    public CodedException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public void setDescription(String detailMessage) {
    }

    public CodedException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
