package app.graph;

/**
 * Measures the time passed since it was created or last reset, in milliseconds.
 */
public class StepCounter {
	private long start = System.currentTimeMillis();

	public void reset() {
		start = System.currentTimeMillis();
		// A stopped counter stays stopped after a reset, with zero elapsed time.
		if (stoppedAt >= 0) stoppedAt = start;
	}

	/**
	 * Counts stopped time too, unlike getElapsedTime.
	 */
	public long elapsed() {
		return System.currentTimeMillis() - start;
	}

	// stopwatch use (the graph API's Timer): stopped time does not count
	private long stoppedAt = -1;

	public void start() {
		if (stoppedAt >= 0) {
			// Shifts start by the stopped span: stopped at 100 and started at 130 moves start 30
			// later.
			start += System.currentTimeMillis() - stoppedAt;
			stoppedAt = -1;
		}
	}

	public void stop() {
		if (stoppedAt < 0) stoppedAt = System.currentTimeMillis();
	}

	public void toggle() {
		if (isActive()) stop(); else start();
	}

	public boolean isActive() {
		return stoppedAt < 0;
	}

	public boolean isStopped() {
		return stoppedAt >= 0;
	}

	public long getElapsedTime() {
		return (stoppedAt >= 0 ? stoppedAt : System.currentTimeMillis()) - start;
	}

	public String toString() {
		return getElapsedTime() + " ms";
	}
}
