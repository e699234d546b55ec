/*
 * Holds one process-wide fixed thread pool, created when the class loads, that runs submitted
 * Runnables.
 */
package org.lanvebex.haishen.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局线程池，执行网络请求等后台任务
 */
public class ThreadPoolManager {

	private static ThreadPoolManager instance = new ThreadPoolManager();
	private ExecutorService service;

	private ThreadPoolManager() {
		int num = Runtime.getRuntime().availableProcessors();
		// The pool has twice the core count plus one threads, so 4 cores give 9. Further tasks
		// wait in the pool's queue.
		service = Executors.newFixedThreadPool(num * 2 + 1);
	}

	public static ThreadPoolManager getInstance() {
		return instance;
	}

	public void addTask(Runnable runnable) {
		service.execute(runnable);
	}
}
