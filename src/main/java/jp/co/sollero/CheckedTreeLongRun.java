/*
 * Progress-monitored task that runs when a tree node's check state changes. Checking adds the
 * node's file to the window's directory tree and unchecking removes it. The key state from the key
 * press manager picks the scope: the whole subtree, the element alone, or the directory variant.
 */
package jp.co.sollero;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.CheckStateChangedEvent;

/**
 * 登録ファイルの自動登録・削除処理
 */
class CheckedTreeLongRun implements IRunnableWithProgress {

	private FileSelectCopy window = null;
	private CheckStateChangedEvent event = null;
	/**
	 * Holds the monitor last passed to run; it is null until run is called.
	 */
	public IProgressMonitor monitor = null;

	/**
	 * コンストラクタ
	 */
	public CheckedTreeLongRun(FileSelectCopy window, CheckStateChangedEvent event) {
		this.window = window;
		this.event  = event;
	}

	/**
	 * 長時間処理
	 */
	@SuppressWarnings("restriction")
	public void run(IProgressMonitor monitor)
	throws InvocationTargetException, InterruptedException
	{
		this.monitor = monitor;

		try {
			Debug.printf(1, "CheckedTreeLongRun in\n");
			int count = 0;
			// Started with a total of zero so the status text shows while counting; each branch
			// then restarts the task with the real count.
			monitor.beginTask(window.getXpathParser().getStatusMessage(4), 0);
			monitor.subTask(window.getXpathParser().getStatusMessage(9));

			if (event.getChecked()) {
				// A file that is already registered is skipped, so checking it again changes
				// nothing.
				if (!window.getDirTree().contains((File)event.getElement())) {
					Debug.printf(2, "CheckedTreeLongRun#run#whatKeyStat() %d\n",
							window.getKeyPressManager().whatKeyStat());

					// Key state 0 handles the whole subtree, CTRL only this element, and SHIFT the
					// addOnDir/rmOnDir variant counted by getChiledCountIsFile. Key state 6 and
					// any other value do nothing.
					switch (window.getKeyPressManager().whatKeyStat()) {
						case 0: // select
							Debug.printf(1, "CheckedTreeLongRun$getAllChiledCount() in\n");
							// The subtree's child count becomes the progress total, and addAll is
							// given the same monitor to advance.
							count = window.getDirTree().getAllChiledCount((File)event.getElement(), monitor);
							Debug.printf(1, "CheckedTreeLongRun$getAllChiledCount() out\n");
							monitor.beginTask(window.getXpathParser().getStatusMessage(4), count);
							monitor.subTask(window.getXpathParser().getStatusMessage(9));

							window.getDirTree().addAll((File)event.getElement(), monitor);
							break;
						case KeyType.CTRL: // single select
							// Only one element changes, so the task has one unit of work.
							count = 1;
							monitor.beginTask(window.getXpathParser().getStatusMessage(4), count);
							monitor.subTask(window.getXpathParser().getStatusMessage(9));

							window.getDirTree().add((File)event.getElement());
							break;
						case KeyType.SHIFT: // dir
							count = window.getDirTree().getChiledCountIsFile((File)event.getElement());
							monitor.beginTask(window.getXpathParser().getStatusMessage(4), count);
							monitor.subTask(window.getXpathParser().getStatusMessage(9));

							window.getDirTree().addOnDir((File)event.getElement(), monitor);
							break;
						case 6:
							break;
					}
				}
			} else {
				// Mirrors the checked branch: only files still in the tree are removed, with the
				// same choices by key state.
				if (window.getDirTree().contains((File)event.getElement())) {

					switch (window.getKeyPressManager().whatKeyStat()) {
						case 0: // select
							count = window.getDirTree().getAllChiledCount((File)event.getElement(), monitor);
							monitor.beginTask(window.getXpathParser().getStatusMessage(4), count);
							monitor.subTask(window.getXpathParser().getStatusMessage(9));

							window.getDirTree().rmAll((File)event.getElement(), monitor);
							break;
						case KeyType.CTRL: // single select
							count = 1;
							monitor.beginTask(window.getXpathParser().getStatusMessage(4), count);
							monitor.subTask(window.getXpathParser().getStatusMessage(9));

							window.getDirTree().rm((File)event.getElement());
							break;
						case KeyType.SHIFT: // dir
							count = window.getDirTree().getChiledCountIsFile((File)event.getElement());
							monitor.beginTask(window.getXpathParser().getStatusMessage(4), count);
							monitor.subTask(window.getXpathParser().getStatusMessage(9));

							window.getDirTree().rmOnDir((File)event.getElement(), monitor);
							break;
						case 6:
							break;
					}
				}
			}
		} catch (InterruptedException e) {
			Log.printf(":INFO:CheckedTreeLongRun#run!InterruptedException\n");
			// Cancellation is passed on to the runner, while any other exception is only logged
			// and run returns normally.
			throw new InterruptedException();
		} catch (Exception e) {
			Log.printf(":ERROR:CheckedTreeLongRun#run()\n");
			Log.printStackTrace(e);
		} finally {
			// done() runs on every exit, including cancellation and errors.
			monitor.done();
			Debug.printf(1, "CheckedTreeLongRun out\n");
		}
	}

}
