/*
 * Lazily created single instance wrapping four fixed worker threads; runnables beyond four wait in
 * the executor's queue.
 */
package com.bradafen.common.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool that runs the HttpRequest runnables off the main thread.
 */
public class DefaultThreadPool {

    private static DefaultThreadPool instance;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    private DefaultThreadPool() {
    }

    /**
     * Synchronized so two threads calling at once cannot create two pools.
     */
    public static synchronized DefaultThreadPool getInstance() {
        if (instance == null) {
            instance = new DefaultThreadPool();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
