/*
 * Radio-style option action that switches the window to directory mode. Its label joins the given
 * alt and ctrl strings, the tooltip is passed in, and the icon is loaded from the classpath, with
 * a failed load only logged.
 */
package jp.co.sollero;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * オプションメニュー＞DirModeAction
 */
class DirModeAction extends Action {

	private FileSelectCopy window;

	private String toolTipFile = "resource/dirmode001.png";

	/**
	 * コンストラクタ
	 */
	public DirModeAction(FileSelectCopy window, String keyAlt, String keyCtrl, String toolTip) {
		// The text argument is replaced by setText below, so only the radio style carries over.
		super("RADIO_A", IAction.AS_RADIO_BUTTON);
		this.window = window;
		setText(keyAlt + keyCtrl);
		setToolTipText(toolTip);
		try {
			setImageDescriptor(ImageDescriptor.createFromURL(
					FileSelectCopy.class.getClassLoader().getResource(toolTipFile)));
		} catch (Exception e) {
			Log.printf(":WARN:DirModeAction#DirModeAction$setImageDescriptor\n");
			Log.printStackTrace(e);
		}
	}

	public void run() {
		// Directory mode is selected, and the status goes back to message 5.
		window.setMode(EnumModeType.Directory);
		window.setStatus(window.getXpathParser().getStatusMessage(5));
	}
}
