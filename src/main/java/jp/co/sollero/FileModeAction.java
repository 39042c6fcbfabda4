package jp.co.sollero;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * ファイル保持モード
 *
 */
class FileModeAction extends Action {

	private FileSelectCopy window;
	private String toolTipFile = "resource/filemode001.png";
	
	/**
	 * ファイル保持モードのコンストラクタ
	 * @param window メインウインドウのインスタンス
	 * @param keyAlt ツールバー用ショートカットキー名
	 * @param keyCtrl メニューバー用ショートカットキー名
	 * @param toolTip ツールバー用ツールチップテキスト
	 */
	public FileModeAction(FileSelectCopy window, String keyAlt, String keyCtrl, String toolTip)
	{
		// A radio style action, so only one mode action in its group is checked.
		super("RADIO_B", Action.AS_RADIO_BUTTON);
		this.window = window;
		setText(keyAlt+keyCtrl);
		setToolTipText(toolTip);
		try{
			// The icon is loaded from the class path; if that fails it is logged and the action
			// has no image.
			setImageDescriptor(ImageDescriptor.createFromURL(FileSelectCopy.class.getClassLoader().getResource(toolTipFile)));
		}catch(Exception e){
			Log.printf(":WARN:FileModeAction#FileModeAction$setImageDescriptor()\n");
			Log.printStackTrace(e);
		}
	}
	
	public void run(){
		// This action always selects File mode.
		window.setMode(EnumModeType.File);
		window.setStatus(window.getXpathParser().getStatusMessage(5));
	}
}
