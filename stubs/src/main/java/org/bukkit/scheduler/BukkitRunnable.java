// Stand-in for the server API.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private long delay;
    private long period;
    private boolean cancelled;

    public void runTaskLater(JavaPlugin plugin, long delay) { runTaskTimer(plugin, delay, 0); }

    /**
     * A period of 0 runs the task once here, whereas Bukkit repeats it every tick.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.delay = Math.max(1, delay);
        this.period = period;
        plugin.getServer().schedule(this);
    }

    public void cancel() { cancelled = true; }

    /** True once done. */
    public boolean tick() {
        if (!cancelled && --delay == 0) {
            run();
            delay = period;
        }
        return cancelled || delay == 0;
    }
}
