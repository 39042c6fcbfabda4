/*
 * Progress-monitor task that checks whether each entry returned by the directory tree's
 * getEntities still exists. Missing files are logged and recorded as a NotExistFile warning, which
 * the caller reads with getWarning after run returns. Cancellation ends the run with
 * InterruptedException, other exceptions are logged and swallowed, and the monitor is marked done
 * in every case.
 */
package jp.co.sollero;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class NotexistFileListupLongRun implements IRunnableWithProgress {

	private DoCopyAction action = null;

	public IProgressMonitor monitor = null;

	/**
	 * Stays null unless at least one file is missing; each later missing file replaces it with an
	 * equal warning, so it is not a count.
	 */
	private FileSelectCopyException warning = null;

	public NotexistFileListupLongRun(DoCopyAction action) {
		this.action = action;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

		try {

			Debug.printf(7, "NotexistFileListupLongRun$run() FileCount=%d\n",
					action.getAllFileCount() );

			File[] files = action.getWindow().getDirTree().getEntities( monitor );

			// Total work is the action's file count while one unit is reported per entry, so the
			// bar reaches its end only when the two numbers agree.
			monitor.beginTask( action.getWindow().getXpathParser().getStatusMessage(4 ) ,
					action.getAllFileCount());   // String = タイトル、int = step count

			for ( int i=0; files.length>i; i++ ) {
				if ( monitor.isCanceled() ) {

					Log.printf(":INFO:Listup Not Exist File Interrupted %s\n",
							files[i].getPath() );
					// Rethrown by the catch below, unlike other exceptions, so the caller sees the
					// cancellation; monitor.done still runs in finally.
					throw new InterruptedException("NotexistFileListupLongRun#run()");
				}

				monitor.subTask(
						action.getWindow().getXpathParser().getStatusMessage(46) + ":" + files[i].getPath()
				);   // String = 項目名

				if ( ! files[i].exists()	) {

					Log.printf(":WARN:%s %s\n",
							action.getWindow().getXpathParser().getStatusMessage(43),
							files[i].getPath() );

					warning = new FileSelectCopyException(EnumFileSelectCopyExceptionValue.NotExistFile);
				}
				monitor.worked(1);  // 実行単位
			}
		}
		catch (InterruptedException e) {
			throw e;
		}
		catch (Exception e) {

			Log.printf(":ERROR:UnexistsFileListLongRun#getEntities()\n");
			Log.printStackTrace(e);
		}
		finally {
			monitor.done();
		}

	}

	public FileSelectCopyException getWarning() {
		return warning;
	}



}
