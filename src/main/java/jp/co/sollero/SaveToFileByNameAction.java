/*
 * Asks for a file name with a save dialog and writes the window's current settings into it as one
 * serialized SaveObjects. run() only shows the dialog and passes the result to saveProc. saveProc
 * stores the name and enables the overwrite menu before writing, so later plain saves target this
 * file even if this write fails. An IOException shows message 22, and a cancelled dialog shows
 * message 17.
 */
package jp.co.sollero;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

/**
 * コンピレータブルオブジェクトファイルに(再)名前をつけて保存します。
 */
class SaveToFileByNameAction extends Action {
	private FileSelectCopy window = null;
	private String titel = null;		//ダイアログのタイトル
	
	/**
	 * コンストラクタ
	 * @param window FileSelectCopy
	 * @param hyouji メニュー表示名
	 */
	public SaveToFileByNameAction(final FileSelectCopy window,
								  final String[] hyouji){
		super();
		this.window = window;
		this.setText(hyouji[EnumMenuIndex.Name] + hyouji[EnumMenuIndex.Ctrl]);
		this.setToolTipText(hyouji[EnumMenuIndex.ToolTip]);
		
		try {
			titel = window.getXpathParser().getSaveFileDialogName();
		} catch(Exception e){
			Log.printf(":ERROR:SaveToFileByNameAction#SaveToFileByNameAction#getSaveFileDialogName()\n");
			Log.printStackTrace(e);
		}
		
	}


	/* (非 Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
	
		window.setStatus(window.getXpathParser().getStatusMessage(31));
		
		// '保存'ダイアログの表示
        FileDialog fileDialog = new FileDialog(window.getShell(), 
    							SWT.SAVE);
        fileDialog.setText(titel);
        // Same starting folder as the open dialog: the parent of the absolute ".", which is the
        // working directory.
        fileDialog.setFilterPath(new File(".").getAbsoluteFile().getParent());
        fileDialog.setFilterExtensions(window.getSaveFileExtention());
        
        String ret = fileDialog.open();
        fileDialog = null;
        saveProc(ret);
	}

	/**
	 * ダイアログで指定されたファイルに保存します。
	 * @param ret 指定されたファイル、キャンセル時はnull
	 */
	void saveProc(String ret) {
        if (ret != null) {
        	// 上書き用のファイル名を保持
        	window.setSaveFileName(ret);
        	// メニュー > 上書き保存 を enableにする
        	window.setMenuOverWrite(true);
        	
        	//処理開始
        	try {
				//オブジェクトのコンパイルファイルの保存
				// The fields set here are the ones OpenAction reads back; both sides must stay in
				// step.
				SaveObjects obj = new SaveObjects();
				obj.setDirTree(window.getDirTree());
				obj.setExcludeTable(window.getExcludeTable());
				obj.setModeForSerialize(window.getModeForSerialize());
				obj.setOverWriteModeForSerialize(window.getOverWriteModeForSerialize());
				obj.setToDir(window.getToDir());
				obj.setUpLow(window.getUpLow());
				
				// Closed in reverse order, the object stream first and then the file stream, even
				// when writeObject throws.
				try (FileOutputStream fos = new FileOutputStream(new File(ret));		//バイト型ファイル
					 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
					oos.writeObject(obj);
					oos.flush();		//bufferに溜まったものを即書き込む
				}
				// Modify times are cleared only after the stream closed without error; a failed
				// write keeps the session marked as modified.
				window.clearModifyTimes();
				window.setStatus(window.getXpathParser().getStatusMessage(5));
        	} catch(IOException e){
        		window.setStatus(window.getXpathParser().getStatusMessage(22));
				Log.printf(":ERROR:SaveToFileByNameAction#run!IOException\n");
				Log.printStackTrace(e);				
			} catch(Exception e){
				Log.printf(":ERROR:SaveToFileByNameAction#run!Exception\n");
				Log.printStackTrace(e);
			}
		} else {
			window.setStatus(window.getXpathParser().getStatusMessage(17));
		}
	}
	
	/**
	 * @return FileSelectCopy
	 */
	public FileSelectCopy getWindow() {
		return window;
	}

}
