/*
 * Creates fixed-size thread pools for the f_2 factory; b is the single-thread case.
 */
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

 final class i_2 implements f_2 {

    i_2(g_2 ignored) {

    }

    @Override
    public final ExecutorService a(int threadCount, ThreadFactory threadFactory, int option) {
        // Core and maximum size are equal and the queue is unbounded, so extra tasks wait instead
        // of adding threads; the option argument is ignored.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(threadCount, threadCount, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        // Lets even core threads exit after 60 idle seconds.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    @Override
    public final ExecutorService b(ThreadFactory threadFactory, int option) {
        return a(1, threadFactory, option);
    }
}
