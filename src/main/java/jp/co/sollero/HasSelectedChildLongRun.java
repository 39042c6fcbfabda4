/*
 * Runs the directory tree's hasSelectedChild check for the destination directory under a progress
 * monitor and stores the answer on ToCopyAction.
 */
package jp.co.sollero;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * トップ選択前の子チェックログラン
 *
 */
class HasSelectedChildLongRun implements IRunnableWithProgress{

	private ToCopyAction action = null;
	public IProgressMonitor monitor = null;

	public HasSelectedChildLongRun(ToCopyAction action){
		this.action = action;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		this.monitor = monitor;
		try{
			// Zero total work, since the check reports no fixed number of steps.
			monitor.beginTask(action.getWindow().getXpathParser().getStatusMessage(4), 0);
			boolean ret = action.getWindow().getDirTree().hasSelectedChild(monitor,action.getToDir());
			action.setHasSelectedChild(ret);
		}catch(InterruptedException ine){
			Log.printf(":INFO:HasSelectedChildLongRun#run!InterruptedException\n");
			throw new InterruptedException("TopFileLongRun");
		}catch(Exception e){
			// Other failures are only logged, so the flag on action keeps whatever value it had
			// before.
			Log.printf(":ERROR:HasSelectedChildLongRun#run$hasSelectedChild()\n");
			Log.printStackTrace(e);
		}finally{
			monitor.done();
		}
	}
}
