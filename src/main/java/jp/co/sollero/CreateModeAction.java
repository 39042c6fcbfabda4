/*
 * Radio-style option action that switches the window's overwrite mode to create. Its label and
 * tooltip come from the given menu text array, and its icon is loaded from the classpath, with a
 * failed load only logged.
 */
package jp.co.sollero;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * オプションメニュー＞ツールを開く時の状態モード
 */
class CreateModeAction extends Action {

	private FileSelectCopy window;

	private String toolTipFile = "resource/createmode001.png";

	/**
	 * コンストラクタ
	 */
	public CreateModeAction(FileSelectCopy window, String[] hyouji) {
		// The first argument is only the initial text and setText below replaces it, so only the
		// radio style carries over.
		super("RADIO_B", IAction.AS_RADIO_BUTTON);
		this.window = window;
		setText(hyouji[EnumMenuIndex.Name] + hyouji[EnumMenuIndex.Ctrl]);
		setToolTipText(hyouji[EnumMenuIndex.ToolTip]);
		try {
			setImageDescriptor(ImageDescriptor.createFromURL(
					FileSelectCopy.class.getClassLoader().getResource(toolTipFile)));
		} catch (Exception e) {
			Log.printf(":WARN:CreateModeAction#CreateModeAction$setImageDescriptor()\n");
			Log.printStackTrace(e);
		}
	}

	public void run() {
		// Create mode is selected, and the status goes back to message 5.
		window.setOverWriteMode(EnumOverWriteModeType.Create);
		window.setStatus(window.getXpathParser().getStatusMessage(5));
	}

}
