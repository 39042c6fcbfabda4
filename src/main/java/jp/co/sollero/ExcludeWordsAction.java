/*
 * Opens the exclusion dialog on a deep copy of the window's table, so the dialog's edits are
 * dropped unless it finishes with a change. On such a finish it reloads the window's table from
 * the dialog, stores the case setting, and saves the defaults when isSelectFileOpne is false. It
 * then re-checks a non-empty directory tree against the rules changed since the dialog opened and
 * reloads the listing of the current selection, then refreshes the window.
 */
package jp.co.sollero;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;

class ExcludeWordsAction extends Action {
	private FileSelectCopy window;
	private String toolTipFile = "resource/exclude001.png";

	public ExcludeWordsAction(FileSelectCopy window, String keyAlt, String keyCtrl, String toolTip) {
		this.window = window;
		this.setText(keyAlt + keyCtrl);
		this.setToolTipText(toolTip);
		try {
			// Any exception while loading the icon is logged as a warning, and the action is still
			// created without that image.
			this.setImageDescriptor(ImageDescriptor.createFromURL(FileSelectCopy.class.getClassLoader().getResource(toolTipFile)));
		}
		catch (Exception e) {
			Log.printf(":WARN:ExcludeWordsAction#ExcludeWordsAction$setImageDescriptor()\n");
			Log.printStackTrace(e);
		}
	}
	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		window.setStatus(window.getXpathParser().getStatusMessage(10));
		
		// 除け者のデータをコピーして、除け者ダイアログにとじ込める
		ExcludeTable tmp = window.getExcludeTable().deepClone();
		Boolean tmpUpLow = window.getUpLow();
		// Taken before the dialog opens, so every entry edited in the dialog has a later modify
		// time and is picked up by the re-check.
		long modifyBaseTime = System.currentTimeMillis();
		
		ExcludeDialog dialog = new ExcludeDialog(this.window.getShell()
				                               , this.window
				                               , tmp
				                               , tmpUpLow);
		
		// Window.setExceptionHandler is static, so this handler applies to every JFace window, not
		// just this dialog.
		ExcludeDialog.setExceptionHandler(new Window.IExceptionHandler() {
			public void handleException(Throwable exception) {
				Log.printStackTrace(new Exception(exception));
			}
		});
		dialog.setBlockOnOpen(true);
		
		int ret = dialog.open();
		
		// Only Finish with a modification applies changes. Any other code just resets the
		// status message.
		if (ret == IDialogConstants.FINISH_ID) {
			if (dialog.isModefyed()) {
				// OKが押されたので初期の除け者がセットされる。
				if (window.isSelectFileOpne()) {
					window.getExcludeTable().reload(dialog.getExcludeTableOnChecked());
				}
				else {
					window.getExcludeTable().reload(dialog.getExcludeTable());
				}
				window.setUpLow(dialog.getCheckedUpLow());
				// reload gave the window its own copy of the map, so clearing this copy does not
				// empty the window's table.
				tmp.dispose();
				
				//システム除け者設定として保存
				if (!window.isSelectFileOpne()) {
					window.saveDefaultFileFromExcludeTable();
				}

				try {
					// DirTreeが空の場合は、再チェックを行わない。
					if (window.getDirTree().length() > 0) {
						// ディレクトリツリーの再構造する。
						ReflectExcludeWordsReCheckOnDirTreeLongRun ctrl = new ReflectExcludeWordsReCheckOnDirTreeLongRun(this, modifyBaseTime);
						// modifyBaseTime limits the re-check to entries changed while the dialog
						// was open.
						this.window.run(true, true, ctrl);
						
						///////////////// ここまで来て、やっと、Exclude実行済の状態になっている。
						File workf = window.getNowSelectionChanged();
						if (workf != null) {
							TableViewerSetInputLongRun proc = new TableViewerSetInputLongRun(window, workf);
							window.run(true, false, proc);
						}
					}
					
					window.refresh();
					window.setStatus(window.getXpathParser().getStatusMessage(5));
				}
				catch (Exception e) {
					Log.printf(":ERROR:ExcludeWordsAction#run$ReflectExcludeWordsReCheckLongRun#run()\n");
					Log.printStackTrace(e);
				}

				// The table is flagged as modified even if the re-check threw, because the
				// window's table was already reloaded.
				window.setExcludeTableModifyed();
			}
		}
		else {
			window.setStatus(window.getXpathParser().getStatusMessage(5));
		}
		dialog = null;
	}
	public FileSelectCopy getWindow() {
		return this.window;
	}
}
