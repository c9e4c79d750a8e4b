package app.reward;

/**
 * Event that carries the absolute time, in milliseconds, at which a countdown ends.
 */
public class CountdownEvent {

    public long endTime;
    public CountdownEvent(long endTime) {
        this.endTime = endTime;
    }
}
