/*
 * Menu action that opens the about dialog for its window, showing status message 39 while the
 * dialog is up and message 5 after it closes.
 */
package jp.co.sollero;

import org.eclipse.jface.action.Action;

/**
 * ヘルプメニュー＞バージョン情報
 */
class AboutThisAction extends Action {

	private FileSelectCopy window;

	/**
	 * コンストラクタ
	 */
	public AboutThisAction(FileSelectCopy window, String[] hyouji) {
		this.window = window;
		setText(hyouji[EnumMenuIndex.Name] + hyouji[EnumMenuIndex.Ctrl]);
		setToolTipText(hyouji[EnumMenuIndex.ToolTip]);
	}

	/**
	 * メニュー＞about
	 */
	public void run() {
		// ステータス更新
		window.setStatus(window.getXpathParser().getStatusMessage(39));

		//AboutThisダイアログオープン
		AboutThisDialog dialog = new AboutThisDialog(getWindow().getShell(), window);
		// JFace dialogs block on open by default, so this call returns only after the dialog is
		// closed, and message 5 appears only then.
		dialog.open();

		// ステータス更新
		window.setStatus(window.getXpathParser().getStatusMessage(5));
	}

	/**
	 * @return the window
	 */
	public FileSelectCopy getWindow() {
		return window;
	}

}
