/*
 * Wraps a unit of background work as a Callable: call runs performTask, then tells every
 * registered listener whether the work returned or was interrupted. An interrupt yields false and
 * a cancel notice; any other exception leaves call with no notice sent.
 */
package hgb.gui.util.waittask;

import java.util.Vector;
import java.util.concurrent.Callable;

public abstract class WaitTask implements Callable<Boolean> {

	private Vector<WaitTaskListener> waitTaskListeners = new Vector<WaitTaskListener>();

	public final void addWaitTaskListener(WaitTaskListener l) {
		if (!this.waitTaskListeners.contains(l)) {
			this.waitTaskListeners.add(l);
		}
	}

	public final void removeWaitTaskListener(WaitTaskListener l) {
		this.waitTaskListeners.remove(l);
	}

	private final void taskCompleted() {
		WaitTaskEvent ev = new WaitTaskEvent(this);
		// Dispatch iterates a copy, so a listener may remove itself inside its callback without
		// disturbing the loop.
		Vector<WaitTaskListener> temp = (Vector<WaitTaskListener>)this.waitTaskListeners.clone();
		for (WaitTaskListener l : temp) {
			l.taskCompleted(ev);
		}
	}

	private final void taskCanceled() {
		WaitTaskEvent ev = new WaitTaskEvent(this);
		Vector<WaitTaskListener> temp = (Vector<WaitTaskListener>)this.waitTaskListeners.clone();
		for (WaitTaskListener l : temp) {
			l.taskCanceled(ev);
		}
	}

	protected abstract Boolean performTask() throws InterruptedException;

	@Override
	public Boolean call() throws Exception {
		Boolean ret;
		try {
			ret = performTask();
			this.taskCompleted();
		} catch (InterruptedException e) {
			this.taskCanceled();
			ret = false;
		}
		return ret;
	}
}
