/*
 * Runs background tasks on one shared fixed-size pool, held by a singleton that is created lazily
 * under a lock.
 */
package com.stone.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class AppThreadManager {
    private static AppThreadManager instance;
    /**
     * Sized to the processor count plus one, so 8 cores give 9 threads; further tasks wait in the
     * queue until a thread is free.
     */
    private final ExecutorService mExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

    public static synchronized AppThreadManager getInstance() {
        if (instance == null)
            instance = new AppThreadManager();
        return instance;
    }

    /**
     * 在线程池中执行任务
     */
    public void start(Runnable runnable) {
        mExecutorService.execute(runnable);
    }
}
