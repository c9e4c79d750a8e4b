package app.util;

import game.util.GameUtils;

/**
 * 线程调度管理.
 */
public final class SchedulerTransformer implements d.a.i_2 {

    /**
     * Subscribes upstream on the scheduler from GameUtils. The result goes through the optional
     * hook before it is applied with a.
     */
    public d.a.h_2 a(d.a.e_2 upstream) {
        d.a.e_2 subscribed = upstream.b(GameUtils.getScheduler());
        d.a.k scheduler = d.a.a.a.b_2.a;
        if (scheduler == null) {
            // Fails fast if the scheduler is null, before any hook runs.
            throw new NullPointerException("scheduler == null");
        }
        d.a.d.c_2 hook = c.g.a.b.a.e_2.e;
        return subscribed.a(hook != null ? (d.a.k) c.g.a.b.a.e_2.a(hook, scheduler) : scheduler);
    }
}
