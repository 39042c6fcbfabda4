/*
 * Toolbar and menu action that empties the window's directory tree, marks it as modified and shows
 * status message 53. The icon is loaded from the classpath when the action is built, and a failure
 * there is only logged as a warning.
 */
package jp.co.sollero;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * ファイルメニュー＞クリア ツールバークリア
 */
class ClearAction extends Action {

	private FileSelectCopy window;

	private String toolTipFile = "resource/clear001.png";

	/**
	 * コンストラクタ
	 */
	public ClearAction(FileSelectCopy window, String keyAlt, String keyCtrl, String toolTip) {
		this.window = window;
		setText(keyAlt + keyCtrl);
		setToolTipText(toolTip);
		try {
			setImageDescriptor(ImageDescriptor.createFromURL(
					FileSelectCopy.class.getClassLoader().getResource(toolTipFile)));
		} catch (Exception e) {
			Log.printf(":WARN:ClearAction#ClearAction#setImageDescriptor()\n");
			Log.printStackTrace(e);
		}
	}

	/**
	 * クリア
	 */
	public void run() {
		window.clearDirTree();
		window.setDirTreeModifyed();

		window.setStatus(window.getXpathParser().getStatusMessage(53));
	}

}
