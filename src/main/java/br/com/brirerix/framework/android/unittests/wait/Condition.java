package br.com.brirerix.framework.android.unittests.wait;

/**
 * Polled by WaitUtils until it holds or time runs out.
 */
public interface Condition {
	
	/**
	 * Returns true if the envisioned scenario is met, false otherwise.
	 */
	boolean isSatisfied();
}
