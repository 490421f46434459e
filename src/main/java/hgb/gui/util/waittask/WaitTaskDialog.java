package hgb.gui.util.waittask;

import hgb.gui.HGBaseFrame;
import hgb.gui.ProgressPanel;
import hgb.gui.util.AbstractDialog;
import hgb.lib.HGBaseText;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Dialog offering only Cancel. It runs the task on its own scheduler thread, closes when the task
 * completes and cancels when the task is interrupted.
 */
public class WaitTaskDialog extends AbstractDialog implements WaitTaskListener {

	private static final long DEFAULT_EXECUTION_DELAY = 200L;
	private static final TimeUnit DEFAULT_EXECUTION_DELAY_UNIT = TimeUnit.MILLISECONDS;

	private String informationMsgKey;
	private WaitTask task;
	private FutureTask<Boolean> futuretask;
	private ScheduledExecutorService executor;
	private long executionDelay;
	private TimeUnit executionDelayUnit;
	private ProgressPanel progressBar;

	private HGBaseFrame mainFrame;

	public WaitTaskDialog(HGBaseFrame mainFrame, String titleMsgKey, String informationMsgKey, WaitTask task, boolean resizable) {
		super(mainFrame, titleMsgKey, resizable);
		this.mainFrame = mainFrame;
		// Wrapping the task lets cancel(true) interrupt the worker thread. performTask must answer
		// that interrupt with InterruptedException for the cancel to be reported.
		this.futuretask = new FutureTask<Boolean>(task);
		this.setInformationMsgKey(informationMsgKey);
		task.addWaitTaskListener(this);
		this.setTask(task);
		// A single worker thread, so each dialog runs its one task alone; closing the dialog shuts
		// it down.
		this.executor = Executors.newSingleThreadScheduledExecutor();
		this.setExecutionDelay(WaitTaskDialog.DEFAULT_EXECUTION_DELAY, WaitTaskDialog.DEFAULT_EXECUTION_DELAY_UNIT);
	}

	protected HGBaseFrame getMainFrame() {
		return this.mainFrame;
	}

	protected String getInformationMsgKey() {
		return this.informationMsgKey;
	}

	protected void setInformationMsgKey(String informationMsgKey) {
		this.informationMsgKey = informationMsgKey;
	}

	protected WaitTask getTask() {
		return this.task;
	}

	protected void setTask(WaitTask task) {
		this.task = task;
	}

	protected long getExecutionDelay() {
		return this.executionDelay;
	}

	protected TimeUnit getExecutionDelayUnit() {
		return this.executionDelayUnit;
	}

	protected void setExecutionDelay(long delay, TimeUnit unit) {
		this.executionDelay = delay;
		this.executionDelayUnit = unit;
	}

	@Override
	public void taskCompleted(WaitTaskEvent ev) {
		// Called on the executor thread; the dialog is closed on the Swing event thread.
		SwingUtilities.invokeLater(() -> this.closeDialog(true));
	}

	@Override
	public void taskCanceled(WaitTaskEvent ev) {
		// A cancel started from the dialog comes back here once the interrupted task throws. By
		// then the future is done, so it is not cancelled a second time. Like taskCompleted, it
		// closes the dialog on the Swing event thread.
		SwingUtilities.invokeLater(this::onCancel);
	}

	@Override
	protected JPanel createContentPanel() {
		JPanel pnContent = new JPanel();
		pnContent.setLayout(new BoxLayout(pnContent, BoxLayout.Y_AXIS));

		JPanel pnInformation = this.createContentInformationPanel();
		if (pnInformation != null) {
			pnContent.add(pnInformation);
		}

		JPanel pnProgress = this.createContentProgressPanel();
		if (pnProgress != null) {
			pnContent.add(pnProgress);
		}

		return pnContent;
	}

	protected JPanel createContentInformationPanel() {
		JPanel pnInformation = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnInformation.add(new JLabel(HGBaseText.getText(this.getInformationMsgKey())));
		return pnInformation;
	}

	/**
	 * This is the only place progressBar is assigned. An override that skips it makes
	 * setProgressBarState fail on a null bar.
	 */
	protected JPanel createContentProgressPanel() {
		this.progressBar = new ProgressPanel();
		this.progressBar.setPreferredSize(new Dimension(250, 20));
		JPanel pnProgress = new JPanel(new BorderLayout());
		pnProgress.add(this.progressBar, BorderLayout.NORTH);
		return pnProgress;
	}

	/**
	 * Mirrors the state on the main frame's status bar as well.
	 */
	protected void setProgressBarState(int state) {
		this.progressBar.setState(state);
		this.getMainFrame().setStatusProgress(state);
	}

	@Override
	protected Object[] getOptionButtons() {
		Object[] options = {
			super.getCancelButton()
		};
		return options;
	}

	@Override
	protected Object getDefaultButton() {
		return super.getCancelButton();
	}

	@Override
	protected boolean isOkAllowed() {
		return false;
	}

	@Override
	protected boolean isCancelAllowed() {
		return true;
	}

	@Override
	protected void additionalInit() {
		super.additionalInit();
		// The task starts after the delay, 200 ms by default. setExecutionDelay only has an effect
		// if called before this point.
		this.executor.schedule(this.futuretask, this.getExecutionDelay(), this.getExecutionDelayUnit());
		// Waiting while running. additionalDeinit resets it to normal.
		this.setProgressBarState(HGBaseFrame.PROGRESS_WAITING);
	}

	@Override
	protected void additionalDeinit() {
		this.setProgressBarState(HGBaseFrame.PROGRESS_NORMAL);
		// The task has ended or been cancelled, so the worker thread may end.
		this.executor.shutdown();
		super.additionalDeinit();
	}

	@Override
	protected void onCancel() {
		// Skips a task that has already finished or been cancelled. cancel(true) interrupts one
		// that is still running.
		if (!this.futuretask.isDone()) {
			this.futuretask.cancel(true);
		}
		super.onCancel();
	}
}
