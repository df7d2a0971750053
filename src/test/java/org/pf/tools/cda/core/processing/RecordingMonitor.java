/*
 * Implements IProgressMonitor for tests by asserting the call order: one start, then strictly
 * rising showProgress counts within max, then termination. It answers false to one chosen
 * showProgress call so that a search can be cancelled at a known step. The public volatile
 * counters are written by the searching thread and read by the test thread afterwards.
 */
package org.pf.tools.cda.core.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Test monitor: checks the progress protocol and answers false from the given call on.
 */
public class RecordingMonitor implements IProgressMonitor {
	private final int max;
	private final int cancelAt;
	public volatile int starts = 0;
	public volatile int calls = 0;
	public volatile int terminations = 0;
	/** The last progress count shown. */
	public volatile int last = 0;

	/**
	 * @param max the maximum the counts must stay within
	 * @param cancelAt the number of the showProgress call that answers false; 0 for never
	 */
	public RecordingMonitor(int max, int cancelAt) {
		this.max = max;
		this.cancelAt = cancelAt;
	}

	@Override
	public void startProgressMonitor() {
		// Start must come before any progress or termination call.
		assertEquals("start before anything else", 0, calls + terminations);
		starts++;
	}

	@Override
	public boolean showProgress(int progress, Object[] info) {
		assertEquals(1, starts);
		assertEquals(0, terminations);
		// Counts are absolute totals, so repeating the previous count fails just as a smaller one
		// does.
		assertTrue("absolute, rising and within the maximum", progress > last && progress <= max);
		assertNotNull(info[0]);
		last = progress;
		calls++;
		// With cancelAt 0 this is always true, because calls is at least 1 at this point.
		return calls != cancelAt;
	}

	@Override
	public void terminateProgressMonitor() {
		terminations++;
	}
}
