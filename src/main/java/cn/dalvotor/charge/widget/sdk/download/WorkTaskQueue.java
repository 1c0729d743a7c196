/*
 * Queue of runnables where each add stores the task and submits a WorkTaskRunnable, wrapping it
 * and this queue, to the owning ThreadManager's pool.
 */
package cn.dalvotor.charge.widget.sdk.download;

import java.util.concurrent.ConcurrentLinkedQueue;

import cn.dalvotor.charge.widget.sdk.util.Logger;

class WorkTaskQueue extends ConcurrentLinkedQueue {

	private static final long	serialVersionUID	= 1L;
	/** 线程管理者 */
	final ThreadManager				threadManager;

	WorkTaskQueue(ThreadManager threadManager) {
		super();
		this.threadManager = threadManager;
	}

	@Override
	public boolean add(Object runnable) {
		// The raw override casts, so adding a non-Runnable throws ClassCastException.
		return add((Runnable) runnable);
	}

	public boolean add(Runnable iorunnable) {
		super.add(iorunnable);
		Logger.log("网络任务队列的个数--> " + size());
		if (size() >= 1)// 还有任务没有处理
			threadManager.executor.execute(new WorkTaskRunnable(this, iorunnable));
		return true;
	}
}
