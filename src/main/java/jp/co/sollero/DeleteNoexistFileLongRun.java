/*
 * Progress-monitored cleanup that lists every entity registered in the window's directory tree and
 * removes each one whose path no longer exists on disk. It reaches the window through the action
 * that launched it, and advances the monitor by one for each entity checked.
 */
package jp.co.sollero;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * データクレンジング(存在しないディレクトリ・ファイル削除)
 */
class DeleteNoexistFileLongRun implements IRunnableWithProgress {

	private CleansingDataAction action = null;

	public IProgressMonitor monitor = null;

	/**
	 * Set whenever a file is missing, and used only as a flag that the tree changed.
	 */
	private FileSelectCopyException warning = null;

	/**
	 * コンストラクタ
	 */
	public DeleteNoexistFileLongRun(CleansingDataAction action) {
		this.action = action;
	}

	/**
	 * 長時間処理
	 */
	@SuppressWarnings("restriction")
	public void run(IProgressMonitor monitor)
	throws InvocationTargetException, InterruptedException
	{
		this.monitor = monitor;

		try {
			monitor.beginTask(action.getWindow().getXpathParser().getStatusMessage(4), 0);

			File[] files = action.getWindow().getDirTree().getEntities(monitor);

			// Restarted once the entity count is known; for example, 40 entities gives 40 units,
			// one per loop pass.
			monitor.beginTask(action.getWindow().getXpathParser().getStatusMessage(4), files.length);

			for (int i = 0; files.length > i; i++) {
				if (monitor.isCanceled()) {
					Log.printf(":INFO:Listup Not Exist File Interrupted %s\n", files[i].getPath());
					// Cancellation is checked before each file; files already removed stay
					// removed, and the tree is not marked as modified.
					throw new InterruptedException("DeleteNoexistFileLongRun#run()");
				}

				monitor.subTask(action.getWindow().
						getXpathParser().getStatusMessage(46) + ":" + files[i].getPath());

				// ファイルが存在しなければ削除
				if (! files[i].exists()) {
					//エンティティから削除
					action.getWindow().getDirTree().rm(files[i]);
					Log.printf(":INFO:%s %s\n", action.getWindow().getXpathParser().getStatusMessage(48),
							files[i].getPath());
					warning = new FileSelectCopyException(EnumFileSelectCopyExceptionValue.NotExistFile);
				}

				monitor.worked(1);
			}

			// ディレクトリツリービュー更新
			if (warning != null) {
				action.getWindow().setDirTreeModifyed();
			}
		} catch (InterruptedException e) {
			throw e;
		} catch (Exception e) {
			Log.printf(":ERROR:DeleteNoexistFileLongRun#getEntities()\n");
			Log.printStackTrace(e);
			// Any other failure is wrapped so the runner passes it on to the caller instead of
			// ending silently.
			throw new InvocationTargetException(e);
		} finally {
			monitor.done();
		}
	}

}
