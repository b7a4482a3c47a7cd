// Stand-in for CraftBukkit's scheduler (the host's class): runs each task once after its delay in
// ticks of 50 ms, on one background thread.
package org.bukkit.craftbukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class CraftScheduler implements BukkitScheduler {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Server thread");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        executor.schedule(task, Math.max(0, delay) * 50, TimeUnit.MILLISECONDS);
    }
}
