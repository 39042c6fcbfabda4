/*
 * Menu action that closes the current file: with unsaved changes it runs the save prompt, and
 * otherwise it resets the window directly.
 */
package jp.co.sollero;

import org.eclipse.jface.action.Action;

/**
 * ファイルメニュー＞ファイルを閉じる
 */
class CloseToFileAction extends Action {

	private FileSelectCopy window;

	/**
	 * コンストラクタ
	 */
	public CloseToFileAction(FileSelectCopy window, String[] hyouji) {
		this.window = window;
		setText(hyouji[EnumMenuIndex.Name] + hyouji[EnumMenuIndex.Ctrl]);
		setToolTipText(hyouji[EnumMenuIndex.ToolTip]);
	}

	/**
	 * メニュー ＞ ファイルを閉じる
	 */
	public void run() {

		int oldStat = window.getStatusManager().getStatus();

		//ステータス更新
		window.setStatus(window.getXpathParser().getStatusMessage(36));

		if (window.isModify()) {
			//保存確認ダイアログ
			boolean ret = window.saveFileProc();
			// A false result from the save prompt cancels the close: the status code saved at the
			// start is restored and message 17 is shown in place of message 5.
			if (ret == false) {
				//ステータス回復
				window.getStatusManager().setStatus(oldStat);
				//ステータス表示
				window.setStatus(window.getXpathParser().getStatusMessage(17));
				return;
			}
		} else {
			window.reset();
		}

		//ステータス表示(org)
		window.setStatus(window.getXpathParser().getStatusMessage(5));
	}

	/**
	 * @return the window
	 */
	public FileSelectCopy getWindow() {
		return window;
	}

}
