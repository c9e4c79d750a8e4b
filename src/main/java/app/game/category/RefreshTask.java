/*
 * Wraps the adapter's last-played refresh in a Runnable so it can be queued and run later.
 */
package app.game.category;

public final class RefreshTask implements Runnable {
    public final GameClassifyAdapter owner;

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.refreshLastPlayed();
    }

    public RefreshTask(GameClassifyAdapter owner) {
        this.owner = owner;
    }
}
