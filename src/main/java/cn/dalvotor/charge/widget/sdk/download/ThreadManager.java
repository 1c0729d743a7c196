/*
 * Lazily created, process-wide singleton that runs submitted runnables on a cached thread pool and
 * also owns a timer and a work queue.
 */
package cn.dalvotor.charge.widget.sdk.download;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {

	private static ThreadManager instance;

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized ThreadManager getInstance() {
		if (instance == null) {
			instance = new ThreadManager();
		}
		return instance;
	}

	/** 网络任务用到的线程池 */
	ExecutorService executor = Executors.newCachedThreadPool();
	/** 定时器 */
	private Timer timer = new Timer();
	/** 网络队列 */
	private WorkTaskQueue taskQueue = new WorkTaskQueue(this);

	private ThreadManager() {

	}

	public void execute(Runnable runnable) {
		// A null runnable is silently ignored.
		if (runnable != null)
			executor.execute(runnable);
	}
}
