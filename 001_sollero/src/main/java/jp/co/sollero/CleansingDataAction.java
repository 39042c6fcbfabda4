package jp.co.sollero;

import org.eclipse.jface.action.Action;

/**
 * オプションメニュー＞データクレンジング
 */
public class CleansingDataAction extends Action {

	private FileSelectCopy window;

	/**
	 * コンストラクタ
	 */
	public CleansingDataAction(FileSelectCopy window, String[] hyouji) {
		this.window = window;
		setText(hyouji[0] + hyouji[1]);
		setToolTipText(hyouji[2]);
	}

	/**
	 * メニュー＞データクレンジング
	 */
	public void run() {
		// Any failure, including a cancelled run, is only logged, and the final status message 5
		// is then skipped.
		try {
			// ステータス更新
			window.setStatus(window.getXpathParser().getStatusMessage(47));

			// The action passes itself in, and the runnable reaches the window back through
			// getWindow().
			DeleteNoexistFileLongRun proc = new DeleteNoexistFileLongRun(this);

			window.run(true, true, proc);

			// ステータス更新(org)
			window.setStatus(window.getXpathParser().getStatusMessage(5));
		} catch (Exception e) {
			Log.printf(":ERROR:CleansingDataAction#run$run()\n");
			Log.printStackTrace(e);
		}
	}

	/**
	 * @return the window
	 */
	public FileSelectCopy getWindow() {
		return window;
	}

}
