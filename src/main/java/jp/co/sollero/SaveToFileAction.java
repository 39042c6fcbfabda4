/*
 * Overwrites the key file last named by openProc or saveProc. With no name set, it only shows
 * message 34. Otherwise saveFileOverWrite writes the file, modify times are cleared and message 5
 * is shown, while an IOException shows message 22 and leaves the modify times unchanged.
 */
package jp.co.sollero;

import java.io.IOException;

import org.eclipse.jface.action.Action;

/**
 * キーファイルに上書き保存します。
 */
class SaveToFileAction extends Action {
	private FileSelectCopy window = null;
	
	/**
	 * コンストラクタ
	 * @param window FileSelectCopy
	 * @param hyouji メニュー表示名
	 */
	public SaveToFileAction(final FileSelectCopy window,
								final String[] hyouji){
		super();
		this.window = window;
		this.setText(hyouji[EnumMenuIndex.Name] + hyouji[EnumMenuIndex.Ctrl]);
		this.setToolTipText(hyouji[EnumMenuIndex.ToolTip]);	
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {

		window.setStatus(window.getXpathParser().getStatusMessage(33));
		// The name is set by OpenAction.openProc and by SaveToFileByNameAction.saveProc as soon as
		// a file is chosen, even if that open or save later fails.
		if ( window.getSaveFileName() != null ){
			try {
				window.saveFileOverWrite();
				window.clearModifyTimes();
				window.setStatus(window.getXpathParser().getStatusMessage(5));				
			} catch(IOException e){
				window.setStatus(window.getXpathParser().getStatusMessage(22));
			}
		} else {
			window.setStatus(window.getXpathParser().getStatusMessage(34));
		}

	}
	
	/**
	 * @return this object's owned FileSelectCopy
	 */
	public FileSelectCopy getWindow() {
		return window;
	}
}
