/*
 * Menu action that starts a new file: unsaved changes go through the save prompt, otherwise the
 * window is reset, and then status message 37 is shown.
 */
package jp.co.sollero;

import org.eclipse.jface.action.Action;

/**
 * ファイルメニュー＞新規作成
 */
class CreateNewFileAction extends Action {

	private FileSelectCopy window;

	/**
	 * コンストラクタ
	 */
	public CreateNewFileAction(FileSelectCopy window, String[] hyouji) {
		this.window = window;
		setText(hyouji[EnumMenuIndex.Name] + hyouji[EnumMenuIndex.Ctrl]);
		setToolTipText(hyouji[EnumMenuIndex.ToolTip]);
	}

	/**
	 * メニュー ＞ 新規作成
	 */
	public void run() {

		int oldStat = window.getStatusManager().getStatus();

		if (window.isModify()) {
			//保存確認ダイアログ表示
			boolean ret = window.saveFileProc();
			// Declining in the save prompt restores the earlier status code and shows message 17,
			// and the method returns without resetting the window.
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

		//ステータス更新
		window.setStatus(window.getXpathParser().getStatusMessage(37));
	}

	/**
	 * @return the window
	 */
	public FileSelectCopy getWindow() {
		return window;
	}

}
