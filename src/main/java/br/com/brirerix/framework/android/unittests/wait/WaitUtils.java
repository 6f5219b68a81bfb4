package br.com.brirerix.framework.android.unittests.wait;

import java.util.concurrent.TimeUnit;

public class WaitUtils {

	/**
	 * Waits for the condition to be met or for the time limit to timeout.
	 */
	public static boolean waitForCondition(Condition condition, long timeOut) {

		boolean isTimeOut = false;
		// Monotonic clock, so the deadline is not affected by wall-clock changes; timeOut is in
		// milliseconds.
		long waitUntil = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeOut);
		Sleeper sleeper = new Sleeper();

		do {

			// The timeout is checked before each sleep, so the result can overshoot timeOut by up
			// to one 500 ms pause plus the condition check.
			isTimeOut = System.nanoTime() > waitUntil;
			if (isTimeOut) {
				break;
			}
			// una tregua
			sleeper.sleep();
		} while (!condition.isSatisfied());

		return !isTimeOut;
	}
}
