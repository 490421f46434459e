/*
 * Event handed to wait-task listeners; WaitTask passes itself as the source.
 */
package hgb.gui.util.waittask;

import java.util.EventObject;

public class WaitTaskEvent extends EventObject {

	private static final long serialVersionUID = 3621521965994469272L;

	public WaitTaskEvent(Object source) {
		super(source);
	}
}
