/*
 * Handles the exit command. It puts the status manager into Exit before asking the window whether
 * the shell may close. If closing is refused, it restores the previous status, so a cancelled exit
 * leaves the status as it was.
 */
package jp.co.sollero;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 終了処理アクションサブクラス
 * @see Action
 */
class ExitAction extends Action {
	private FileSelectCopy window;
	private String toolTipFile = "resource/exit001.png";
	/**
	 * コンストラクタ
	 */
	public ExitAction(FileSelectCopy window, String keyAlt, String keyCtrl, String toolTip) {
		this.window = window;
		this.setText(keyAlt + keyCtrl);
		this.setToolTipText(toolTip);
		try {
			// A failed icon load is logged only at INFO level, and the action still works without
			// that image.
			this.setImageDescriptor(ImageDescriptor.createFromURL(FileSelectCopy.class.getClassLoader().getResource(toolTipFile)));
		}
		catch (Exception e) {
			Log.printf(":INFO:ExitAction#ExitAction$setImageDescriptor()\n");
			Log.printStackTrace(e);
		}
	}
	/**
	 * 終了処理
	 * @see ExitAction
	 * @see WindowClose
	 */
	public void run() {
		boolean ret = true;

		// キャンセル時に戻すため、現在のステータスを退避する。
		int oldStat = window.getStatusManager().getStatus();
		window.getStatusManager().setStatus(StatusManager.Exit);	// ここでコピー実行フラグを落とす。

		/** 
		 * 各種後始末処理
		 * @see WindowClose
		 */
		ret = window.canHandleShellCloseEvent();
		if (ret) {
			window.close();
		}
		if (!ret) {
			window.getStatusManager().setStatus(oldStat);
		}
	}
}
