/*
 * Tracks the entries and bytes a deletion pass has handled against a target, with a cancel flag
 * that the passes poll; subclasses receive time estimates through onEstimate.
 */
package com.bribelor.ttqg.base.cache.disk;

public class Progress {
	boolean estimating;
	long startTime;
	int count;
	long totalSize;
	boolean cancelled;
	int targetCount = -1;
	long targetSize = -1;

	public final boolean isCancelled() {
		return cancelled;
	}

	public void markStart() {
		this.startTime = System.currentTimeMillis();
	}

	public final void setTarget(int count, long totalSize) {
		if (this.targetCount < count) {
			this.targetCount = count;
			this.targetSize = totalSize;
		}
	}

	public final void addProgress(int count, long totalSize) {
		this.count += count;
		this.totalSize += totalSize;
		updateEstimate();
	}

	private void updateEstimate() {
		if (estimating && !cancelled) {
			// Remaining ms = elapsed * (target - done) / done: 4,000 ms for 40 of 100 gives 6,000,
			// and a count at or past the target gives -1.
			onEstimate(targetCount > count ? (System.currentTimeMillis() - startTime) * (targetCount - count) / count : -1);
		}
	}

	protected void onEstimate(long estimatedMs) {
	}

	public void finish() {
		// Reports 0 ms remaining whether or not estimating is set.
		onEstimate(0);
	}

}
