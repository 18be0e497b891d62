/*
 * Shares one single-thread executor across the SDK, made when the class loads; a task that blocks
 * holds up every task given after it.
 */
package cn.draritro.sdk.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One worker thread: the tasks run in the order they are given.
 */
public class ThreadPool {
	private static final ThreadPool instance = new ThreadPool();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static ThreadPool getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}
