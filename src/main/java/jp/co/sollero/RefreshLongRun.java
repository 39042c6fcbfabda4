/*
 * Refreshes the tree viewer, the table viewer, or both, according to the window's RefreshManager
 * flags, under a progress monitor. Each refresh is passed to Display.syncExec, so the calling
 * thread waits while the widget work runs on the UI thread. When neither step throws, refreshed()
 * sets both flags back to true, so a flag cleared to skip one viewer only affects this one run.
 */
package jp.co.sollero;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * リフレッシュ要求に従って、ツリービューアとテーブルビューアを再表示する。
 */
class RefreshLongRun implements IRunnableWithProgress{
	private FileSelectCopy window = null;
	public IProgressMonitor monitor = null;
	
	/**
	 * @param window FileSelectCopy
	 */
	public RefreshLongRun(final FileSelectCopy window){
		this.window = window;
	}
	
	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		this.monitor = monitor;
		String subTaskName = "";
		try {									
			Debug.printf(7,  "tableView.refresh() Tree=%s, Table=%s\n", window.getRefreshManager().isTreeRefresh() ? "ON" : "OFF", 
																		window.getRefreshManager().isTableRefresh() ? "ON" : "OFF");

			// Total 0 means no measured progress; the worked(1) calls below only move the monitor
			// along.
			monitor.beginTask(window.getXpathParser().getStatusMessage(4), 0);		//プログレスバーは無し
			if( window.getRefreshManager().isTreeRefresh() ){
				subTaskName = window.getXpathParser().getStatusMessage(7);
				monitor.subTask(subTaskName);
				monitor.worked(1);
				// SWT widgets may only be touched on the UI thread, hence syncExec. Errors inside
				// the runnable are caught there and do not stop the table step.
				window.getShell().getDisplay().syncExec(
					new Runnable() {
						public void run() {
							try {	
								Debug.printf(1,  "treeView.refresh() in\n");
								window.getTreeViewer().refresh();
								Debug.printf(3,  "treeView.refresh() out\n");
							} catch (Exception e) {
								Log.printf(":ERROR:RefreshLongRun$TreeViewer#refresh()\n");
								Log.printStackTrace(e);								
							}		
						}
				});
			}
			if( window.getRefreshManager().isTableRefresh() ){
				subTaskName = window.getXpathParser().getStatusMessage(8);
				monitor.subTask(subTaskName);
				monitor.worked(1);
				window.getShell().getDisplay().syncExec(
					new Runnable() {
						@Override
						public void run() {
							try {	
								// The table input is cast to File for the log, so this line
								// expects the input to be a File or null.
								Debug.printf(7,  "tableView.refresh() in %s\n", window.getTableViewer().getInput()==null ? "null" : ((File)window.getTableViewer().getInput()).getPath() );
								Debug.printf(7, "tableView.refresh() Viewer Busy  %s\n", window.getTableViewer().isBusy() ? "TRUE" : "FALSE");
								window.getTableViewer().refresh();
								Debug.printf(7,  "tableView.refresh() out\n");
							} catch (Exception e) {
								Log.printf(":ERROR:RefreshLongRun$TableViewer#refresh()\n");
								Log.printStackTrace(e);								
							}		
						}
				});
			} else {
				Debug.printf(7,  "tableView.refresh() FALSE\n");					
			}
			
			// Skipped when an exception reaches the handler below, so in that case a cleared flag
			// stays cleared.
			window.getRefreshManager().refreshed();
			
		} catch(Exception e){ 
			// Shows message 40 on the monitor before the error is logged.
			monitor.subTask(window.getXpathParser().getStatusMessage(40));
			Log.printf(":ERROR:RefreshLongRun#run()\n");
			Log.printStackTrace(e);
		} finally {

			monitor.done();
		}
	}

}
