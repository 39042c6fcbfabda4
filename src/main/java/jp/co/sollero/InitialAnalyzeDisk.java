package jp.co.sollero;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * 初期起動ログラン
 *
 */
class InitialAnalyzeDisk implements IRunnableWithProgress{

	private FileSelectCopy window = null;
	public IProgressMonitor monitor = null;
	
	/**
	 * 初期起動ログランのコンストラクタ
	 * @param window  メインウインドウのインスタンス
	 */
	public InitialAnalyzeDisk(FileSelectCopy window){
		this.window = window;
	}
	
	/* (非 Javadoc)
	 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		this.monitor = monitor;
		try{
			monitor.beginTask(window.getXpathParser().getStatusMessage(4), 0);
			monitor.subTask(window.getXpathParser().getStatusMessage(2));
			// syncExec runs the analysis on the UI thread and waits for it, so monitor.done in
			// finally runs after it. The analysis uses the saved monitor field.
			window.getShell().getDisplay().syncExec(
					new Runnable(){
						public void run() {
							try{
								window.analizeDiskFirst(InitialAnalyzeDisk.this.monitor);
								
								// Reached only when the analysis did not throw.
								window.getRefreshManager().clearTreeRefresh();
								Debug.printf(3, "InitialAnalyzeDisk#run$clearTreeRefresh() Called\n");
								
							}catch(Exception e){
								Log.printf(":ERROR:InitialAnalyzeDisk#run#run$analizeDiskFirst()\n");
								Log.printStackTrace(e);
							}
						}
					}
			);
		}catch(Exception e){
			Log.printf(":ERROR:InitialAnalyzeDisk#run$run()\n");
			Log.printStackTrace(e);
		}finally{
			monitor.done();
		}
	}
}
