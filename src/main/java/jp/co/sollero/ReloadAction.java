/*
 * Clears the tree viewer, rebuilds it from the root, and then restores the previously selected
 * directory: its expansion, its table contents and the tree selection. The selection listener is
 * removed for the whole rebuild and added back on both branches, so the selections made here do
 * not reach it. The StatusManager is set to Reload during the work and restored afterwards.
 */
package jp.co.sollero;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.TreeItem;

/**
 * ツリービューア、テーブルビューアに対して行った操作状態を保持し、それらツリービューア、テーブルビューアをクリア、再表示させる。
 */
class ReloadAction extends Action {
	private FileSelectCopy window = null;
	private String toolTipFile = "resource/reload001.png";							//イメージドスクリプタのパス
	/**
	 * コンストラクタ
	 * @param window FileSelectCopy
	 * @param hyouji メニュー表示名
	 */
	public ReloadAction(final FileSelectCopy window, final String[] hyouji){
		super();
		this.window = window;
		this.setText(hyouji[EnumMenuIndex.Name] + hyouji[EnumMenuIndex.Ctrl]);
		this.setToolTipText(hyouji[EnumMenuIndex.ToolTip]);	
		
		try {
			this.setImageDescriptor(ImageDescriptor.createFromURL(FileSelectCopy.class.getClassLoader().getResource(toolTipFile)));
		} catch (Exception e){
			Log.printf(":WARN:ReloadAction#ReloadAction$setImageDescriptor()\n");
			Log.printStackTrace(e);
		}

	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		// Message 35 is set before the status switch, and message 5 replaces it at the end.
		window.setStatus(window.getXpathParser().getStatusMessage(35));
		int oldStat = window.getStatusManager().getStatus();
		window.getStatusManager().setStatus(StatusManager.Reload);
		
		/***********************************************
		 * 現在のツリーから、既ルートにぶら下がっているディレクトリ名を保持
		 ***********************************************/	
		//現在の展開状況を保持
		window.getTreeViewer().removeSelectionChangedListener(window.getMyISelChgListener());
		
		// The data of the first selected item is saved in window.tItem, or null when nothing is
		// selected. This has to happen before removeAll, which discards the items being read.
		TreeItem[] topItem = window.getTreeViewer().getTree().getSelection();
		if( topItem.length != 0 ){
			window.tItem = topItem[0].getData();
			Debug.printf(7,"ReloadAction#run$getNowSelectOnTree() TOP:%s\n", topItem[0].getText());
		} else {
			window.tItem = null;
		}
		
		window.getTreeViewer().getTree().removeAll();
		// Taken after the items are cleared; tItem is the only selection state this method keeps
		// across removeAll.
		File workt = window.getNowSelectOnTree();
		Debug.printf(1,"ReloadAction#run$getNowSelectOnTree() %s\n", (workt==null) ? "" : workt.getPath() );
		// The root is filled in before any expansion, so setExpanedeToTreeViewer has items to
		// expand.
		window.setRootToTreeViewer();

		// With no directory to restore, only the root is shown and the listener is reattached.
		if( workt != null){
			Debug.printf(7,"ReloadAction#run$setExpandedState() in\n");
			window.setExpanedeToTreeViewer(workt);
			Debug.printf(1,"ReloadAction#run$setExpandedState() out\n");
		
			window.setFileToTableViewer(workt);
			Debug.printf(1,"ReloadAction#run$setFileToTableViewer() out %s\n", workt.getPath());

			ISelection sel = new StructuredSelection(workt);
			// Selected with reveal while the listener is still detached; the listener is only
			// added back on the next line, so this selection does not trigger it.
			window.getTreeViewer().setSelection(sel, true);
			window.getTreeViewer().addSelectionChangedListener(window.getMyISelChgListener());
			window.setNowSelectedColExp(workt);
			Debug.printf(7,"ReloadAction#run$setFileToTableViewer() out2 %s\n", workt.getPath());
		} else {
			window.getTreeViewer().addSelectionChangedListener(window.getMyISelChgListener());
		}		

		window.getStatusManager().setStatus(oldStat);
		window.setStatus(window.getXpathParser().getStatusMessage(5));
	}
	
	public FileSelectCopy getWindow() {
		return window;
	}

}
