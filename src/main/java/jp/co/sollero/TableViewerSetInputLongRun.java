/*
 * Runs as a progress-monitored operation that hands a File to the window's table viewer as its
 * input. run() keeps the monitor and begins a task with zero total work, using status text from
 * the window's parser. It then uses syncExec so that setInput runs on the UI thread, and it waits
 * for that call to finish. In the finally block the monitor is closed, and a status update is
 * queued back to the window.
 */
package jp.co.sollero;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * TableViewerのsetInput()を処理するクラスです。
 */
class TableViewerSetInputLongRun implements IRunnableWithProgress {
	/** FileSelectCopy保持*/
	private FileSelectCopy window = null;
	/** IProgressMonitor保持*/
	public IProgressMonitor monitor = null;
	/** TableViewerに渡すデータ*/
	private File data = null;
/**
 * コンストラクターです。
 * @param wnd FileSelectCopy
 * @param inData TableViewerに渡すデータ
 */
	public TableViewerSetInputLongRun(FileSelectCopy wnd, File inData) {
		this.window = wnd;
		this.data = inData;
	}

/*
 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
 */
	@Override
	public void run(IProgressMonitor inMonitor) throws
			InvocationTargetException, InterruptedException {
		this.monitor = inMonitor;
		try {
			this.monitor.beginTask(this.window.getXpathParser().getStatusMessage(4), 0);
			this.monitor.subTask(this.window.getXpathParser().getStatusMessage(8));
			this.monitor.worked(1);
			/**
			 *	UI Threadから呼び出さないとUIへの操作が例外になる 
			 */
			window.getShell().getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					try {
						// Exceptions from setInput are caught and logged here, so they never reach
						// the outer catch. The outer error subtask covers only the monitor and
						// parser calls.
						window.getTableViewer().setInput(data);
					} catch (Exception ex) {
						Log.printf(":ERROR:TableViewerSetInputLongRun$TableViewer#setInput()\n");
						Log.printStackTrace(ex);
					}
				}
			});
		} catch (Exception ex) {
			this.monitor.subTask(this.window.getXpathParser().getStatusMessage(40));
			Log.printf(":ERROR:TableViewerSetInputLongRun#run()\n");
			Log.printStackTrace(ex);
		} finally {
			this.monitor.done();
			// asyncExec queues the status update on the UI thread without waiting, so run()
			// returns before the status text changes.
			window.getShell().getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					window.setStatus(window.getXpathParser().getStatusMessage(5));
				}
			});
		}
	}
}
