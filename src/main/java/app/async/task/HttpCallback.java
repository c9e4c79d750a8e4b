package app.async.task;

/**
 * Receiver of an SDK HTTP request's outcome (DataLoader is the one kind).
 */
public interface HttpCallback {
}
