/*
 * Fetches the window's top-level directories from its directory tree inside a progress operation,
 * handing the monitor to the lookup, and stores the result on the action through setTopFiles. An
 * InterruptedException is rethrown as a new one, and any other failure is logged and wrapped in
 * InvocationTargetException.
 */
package jp.co.sollero;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Gets the top-level directories while reporting progress and hands them to the action.
 */
class TopFileLongRun implements IRunnableWithProgress {
	private GetTopsAction action = null;
	public IProgressMonitor monitor = null;
	
	public TopFileLongRun(GetTopsAction wnd) {
		this.action = wnd;
	}

	@Override
	public void run(IProgressMonitor inMonitor) throws
			InvocationTargetException, InterruptedException {
		this.monitor = inMonitor;
		try {
			this.monitor.beginTask(this.action.getWindow().getXpathParser().getStatusMessage(4), 0);
			File[] dirs = this.action.getWindow().getDirTree().getTop(inMonitor);
			// Top files are set only when the lookup returns without throwing; on failure the
			// action keeps its previous value.
			action.setTopFiles(dirs);
		} catch (InterruptedException e) {
			Log.printf(":INFO:TopFileLongRun#run!InterruptedException\n");
			throw new InterruptedException("TopFileLongRun");
		} catch (Exception ex) {
			Log.printf(":ERROR:TopFileLongRun#run!Exception\n");
			Log.printStackTrace(ex);
			throw new InvocationTargetException(ex);
		} finally {
			// done() runs on every path, including cancel.
			this.monitor.done();
		}
	}
}
