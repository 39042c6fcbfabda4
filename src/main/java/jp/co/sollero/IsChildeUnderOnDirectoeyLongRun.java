/*
 * Decides whether any selected entity from the directory tree sits directly inside the destination
 * directory, with progress and cancellation. run collects the entities, restarts the task with one
 * unit per entity and sets result at the first match. isChilde reads that flag afterwards, so it
 * is meaningful only once run has finished.
 */
package jp.co.sollero;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * ツリービューの色変更確認処理ログラン
 *
 */
public class IsChildeUnderOnDirectoeyLongRun implements IRunnableWithProgress{
	
	private FileSelectCopy window = null;
	public IProgressMonitor monitor = null;
	/**
	 * Never reset, so if an instance is reused it keeps a true from an earlier run.
	 */
	private boolean result = false;

	/**
	 * ツリービューの色変更確認処理ログランのコンストラクタ
	 * @param window メインウインドウのインスタンス
	 */
	public IsChildeUnderOnDirectoeyLongRun(FileSelectCopy window){
		this.window = window;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		this.monitor = monitor;

		try{
			monitor.beginTask(window.getXpathParser().getStatusMessage(4), 0);
			File[] files = window.getDirTree().getEntities(monitor);
			// Restarted with the entity count, now that the list is known.
			monitor.beginTask(window.getXpathParser().getStatusMessage(4), files.length);
			monitor.subTask(window.getXpathParser().getStatusMessage(26));
			if(files.length > 0){
				for(int i = 0; files.length > i; i++){
					if(monitor.isCanceled()){
						throw new InterruptedException("IsChildeUnderOnDirectoeyLongRun");
					}
					// Stops at the first entity directly under the destination. A root has no
					// parent and never matches.
					if(new File(window.getToDir()).equals(files[i].getParentFile())){
						result = true;
						return;
					}
					monitor.worked(1);
				}
			}
		}catch(InterruptedException ine){
			Log.printf(":INFO:IsChildeUnderOnDirectoeyLongRun#run!InterruptedException\n");
			throw new InterruptedException("IsChildeUnderOnDirectoeyLongRun");
		}catch(Exception e){
			// Other failures are logged and not rethrown, so result stays false.
			Log.printf(":ERROR:IsChildeUnderOnDirectoeyLongRun#run!Exception\n");
			Log.printStackTrace(e);
		}finally{
			monitor.done();
		}
	}
	
	/**
	 * ツリービューの色変更の有無を判定 
	 * @return true:色を変える false:色を変えない
	 */
	public boolean isChilde(){
		return result;
	}
}
