/*
 * Edits the window's current tree in place under a progress monitor. It removes each entity that
 * an ExcludeModifyedFileFilter built with the given base time does not accept: rejected
 * directories go through rmAll with the monitor, and rejected files through rm. The list of
 * entities is read once before the loop, and one unit of work is reported per entity, whether or
 * not it is removed.
 */
package jp.co.sollero;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * 除外ワード設定解除(下の方から)フラグに従って、ツリーからのファイルの除外を実行する。
 */
public class ReflectExcludeWordsReCheckOnDirTreeLongRun implements IRunnableWithProgress {
	private ExcludeWordsAction action = null;
	public IProgressMonitor monitor = null;
	/**
	 * Passed unchanged to the filter, which decides what the time means.
	 */
	private long modifyBaseTime=0;
	
	/**
	 * @param action 除外ワードアクション
	 * @param time 変更判定の基準時刻
	 */
	public ReflectExcludeWordsReCheckOnDirTreeLongRun(ExcludeWordsAction action, final long time){
		this.action = action;
		modifyBaseTime = time;
	}
	
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		this.monitor = monitor;
		ExcludeModifyedFileFilter filter = new ExcludeModifyedFileFilter( action.getWindow(), modifyBaseTime);
		
		try {									
			// Unknown total while the entities are listed; restarted below with one unit per
			// entity.
			monitor.beginTask(action.getWindow().getXpathParser().getStatusMessage(4), 0);		//プログレスバーは無し
			File[] files = action.getWindow().getDirTree().getEntities(monitor);	
			monitor.beginTask( action.getWindow().getXpathParser().getStatusMessage(4), files.length);
			monitor.subTask( action.getWindow().getXpathParser().getStatusMessage(38));			//サブタスクを出すためにsubTaskとsetTaskNameとを混用してはいけません。
			if( files.length > 0 ){
				for (int i=0; files.length > i; i++){
					// A cancel stops the loop midway, and removals already made stay, unlike in
					// the rebuild run, which swaps in a new tree only at the end.
					if( monitor.isCanceled() ) throw new InterruptedException("ReflectExcludeWordsReCheckLongRun");
					// Only entities the filter rejects are touched; accepted ones only advance the
					// monitor.
					if( !filter.accept(files[i]) ){
						if( files[i].isDirectory() ){
							action.getWindow().getDirTree().rmAll(files[i], monitor);
						} else {
							action.getWindow().getDirTree().rm(files[i]);
						}
					}	
					monitor.worked(1);
				}
			}	
		} catch (InterruptedException e){
			Log.printf(":INFO:ReflectExcludeWordsReCheckLongRun#run!InterruptedException\n");
			// Rethrown for the caller of window.run; other exceptions are logged and the partial
			// result stays.
			throw new InterruptedException("ReflectExcludeWordsReCheckLongRun");
		} catch(Exception e){
			Log.printf(":ERROR:ReflectExcludeWordsReCheckLongRun#run!Exception\n");
			Log.printStackTrace(e);
		} finally {
			monitor.done();
		}
	}

}
