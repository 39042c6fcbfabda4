/*
 * Sums the sizes of the files the directory tree's selection yields, so the copy can size its
 * progress bar. run collects the files, restarts the task with one unit per file, and stores the
 * count and total bytes on DoCopyAction. Cancellation is logged and rethrown as
 * InterruptedException.
 */
package jp.co.sollero;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class FileSizeLongRun implements IRunnableWithProgress{

	private DoCopyAction action = null;
	public IProgressMonitor monitor = null;

	public FileSizeLongRun(DoCopyAction action){
		this.action = action;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		this.monitor = monitor;

		try{
			monitor.beginTask(action.getWindow().getXpathParser().getStatusMessage(4), 0);
			long allFileSize = 0;
			File[] files = action.getWindow().getDirTree().getFiles(monitor);
			// The task is restarted once the file count is known, so the total equals
			// files.length.
			monitor.beginTask(action.getWindow().getXpathParser().getStatusMessage(4), files.length);
			monitor.subTask(action.getWindow().getXpathParser().getStatusMessage(18));
			if(files.length > 0){
				for(int i = 0; files.length >i; i++){
					if(monitor.isCanceled()){
						throw new InterruptedException("FileSizeLongRun");
					}
					// File.length returns 0 for a missing file, so such a file adds nothing to the
					// total.
					allFileSize += files[i].length();
					monitor.worked(1);
				}
			}
			// Count and size are stored only after the loop completes; any other exception reaches
			// the caller.
			action.setAllFileCount(files.length);
			action.setAllFileSize(allFileSize);
		}catch(InterruptedException ine){
			Log.printf(":INFO:FileSizeLongRun#run!InterruptedException\n");
			throw new InterruptedException("FileSizeLongRun");
		}catch(Exception e){
			Log.printf(":ERROR:FileSizeLongRun#run!Exception\n");
			Log.printStackTrace(e);
			throw new InvocationTargetException(e);
		}finally{
			monitor.done();
		}
	}
	
}
