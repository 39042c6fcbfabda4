/*
 * Rebuilds the directory tree under a progress monitor so that the current exclude words apply. It
 * reads the top entries from the window's current tree, adds each one with addAll into a new
 * DirTree, and replaces the window's tree only if at least one top exists and every add completed.
 */
package jp.co.sollero;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * 除外ワードの変更に従って、トップからツリーを作り直す。
 */
class ReflectExcludeWordsReCheckLongRun implements IRunnableWithProgress{
	private ExcludeWordsAction action = null;
	public IProgressMonitor monitor = null;
	
	/**
	 * @param action 除外ワードアクション
	 */
	public ReflectExcludeWordsReCheckLongRun(ExcludeWordsAction action){
		this.action = action;
	}
	
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		this.monitor = monitor;
		DirTree tmp = new DirTree(action.getWindow());
		try {									
			// Started with an unknown total while the tops are gathered, then restarted with one
			// unit per top; for example, 3 tops give three worked(1) steps.
			monitor.beginTask(action.getWindow().getXpathParser().getStatusMessage(4), 0);
			File[] files = action.getWindow().getDirTree().getTop(monitor);
			monitor.beginTask( action.getWindow().getXpathParser().getStatusMessage(4), files.length);
			monitor.subTask( action.getWindow().getXpathParser().getStatusMessage(38));			//サブタスクを出すためにsubTaskとsetTaskNameとを混用してはいけません。
			if( files.length > 0 ){
				for (int i=0; files.length > i; i++){
					// Cancel is checked before each top, and throwing here leaves the window's old
					// tree in place.
					if( monitor.isCanceled() ) throw new InterruptedException("ReflectExcludeWordsReCheckLongRun");
					tmp.addAll(files[i], monitor);
					monitor.worked(1);
				}
				// With no tops, or after an exception from addAll, this is skipped and the old
				// tree is kept.
				action.getWindow().setDirTree(tmp);
			}	
		} catch (InterruptedException e){
			Log.printf(":INFO:ReflectExcludeWordsReCheckLongRun#run!InterruptedException\n");
			// Rethrown so that the caller of window.run sees the cancel; other exceptions are only
			// logged, and run returns normally.
			throw new InterruptedException("ReflectExcludeWordsReCheckLongRun");
		} catch(Exception e){
			Log.printf(":ERROR:ReflectExcludeWordsReCheckLongRun#run!Exception\n");
			Log.printStackTrace(e);
		} finally {
			monitor.done();
		}
	}
}
