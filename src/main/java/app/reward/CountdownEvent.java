package app.reward;

/**
 * Event that carries one countdown duration in milliseconds.
 */
public class CountdownEvent {

    public long durationMillis;
    public CountdownEvent(long durationMillis) {
        this.durationMillis = durationMillis;
    }
}
