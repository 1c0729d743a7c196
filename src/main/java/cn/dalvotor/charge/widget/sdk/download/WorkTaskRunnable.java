package cn.dalvotor.charge.widget.sdk.download;

/**
 * Runs one queued task on the executor and then takes it off its queue.
 */
class WorkTaskRunnable implements Runnable {
	private final WorkTaskQueue queue;
	private final Runnable task;

	WorkTaskRunnable(WorkTaskQueue queue, Runnable task) {
		this.queue = queue;
		this.task = task;
	}

	@Override
	public void run() {
		try {
			task.run();
		} finally {
			queue.remove(task);
		}
	}
}
