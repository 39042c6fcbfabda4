/*
 * Progress-monitored operation that restores the tree view around a given folder. run() begins a
 * zero-work task and then, through syncExec on the UI thread, expands the tree one level at the
 * File and scrolls it into view. When the window's tItem is set, it also searches for the item
 * whose data equals tItem and makes that item the top visible row. findItem performs that search
 * depth-first. Errors inside the UI block are logged there, and the monitor is closed in the
 * finally block.
 */
package jp.co.sollero;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.TreeItem;

/**
 * TreeViewerに今までのExpandedの状態を設定する時の処理
 */
class TreeViewerExpandedLongRun implements IRunnableWithProgress {
	/** FileSelectCopy保持*/
	private FileSelectCopy window = null;
	/** IProgressMonitor保持*/
	public IProgressMonitor monitor = null;
	/** TreeViewerに渡すデータ*/
	private File data = null;
/**
 * コンストラクターです。
 * @param wnd FileSelectCopy
 * @param inData 展開するデータ
 */
	public TreeViewerExpandedLongRun(FileSelectCopy wnd, File inData) {
		this.window = wnd;
		this.data = inData;
	}

/*
 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
 */
	@Override
	public void run(IProgressMonitor inMonitor) throws
			InvocationTargetException, InterruptedException {
		this.monitor = inMonitor;
		try {
			this.monitor.beginTask(this.window.getXpathParser().getStatusMessage(4), 0);
			this.monitor.subTask(this.window.getXpathParser().getStatusMessage(7));
			this.monitor.worked(1);
			/**
			 *	UI Threadから呼び出さないとUIへの操作が例外になる 
			 */
			window.getShell().getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					try {
						Debug.printf(7,"TableViewerExpandedLongRun#run$setExpandedState() in:%s\n",data.getPath());
						// Expanding first creates the child items that the later search walks,
						// because findItem only sees items that already exist in the tree.
						window.getTreeViewer().expandToLevel(data, 1);
						Debug.printf(1,"TableViewerExpandedLongRun#run$setExpandedState() out\n");
						window.getTreeViewer().reveal(data);
						TreeItem ret = null;
						TreeItem[] treeItem = null;
						
						// When tItem is null, only the expand and reveal take place.
						if(window.tItem!= null) {
							int cnt = window.getTreeViewer().getTree().getItemCount();
							treeItem = window.getTreeViewer().getTree().getItems();
							// The loop stops at the first top-level item whose subtree contains a
							// match. The top-level items themselves are never compared, only their
							// descendants.
							for(int i=0;cnt>i;i++) {
								ret = findItem(treeItem[i]);
								if(ret != null) {
									break;
								}
							}
							if(ret != null) {
								Debug.printf(7,"TableViewerExpandedLongRun#run Top Set In\n");
								window.getTreeViewer().getTree().setTopItem(ret);
								Debug.printf(7,"TableViewerExpandedLongRun#run Top Set Out\n");
							}
						}
						Debug.printf(1,"TableViewerExpandedLongRun#run$reveal() out\n");
					} catch (Exception ex) {
						Log.printf(":ERROR:TableViewerExpandedLongRun$TableViewer#setExpandedState()\n");
						Log.printStackTrace(ex);
					}
				}
			});
		} catch (Exception ex) {
			this.monitor.subTask(this.window.getXpathParser().getStatusMessage(40));
			Log.printf(":ERROR:TableViewerExpandedLongRun#run()\n");
			Log.printStackTrace(ex);
		} finally {
			this.monitor.done();
		}
	}
	/**
	 * Returns the first descendant of item, in depth-first order, whose data equals window.tItem,
	 * or null if there is none. Children whose data is not a File are skipped together with their
	 * whole subtree. Example: if item has children A and B, and tItem lies under A, then A's
	 * subtree is searched fully before B is looked at.
	 */
	public TreeItem findItem(TreeItem item) {
		TreeItem ret = null;
		TreeItem[] treeItem = item.getItems();
		int cnt = item.getItemCount();
		Debug.printf(7,"TableViewerExpandedLongRun#run TreeItem get %d\n", cnt);
		for(int i=0;cnt>i;i++) {
			if(treeItem[i].getData() instanceof File) {
				Debug.printf(7,"TableViewerExpandedLongRun#run Data is File:%s\n",treeItem[i].getText());
				// Data=Fileであるものとwindow.tItemとを比較し、見つからなければ子を再帰的に検索する
				if(treeItem[i].getData().equals(window.tItem)) {
					ret = treeItem[i];
					Debug.printf(7,"TableViewerExpandedLongRun#run Data found\n");
					break;
				} else {
					ret = findItem(treeItem[i]);
					if(ret != null) {
						break;
					}
				}
			}
		}
		return(ret);
	}
}
