/*
 * Runs a subclass's work on its own thread: onStart once, then onRun repeatedly until a stop is
 * requested or onRun is interrupted, then onFinish. Other threads stop it through a volatile flag
 * that is checked between onRun calls; interruptRequest also interrupts the thread so a blocking
 * wait ends early.
 */
package corelib.thread;

public abstract class AbsThread extends Thread {

	private volatile boolean stopRequest_ = false;
	private volatile Thread currentThread_ = null;

	protected abstract void onFinish() throws InterruptedException;

	protected abstract void onRun() throws InterruptedException;

	protected abstract void onStart() throws InterruptedException;

	public void stopRequest() {
		stopRequest_ = true;
	}

	public void interruptRequest() {
		stopRequest_ = true;
		this.interrupt();
	}

	@Override
	public void run() {
		currentThread_ = Thread.currentThread();

		try {
			onStart();
		} catch (InterruptedException e) {
			// Restores the interrupt status that catching cleared and skips the loop; onFinish
			// still runs.
			currentThread_.interrupt();
			stopRequest_ = true;
		}

		while (!stopRequest_) {
			try {
				onRun();
			} catch (InterruptedException e) {
				currentThread_.interrupt();
				break;
			}
		}

		try {
			onFinish();
		} catch (InterruptedException e) {
			currentThread_.interrupt();
		}

		// Clears the flag after onFinish returns.
		stopRequest_ = false;
	}
}
