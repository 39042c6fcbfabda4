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
		setText(hyouji[EnumMenuIndex.Name] + hyouji[EnumMenuIndex.Ctrl]);
		setToolTipText(hyouji[EnumMenuIndex.ToolTip]);
	}

	/**
	 * メニュー＞データクレンジング
	 */
	public void run() {
		// A cancelled run shows message 17 and a failed one message 45 in place of message 5.
		try {
			// ステータス更新
			window.setStatus(window.getXpathParser().getStatusMessage(47));

			// The action passes itself in, and the runnable reaches the window back through
			// getWindow().
			DeleteNoexistFileLongRun proc = new DeleteNoexistFileLongRun(this);

			window.run(true, true, proc);

			// ステータス更新(org)
			window.setStatus(window.getXpathParser().getStatusMessage(5));
		} catch (InterruptedException e) {
			window.setStatus(window.getXpathParser().getStatusMessage(17));
		} catch (Exception e) {
			Log.printf(":ERROR:CleansingDataAction#run$run()\n");
			Log.printStackTrace(e);
			window.setStatus(window.getXpathParser().getStatusMessage(45));
		}
	}

	/**
	 * @return the window
	 */
	public FileSelectCopy getWindow() {
		return window;
	}

}
