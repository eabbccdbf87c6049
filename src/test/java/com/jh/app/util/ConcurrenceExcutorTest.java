/*
 * Checks ConcurrenceExcutor by recording each task callback together with the thread it ran on,
 * then idling the main looper until the expected steps appear. The tests expect prepare, success
 * and fail on the main thread, and the work step on a worker. The tests also expect a task
 * submitted twice through executeTaskIfNotExist to run only once.
 */
package com.jh.app.util;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.jh.Idle;
import com.jh.exception.JHException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConcurrenceExcutorTest {
	private final List<String> steps = new ArrayList<String>();

	/**
	 * Synchronized because worker and main threads both append. It also lets a test that holds
	 * this object's lock stall a task inside its work step.
	 */
	private synchronized void step(String step) {
		steps.add(step + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " worker"));
	}

	/** One task's steps, in order; other tasks' steps may interleave. */
	private synchronized List<String> stepsOf(String name) {
		List<String> mine = new ArrayList<String>();
		for (String step : steps) {
			if (step.startsWith(name)) {
				mine.add(step);
			}
		}
		return mine;
	}

	private BaseTask task(final String name, final String error) {
		return new BaseTask() {
			public void prepareTask(Void... params) {
				step(name + " prepare");
			}

			public void doTask() throws JHException {
				step(name + " work");
				if (error != null) {
					throw new JHException(error);
				}
			}

			public void success() {
				step(name + " success");
			}

			public void fail(String message) {
				step(name + " fail " + message);
			}
		};
	}

	@Test
	public void preparesThenWorksThenEndsWithSuccessOrTheFailureMessage() throws Exception {
		ConcurrenceExcutor excutor = new ConcurrenceExcutor(2);
		excutor.addTask(task("a", null));
		excutor.appendTask(task("b", "refused"));
		// Six steps in all, three per task; the empty prefix matches every step.
		Idle.until(() -> stepsOf("").size() == 6);
		assertEquals(Arrays.asList("a prepare main", "a work worker", "a success main"), stepsOf("a"));
		assertEquals(Arrays.asList("b prepare main", "b work worker", "b fail refused main"), stepsOf("b"));
	}

	@Test
	public void skipsATaskThatIsAlreadyQueued() throws Exception {
		ConcurrenceExcutor excutor = new ConcurrenceExcutor(1);
		BaseTask task = task("c", null);
		// Holding the lock blocks the worker in step(), so the first submission has not finished
		// when the duplicate is offered.
		synchronized (this) { // c's work step waits
			excutor.executeTaskIfNotExist(task);
			excutor.executeTaskIfNotExist(task);
		}
		Idle.until(() -> stepsOf("c").contains("c success main"));
		// Three steps mean a single run: prepare, work and success, with the second submission
		// skipped.
		assertEquals(3, stepsOf("c").size());
	}
}
