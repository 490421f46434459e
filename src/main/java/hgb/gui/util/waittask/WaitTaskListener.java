/*
 * Callbacks a WaitTask fires after its work returns or is interrupted.
 */
package hgb.gui.util.waittask;

import java.util.EventListener;

public interface WaitTaskListener extends EventListener {

	public void taskCompleted(WaitTaskEvent ev);

	public void taskCanceled(WaitTaskEvent ev);
}
