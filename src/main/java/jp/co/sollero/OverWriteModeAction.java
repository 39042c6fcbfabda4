/*
 * A radio-style menu action that sets the window's overwrite mode to
 * EnumOverWriteModeType.OverWrite and shows message 5. Its label and tooltip come from the hyouji
 * array, indexed by EnumMenuIndex.
 */
package jp.co.sollero;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 上書きモード...ファイル上書き保存処理において、上書きされてしまうファイルを考慮し、バックアップを取るかの選択を行う。
 */
class OverWriteModeAction extends Action {
	private FileSelectCopy window = null;
	private String toolTipFile = "resource/overwritemode001.png";							//イメージドスクリプタのパス
	/**
	 * コンストラクタ
	 * @param window FileSelectCopy
	 * @param hyouji メニュー表示名
	 */
	public OverWriteModeAction(final FileSelectCopy window, final String[] hyouji){
		// AS_RADIO_BUTTON makes JFace show this as a radio item; the "RADIO_B" text is replaced by
		// setText below.
		super("RADIO_B", Action.AS_RADIO_BUTTON);
		this.window = window;
		
		this.setText(hyouji[EnumMenuIndex.Name] + hyouji[EnumMenuIndex.Ctrl]);
		this.setToolTipText(hyouji[EnumMenuIndex.ToolTip]);	
		
		try {
			// A missing or unreadable icon is only logged, so the action still works.
			this.setImageDescriptor(ImageDescriptor.createFromURL(FileSelectCopy.class.getClassLoader().getResource(toolTipFile)));
		} catch (Exception e){
			Log.printf(":WARN:OverWriteModeAction#OverWriteModeAction$setImageDescriptor()\n");
			Log.printStackTrace(e);
		}
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		// This action always selects the overwrite mode.
		window.setOverWriteMode(EnumOverWriteModeType.OverWrite);
		window.setStatus(window.getXpathParser().getStatusMessage(5));
	}
}
