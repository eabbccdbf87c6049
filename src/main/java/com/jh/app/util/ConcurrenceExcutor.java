package com.jh.app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs BaseTasks on a fixed number of worker threads, in the order they are added.
 */
public class ConcurrenceExcutor {
	private static ConcurrenceExcutor instance;
	private final ExecutorService pool;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** Tasks queued or running. */
	private final Set<BaseTask> tasks = Collections.synchronizedSet(new HashSet<BaseTask>());

	public ConcurrenceExcutor(int threads) {
		pool = Executors.newFixedThreadPool(threads);
	}

	public static synchronized ConcurrenceExcutor getInstance() {
		if (instance == null) {
			// Four workers; a fifth task waits until one of them is free.
			instance = new ConcurrenceExcutor(4);
		}
		return instance;
	}

	public void addTask(final BaseTask task) {
		// Recorded before prepareTask and execute, so executeTaskIfNotExist sees the task from the
		// moment it is accepted.
		tasks.add(task);
		task.prepareTask();
		pool.execute(() -> {
			Exception error = null;
			try {
				task.doTask();
			} catch (Exception e) {
				error = e;
			}
			// Removed before the result is posted, so the same task may be added again while
			// success or fail waits on the main thread.
			tasks.remove(task);
			final Exception failure = error;
			mainHandler.post(() -> {
				if (failure == null) {
					task.success();
				} else {
					task.fail(failure.getMessage());
				}
			});
		});
	}

	public void appendTask(BaseTask task) {
		addTask(task);
	}

	/**
	 * Skips a task instance that is already queued or running.
	 */
	public synchronized void executeTaskIfNotExist(BaseTask task) {
		// BaseTask keeps Object's equals, so this matches only the same instance unless a subclass
		// overrides equals.
		if (!tasks.contains(task)) {
			addTask(task);
		}
	}
}
